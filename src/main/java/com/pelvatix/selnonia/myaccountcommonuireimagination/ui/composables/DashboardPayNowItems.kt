/*
 * Adds one lazy-list item: a fixed-height column with the dashboard background image painted
 * behind it. The column holds two section slots, one after the other. Only the second slot gets
 * content, which is the pay-now panel.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PayNow

internal fun LazyListScope.dashboardItem3(
    dashboardViewModel: DashboardViewModel,
    payNowUiState: State<PayNow>
) {
    item {
        // The modifier paints the background, and FillBounds stretches the image to the full width
        // and the fixed height, so the image is scaled to fit rather than cropped.
        val boxModifier: Modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.space_396dp))
            .paint(
                painterResource(R.drawable.ic_dashboard_bg),
                contentScale = ContentScale.FillBounds
            )
        Column(modifier = boxModifier) {
            // The first section gets an empty content lambda and adds nothing of its own.
            DashboardSectionWithContent(
                content = {}
            )
            // The State object is passed down, not its value, so the value is read inside
            // DashboardPayNowContent.
            DashboardSectionWithContent(
                content = {
                    DashboardPayNowContent(dashboardViewModel, payNowUiState)
                }
            )
        }
    }
}
