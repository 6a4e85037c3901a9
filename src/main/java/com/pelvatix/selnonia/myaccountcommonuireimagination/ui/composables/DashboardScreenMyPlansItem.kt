package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan

/**
 * Lazy list item showing the "My plans" section with [MyPlansContentLambda] as its content.
 */
internal class DashboardScreenMyPlansItem(
    private val dashboardViewModel: DashboardViewModel, 
    private val navController: NavHostController, 
    private val multipleMyPlansUiState: State<List<MyPlan>>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Shows the "My plans" title over content that switches between shimmer, single card and list.
     */
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C390@22384L38,392@22499L4051,389@22336L4232:DashboardScreen.kt#vbq05b")
        // Skips only when the flags show no change and the composer allows it.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-621699861, changed, -1, "com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.DashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:389)")
        }
        // A new MyPlansContentLambda is built on each pass. The remembered wrapper, keyed
        // 758636380 like that lambda's trace, keeps one identity and takes the new content.
        MyPlansWithContent(
            stringResource(R.string.my_plans, composer, 0), 
            rememberComposableLambda(758636380, true, MyPlansContentLambda(this.dashboardViewModel, this.navController, this.multipleMyPlansUiState), composer, 54), 
            null, false,
            composer, 3120, 4
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
