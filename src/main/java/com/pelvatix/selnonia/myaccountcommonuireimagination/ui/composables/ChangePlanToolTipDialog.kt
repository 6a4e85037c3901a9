/*
 * Shows a modal dialog of text points with a close icon in the top corner. The dialog keeps no
 * visibility state of its own: the close icon and the dialog's dismiss request both call
 * setShowDialog(false), and the caller must then stop composing it. The points are drawn in list
 * order inside a scrolling column that uses the caller's ScrollState, so the caller decides where
 * scrolling starts and whether the position is kept.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun ChangePlanToolTipDialog(
    content: List<String>,
    setShowDialog: (Boolean) -> Unit,
    scrollState: ScrollState
) {

    // Tapping outside never closes the dialog because dismissOnClickOutside is false, while back
    // press still reaches onDismissRequest under the default properties.
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(dismissOnClickOutside = false),
    ) {
        // The background comes before the padding, so the padded margin is white as well.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(dimensionResource(R.dimen.space_20dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The icon is aligned to the end of the column, and a tap only reports false to the
            // caller.
            Image(
                imageVector = Icons.Default.Close,
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.End).clickable {
                        setShowDialog(false)
                    },
                alignment = Alignment.TopEnd
            )

            // The verticalScroll lets long lists scroll, and an empty list leaves only the close
            // icon on screen.
            FlowColumn(
                modifier = Modifier
                    .verticalScroll(scrollState),
                content = {
                    content.onEach {
                        ToolTipPoints(it)
                    }
                }
            )

        }


    }
}

@Composable
private fun ToolTipPoints(point: String) {
    Text(
        text = point,
        modifier = Modifier
            .semantics {
                // The description repeats the point text, so accessibility services read out
                // exactly what is shown.
                contentDescription = point
            }
            .padding(bottom = dimensionResource(R.dimen.space_15dp)),


        color = Color.Black,
        fontSize = 16.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Medium,
        fontFamily = galanoGrotesqueFont,
        textAlign = TextAlign.Start, lineHeight = 24.sp
    )

}

@Preview
@Composable
fun ChangePlanToolTipDialogPreview() {
    val list = listOf<String>("Unlimited data, talk & text for $40/mo", "All on Verizon's 5G network")
    // ScrollState(0) opens the preview at the top, and the empty callback means the preview dialog
    // cannot be closed.
    return ChangePlanToolTipDialog(list, {}, ScrollState(0))
}
