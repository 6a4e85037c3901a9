/*
 * Draws a loading placeholder for a bottom navigation bar: four shimmering groups, each a round
 * icon-sized box followed by a label-sized bar. Both pieces are private composables reached only
 * through BottomNavigationBarShimmerComponent.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.shimmerEffect

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BottomNavigationBarShimmerComponent() {
    // With at most two items per row, each icon and its label share a row when width allows, so
    // the eight boxes form four centered rows.
    FlowRow(
        horizontalArrangement = Arrangement.Absolute.Center,
        maxItemsInEachRow = 2
    ) {
        // Each pass adds two children, icon then label, so their order sets the row pairing.
        repeat(4) {
            BottomNavBarItemIconShimmer()
            BottomNavBarItemLabelShimmer()
        }
    }

}


@Composable
private fun BottomNavBarItemIconShimmer() {
    // The clip comes before shimmerEffect, so the shimmer is confined to the circle, while the
    // padding sits outside it.
    Box(
        modifier = Modifier
            .padding(.5.dp)
            .width(dimensionResource(R.dimen.space_24dp))
            .height(dimensionResource(R.dimen.space_24dp))
            .clip(CircleShape)
            .shimmerEffect()
    )
}


@Composable
private fun BottomNavBarItemLabelShimmer() {
    // No clip here, so the label placeholder stays a plain rectangle.
    Box(
        modifier = Modifier
            .width(dimensionResource(R.dimen.space_48dp))
            .height(dimensionResource(R.dimen.space_11dp))
            .shimmerEffect()
    )
}
