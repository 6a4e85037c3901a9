package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

/**
 * Where a line's data usage call stands.
 */
enum class UBICallStatus {
    NOT_STARTED,
    IN_QUEUE,
    SUCCESS,
    FAILURE
}
