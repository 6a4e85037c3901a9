package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

/**
 * What the top bar's back does on a screen opened over another one (change plan over my plans):
 * the newest action registered runs instead of the activity's back.
 */
object ComposeBackStack {
    private val actions = ArrayDeque<() -> Unit>()

    fun addBackStack(action: () -> Unit) {
        actions.addLast(action)
    }

    /** Runs and drops the newest action; false when there is none. */
    fun popBackStack(): Boolean {
        val action = actions.removeLastOrNull() ?: return false
        action()
        return true
    }
}
