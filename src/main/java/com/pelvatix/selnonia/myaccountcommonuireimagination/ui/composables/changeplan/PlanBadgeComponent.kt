/*
 * Draws a label as white text on a red rounded pill that is moved away from its layout position by
 * two dimension resources. The caller supplies only the text; all sizes, colours and the font come
 * from resources and the theme.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.red
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun PlanBadgeComponent(
    badgeLabel :String
) {
    // offset runs before background, so the red shape is painted at the shifted spot. offset
    // changes only where the badge draws, not the space its parent reserves, so the badge can
    // overlap nearby content.
    Box(
        modifier = Modifier
            .offset(
                x = dimensionResource(R.dimen.space_108dp),
                y = dimensionResource(R.dimen.space_m18dp),
            )
            .background(
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_20dp)),
                color = red
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding is on the Text inside the Box, so the pill grows to fit the label plus that
        // inset on every side. Weight 500 is the medium weight.
        Text(
            text = badgeLabel,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.space_16dp),
                    top = dimensionResource(R.dimen.space_8dp),
                    end = dimensionResource(R.dimen.space_16dp),
                    bottom = dimensionResource(R.dimen.space_8dp),
                ),
            color = Color.White,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight(500),
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Left,
            lineHeight = 20.sp,
        )
    }
}
