/*
 * Shows the localized welcome message as one large, bold, centered block of text on a white
 * rounded card of fixed height, with a preview that renders it on its own.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The caller's modifier comes first in the chain, so any size or padding it sets applies before
 * the background, height and width added here.
 */
@Composable
fun DashBoardMultilineLimitedOffer(modifier: Modifier = Modifier) {
    // The empty clearAndSetSemantics block removes this text from the accessibility tree, so
    // screen readers announce nothing for it. Inside the fixed height, wrapContentHeight lets the
    // text keep its own height and centers it vertically.
    Text(
        modifier = modifier
            .background(
                Color.White,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_12dp))
            )
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {}
            .height(dimensionResource(R.dimen.space_276dp))
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically),
        text = stringResource(R.string.welcome_message), color = textColor,
        fontSize = 36.sp, fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold, fontFamily = galanoGrotesqueFont,
        letterSpacing = (-0.72).sp, textAlign = TextAlign.Center,
        lineHeight = 44.sp
    )
}

@Preview
@Composable
private fun DashBoardMultilineLimitedOfferPreview() {
    // Uses the default Modifier, so the preview shows only the card's built-in styling.
    DashBoardMultilineLimitedOffer()
}
