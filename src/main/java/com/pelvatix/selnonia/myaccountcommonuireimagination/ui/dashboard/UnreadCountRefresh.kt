package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.urbanairship.messagecenter.MessageCenter

/**
 * Refreshes unread notification count.
 */
private suspend fun DashboardViewModel.refreshUnreadCount() {
    // Overwrites the state with the current unread count of the shared Message Center inbox.
    _unreadCount.value = MessageCenter.shared().inbox.getUnreadCount()
}
