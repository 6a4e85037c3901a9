/*
 * Draws grey placeholder skeletons for the dashboard plans card while its content loads, with
 * every block animated by the shared shimmerEffect modifier. DashboardMyPlansShimmer draws an
 * outlined card with a fixed header of two bars, then picks one of two body layouts from its flag.
 * NSADashboardMyPlansShimmer wraps the card's non-plans-screen body with a title bar and
 * surrounding spacing. All sizes come from dimension resources, so the layout changes only by
 * editing those resources or the flag.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.shimmerEffect

@Composable
fun DashboardMyPlansShimmer(isMyPlansScreen: Boolean) {
    // The white background is drawn through the modifier with the space_12dp corner radius, behind
    // a card lifted by space_3dp elevation.
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_12dp))
            ),
        colors = CardDefaults.outlinedCardColors(
            contentColor = Color.Black,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensionResource(
                id = R.dimen.space_3dp
            )
        )
    ) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.space_24dp)),
            verticalArrangement = Arrangement.Top,
        ) {
            // The clip comes before shimmerEffect because modifiers apply in order, so the shimmer
            // is drawn inside the rounded shape; swapping them would paint square corners.
            Box(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.space_24dp))
                    .width(dimensionResource(id = R.dimen.space_114dp))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.space_3dp)))
                    .shimmerEffect()
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_4dp)))
            // This bar has no clip, so its shimmer keeps square corners across the full card
            // width.
            Box(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.space_32dp))
                    .fillMaxWidth()
                    .shimmerEffect()
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_16dp)))
            // If the resources hold the sizes their names give, the true branch adds
            // 179+16+38+32+25 = 290dp of content below the header, which is 24+4+32+16 = 76dp
            // tall.
            if(isMyPlansScreen) {
                Box(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.space_179dp))
                        .fillMaxWidth()
                        .shimmerEffect()
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_16dp)))
                Box(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.space_38dp))
                        .fillMaxWidth()
                        .shimmerEffect()
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_32dp)))
                Box(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.space_25dp))
                        .fillMaxWidth()
                        .shimmerEffect()
                )
            }else{

                // With the same reading of the names, this branch adds 68+72+48 = 188dp below the
                // header, so the card body is shorter than on the plans screen.
                Box(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.space_68dp))
                        .fillMaxWidth()
                        .shimmerEffect()
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_72dp)))
                // A corner radius of space_50dp is larger than half of this bar's space_48dp
                // height, and RoundedCornerShape caps it at half, so both ends become full
                // semicircles, giving a pill shape.
                Box(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.space_48dp))
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                dimensionResource(
                                    R.dimen.space_50dp
                                )
                            )
                        )
                        .shimmerEffect()
                )
            }
        }
    }
}

/**
 * The column pads only horizontally, so the top and bottom gaps come from the spacers around the
 * title bar and the card.
 */
@Composable
fun NSADashboardMyPlansShimmer(){
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_24dp))
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_36dp)))

        Box(
            modifier = Modifier
                .height(dimensionResource(R.dimen.space_20dp))
                .fillMaxWidth()
                .shimmerEffect()
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_24dp)))
        // Passing false selects the shorter body with the pill-shaped bar.
        DashboardMyPlansShimmer(isMyPlansScreen = false)
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_24dp)))


    }
}

/**
 * The preview shows only the plans-screen variant; the NSA wrapper and the false branch need their
 * own call to be seen.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun DashboardMyPlansShimmerPreview() {
    DashboardMyPlansShimmer(isMyPlansScreen = true)
}
