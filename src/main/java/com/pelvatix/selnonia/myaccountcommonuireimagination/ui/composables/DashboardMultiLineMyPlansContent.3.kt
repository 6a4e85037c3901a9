package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The click always passes the fixed value "reactWeb" to onEditClick.
 */
@Composable
private fun EditButton(onEditClick: (String) -> Unit, modifier: Modifier) {
    // Merging descendants makes the label and arrow one clickable button node. The icon's null
    // description leaves the text as its only label.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .semantics(mergeDescendants = true) {}
            .clickable(onClick = { onEditClick("reactWeb") }, role = Role.Button),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.edit_button),
            color = appBackground,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        Icon(
            painterResource(R.drawable.right_arrow_blk),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(R.dimen.space_20dp))
                .height(dimensionResource(R.dimen.space_20dp))
                .padding(start = dimensionResource(R.dimen.space_5dp))
        )
    }

}

@Composable
fun MyPlanDeviceIdentifier(
    isInAccessible: Boolean,
    accountPhoneNumber: String, isDropDownEnable: Boolean,
    shouldEnforceFocus: Boolean,
    modifier: Modifier
) {
    // With the dropdown enabled the colours swap: white text on an appBackground fill. Otherwise
    // the text uses appBackground with no fill.
    val textColor = if (isDropDownEnable) Color.White else appBackground
    val textBackgroundColor = if (isDropDownEnable) appBackground else Color.Transparent

    Text(
        text = accountPhoneNumber,
        modifier = modifier
            .background(
                color = textBackgroundColor,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_3dp))
            )
            .padding(
                start = dimensionResource(R.dimen.space_2dp),
                top = dimensionResource(R.dimen.space_2dp),
                end = dimensionResource(R.dimen.space_4dp)
            )
            .then(
                // Conditional modifier for focus and semantics
                if (isInAccessible) {
                    // clearAndSetSemantics discards the Text's own semantics, so the node exposes
                    // only the digit description, or nothing when focus is not enforced.
                    Modifier
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            if (shouldEnforceFocus) {
                                // Dashes are dropped, then split("") yields one string per
                                // character plus an empty string at each end, and the list's
                                // toString joins them. For example, "123-45" becomes "[, 1, 2, 3,
                                // 4, 5, ]", so the digits are separated rather than given as one
                                // number.
                                contentDescription =
                                    accountPhoneNumber.replace("-", "").split("").toString()
                            } else {
                                // Without enforced focus, the number is hidden from accessibility
                                // services in both branches.
                                invisibleToUser()
                            }
                        }
                } else {
                    // This branch keeps the Text's own semantics and adds the focused flag and the
                    // description on top.
                    Modifier
                        .semantics(mergeDescendants = true) {
                            focused = shouldEnforceFocus
                            if (shouldEnforceFocus) {
                                contentDescription =
                                    accountPhoneNumber.replace("-", "").split("").toString()
                            } else {
                                invisibleToUser()
                            }
                        }
                }
            ),
        color = textColor,
        fontSize = 24.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,

        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    )

}
