/*
 * Draws loading placeholders for a pay-now dashboard area. DashboardPayNowShimmer draws an empty
 * outlined card with a white rounded background and a shadow. NSADashboardPayNowShimmer stacks a
 * shimmering block between two equal gaps and then places that same card last, so any change to
 * the card's look shows in both. The preview renders only the plain card.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.shimmerEffect

@Composable
fun DashboardPayNowShimmer() {
    // The content lambda is empty, so the card shows only its border, its white rounded background
    // and its elevation shadow.
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_12dp))
            ),
        colors = CardDefaults.outlinedCardColors(contentColor = Color.Black),
        elevation = CardDefaults.cardElevation(defaultElevation = dimensionResource(R.dimen.space_3dp)),
    ) {
    }
}

@Composable
fun NSADashboardPayNowShimmer() {
    // The horizontal padding comes from a resource and the vertical padding is zero, so only the
    // spacers set the gaps above and below the block.
    Column(modifier = Modifier.padding(horizontal= dimensionResource(R.dimen.space_24dp), vertical = 0.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_44dp)))
        // The box is the only shimmering part here; shimmerEffect comes last in the chain, after
        // the fixed height and width.
        Box(
            modifier = Modifier
                .height(dimensionResource(R.dimen.space_36dp))
                .width(dimensionResource(R.dimen.space_124dp))
                .shimmerEffect()
        )
        // This gap matches the one above, so the block sits midway between the top edge and the
        // card.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_44dp)))
        DashboardPayNowShimmer()
    }
}

@Preview
@Composable
fun DashboardPayNowShimmerPreview() {
    DashboardPayNowShimmer()
}
