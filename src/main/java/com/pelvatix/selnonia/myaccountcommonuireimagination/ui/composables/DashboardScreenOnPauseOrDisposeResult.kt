/*
 * Supplies a lifecycle pause-or-dispose result for the dashboard screen.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class DashboardScreenOnPauseOrDisposeResult(private val lifecycleOwner: LifecycleResumePauseEffectScope) :
    LifecyclePauseOrDisposeEffectResult {
    /**
     * Left empty, so pausing or disposing runs no cleanup.
     */
    override fun runPauseOrOnDisposeEffect() {}
}
