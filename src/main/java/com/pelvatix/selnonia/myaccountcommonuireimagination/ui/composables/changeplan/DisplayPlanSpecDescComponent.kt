/*
 * Shows a plan's specification text in a modal dialog with a close icon, and only while showDialog
 * is true. Nothing here changes that flag. Both the dialog's own dismiss request and the close
 * icon call onDismiss(false), so the dialog stays on screen until the caller passes showDialog as
 * false. The text scrolls vertically inside a fixed-width rounded box.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.theme.scrimDark
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.formatStringForAccessibility

/**
 * specDesc is shown as written and is also passed through formatStringForAccessibility to give the
 * spoken description.
 */
@Composable
fun DisplayPlanSpecDescComponent(
    specDesc: String,
    showDialog: Boolean,
    onDismiss: (Boolean) -> Unit
) {
    // When this is false nothing is emitted, so the Dialog leaves composition along with its
    // remembered scroll state.
    if (showDialog) {
        // With Dialog's default properties, a back press or a tap outside the box lands here, and
        // the same false value is reported as for the close icon.
        Dialog(onDismissRequest = {
            onDismiss(false)
        }) {
            // The background comes before the padding in the chain, so the rounded fill also
            // covers the 16dp side padding. The width is fixed, and the height follows the
            // content.
            Box(
                modifier = Modifier
                    .background(
                        color = onPrimaryLight,
                        shape = RoundedCornerShape(dimensionResource(R.dimen.space_12dp))
                    )
                    .width(dimensionResource(R.dimen.space_343dp)).wrapContentHeight()
                    .padding(
                        start = dimensionResource(R.dimen.space_16dp),
                        end = dimensionResource(R.dimen.space_16dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                // This state is remembered inside the dialog content, so the scroll position
                // starts again at the top each time the dialog reopens.
                val scrollState = rememberScrollState()

                // verticalScroll sits before padding, so the padding scrolls with the text. Its
                // own align(Center) overrides the box's TopStart default for this child.
                Text(
                    text = specDesc,
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(
                            start = dimensionResource(R.dimen.space_24dp),
                            end = dimensionResource(R.dimen.space_24dp),
                            top = dimensionResource(R.dimen.space_32dp),
                            bottom = dimensionResource(R.dimen.space_24dp)
                        ).align(Alignment.Center).width(dimensionResource(R.dimen.space_279dp)).semantics {
                            // An index of 1f places the text after the close icon, which uses -1f,
                            // in screen reader traversal.
                            traversalIndex = 1f
                            // This replaces the spoken text, so what is read aloud can differ from
                            // the visible string.
                            contentDescription = formatStringForAccessibility(specDesc)
                        },
                    color = scrimDark,
                    fontSize = 16.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(500),
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 24.sp,
                )

                // Close button, read by accessibility services before the description text
                Image(
                    painter = painterResource(R.drawable.ic_legacy_redirect_close),
                    contentDescription = stringResource(R.string.legacy_redirect_close),
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.space_12dp))
                        .align(Alignment.TopEnd)
                        .clickable(role = Role.Button) {
                            // This reports dismissal the same way as the dialog's
                            // onDismissRequest, so the caller needs only one handler.
                            onDismiss(false)
                        }
                        .semantics {
                            // A negative index also places the icon ahead of any sibling left at
                            // the default index of 0.
                            traversalIndex = -1f
                        }
                )
            }
        }
    }
}
