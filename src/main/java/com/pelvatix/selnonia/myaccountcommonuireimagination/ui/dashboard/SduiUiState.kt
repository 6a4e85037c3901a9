package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

/**
 * State of one SDUI page (dashboard, my lines, more menu): not asked for yet, loading, the page
 * JSON as the server sent it, or why it could not be had.
 */
sealed class SduiUiState {
    object Idle : SduiUiState()
    object Loading : SduiUiState()
    data class Success(val json: String) : SduiUiState()
    data class Error(val message: String) : SduiUiState()
}
