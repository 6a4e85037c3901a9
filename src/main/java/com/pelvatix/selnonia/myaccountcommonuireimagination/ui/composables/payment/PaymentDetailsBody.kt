/*
 * Draws one row of payment details in Compose, with a label on the left and its value
 * right-aligned on the right. The label can carry a tappable info icon that calls the caller's
 * onDisplayIconInfo. The two sides split the row width 2.3 to 0.7, so the label group gets about
 * 77% (2.3 / 3.0) and the value about 23%. The same font weight applies to both texts.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun PaymentDetailsBody(
    paymentDetailBodyNonZeldaKey: String,
    paymentDetailBodyNonZeldaValue: String,
    weight: FontWeight = FontWeight.Medium,
    showIcon: Boolean = false,
    descriptionPrefix: String = "",
    onDisplayIconInfo: () -> Unit,
) {
    // The prefix is joined with no separator, so any space must come from the caller. The result
    // becomes the icon's spoken description, so a screen reader can say which item the info refers
    // to.
    val moreInformation = descriptionPrefix.plus(stringResource(id = R.string.more_information))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = R.dimen.space_4dp),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Because of Arrangement.Start, the icon sits right after the label text, not at the far
        // edge of its weighted space.
        Row(
            modifier = Modifier.weight(2.3f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = paymentDetailBodyNonZeldaKey,
                modifier = Modifier,
                color = deepBlue,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = weight,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Left,
                lineHeight = 20.sp
            )
            // When showIcon is false, onDisplayIconInfo is never called, even though callers must
            // still pass it.
            if (showIcon) {
                // clickable comes before padding and size in the chain, so the 2dp padding falls
                // inside the tap target. The touchable area is 18dp square (14 + 2 + 2) around a
                // 14dp drawn icon.
                Image(
                    painter = painterResource(id = R.drawable.account_info),
                    contentDescription = moreInformation,
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {}
                        .clickable(
                            role = Role.Button,
                            onClick = onDisplayIconInfo
                        )
                        .padding(dimensionResource(R.dimen.space_2dp))
                        .size(dimensionResource(R.dimen.space_14dp)),
                    contentScale = ContentScale.Fit
                )
            }
        }
        // Color.Unspecified lets the value take its color from the surrounding text style or
        // content color, not deepBlue like the label.
        Text(
            text = paymentDetailBodyNonZeldaValue,
            modifier = Modifier.weight(0.7f),
            color = Color.Unspecified,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = weight,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.End,
            lineHeight = 20.sp
        )
    }
}

@Preview
@Composable
fun PaymentDetailsBodyPreview() {
    // Turns the icon on with a no-op click handler, and reuses the label string as the description
    // prefix.
    PaymentDetailsBody(
        paymentDetailBodyNonZeldaKey = stringResource(id = R.string.wallet_balance),
        paymentDetailBodyNonZeldaValue = "-$ XX.XX",
        showIcon = true,
        descriptionPrefix = stringResource(id = R.string.wallet_balance),
        onDisplayIconInfo = {}
    )
}
