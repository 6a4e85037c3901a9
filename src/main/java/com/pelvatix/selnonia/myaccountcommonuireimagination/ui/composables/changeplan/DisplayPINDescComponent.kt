/*
 * Shows a modal dialog with a bold title, a smaller description and a close icon in the top-right
 * corner, but only while the caller passes showDialog as true. The composable keeps no visibility
 * state of its own. A dismiss request from the Dialog and a tap on the close icon both call
 * onDismiss(false), and the caller must then pass showDialog as false to remove the dialog.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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

@Composable
fun DisplayPINDescComponent(
    specTitle: String,
    specDesc: String,showDialog: Boolean,
    onDismiss: (Boolean) -> Unit
) {
    // When showDialog is false nothing is emitted, so the Dialog leaves composition entirely
    // instead of being hidden.
    if(showDialog) {
        // The Dialog raises onDismissRequest for its default dismiss gestures, such as a back
        // press or a tap outside the box, and these report false just as the close icon does.
        Dialog(onDismissRequest = { onDismiss(false) })
        {
            // The card has a fixed width taken from a dimension resource and a height that wraps
            // its content. TopStart is the default position for children, and the close icon
            // overrides it with its own TopEnd alignment.
            Box(
                modifier = Modifier
                    .background(
                        onPrimaryLight,
                        RoundedCornerShape(size = dimensionResource(R.dimen.space_12dp))
                    )
                    .width(dimensionResource(R.dimen.space_343dp))
                    .wrapContentHeight()
                    .padding(
                        start = dimensionResource(R.dimen.space_10dp),
                        end = dimensionResource(R.dimen.space_10dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The icon and the Column are stacked in the same Box, so the icon is drawn over
                // the Column's top padding area rather than pushing the text down.
                Image(
                    painter = painterResource(id = R.drawable.ic_legacy_redirect_close),
                    contentDescription = stringResource(R.string.legacy_redirect_close),
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen.space_12dp)
                        )
                        .align(Alignment.TopEnd)
                        .clickable(role = Role.Button, onClick = { onDismiss(false) })
                        .semantics(mergeDescendants = false){
                            // This index is lower than the default of 0 that its sibling Column
                            // keeps, so screen readers reach the close button before the title and
                            // description.
                            traversalIndex = -2f
                        },
                )
                // The 37dp top padding keeps the title below the close icon, which sits 12dp from
                // the top of the shared Box.
                Column(modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.space_15dp),
                    top = dimensionResource(R.dimen.space_37dp),
                    end = dimensionResource(R.dimen.space_15dp),
                    bottom = dimensionResource(R.dimen.space_24dp)).semantics(mergeDescendants = false) {

                }, verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // Each Text has its own remembered scroll state, so the title and the
                    // description scroll independently of each other.
                    Text(
                        text = specTitle,
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .width(dimensionResource(R.dimen.space_279dp))
                            .semantics(mergeDescendants = false) {
                                traversalIndex = 1f
                                // The accessibility description repeats the visible title text
                                // unchanged.
                                contentDescription = "${specTitle}"
                            },
                        color = scrimDark,
                        fontSize = 16.sp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight.Bold,
                        fontFamily = galanoGrotesqueFont,
                        textAlign = TextAlign.Left,
                        lineHeight = 24.sp,
                    )
                    // The description sits 7dp below the title and uses the same width and line
                    // height, but with a smaller, normal-weight font.
                    Text(
                        text = specDesc,
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .width(dimensionResource(R.dimen.space_279dp))
                            .padding(top = dimensionResource(R.dimen.space_7dp))
                            .semantics(mergeDescendants = false) {
                                // The description has the same traversal index as the title, so
                                // the two keep their layout order among themselves.
                                traversalIndex = 1f
                                contentDescription = "${specDesc}"
                            },
                        color = scrimDark,
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight.Normal,
                        fontFamily = galanoGrotesqueFont,
                        textAlign = TextAlign.Left,
                        lineHeight = 24.sp,

                        )
                }
            }
        }
    }
}
