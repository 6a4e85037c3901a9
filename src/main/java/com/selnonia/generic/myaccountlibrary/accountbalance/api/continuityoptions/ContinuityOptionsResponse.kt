package com.selnonia.generic.myaccountlibrary.accountbalance.api.continuityoptions

import com.selnonia.generic.myaccountlibrary.accountbalance.common.ChangePlanOptions
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

/**
 * When a change to the proposed plan may take effect on the line.
 */
data class ContinuityOptionsResponse(
    val status: Status = Status(),
    val changePlanOptions: ChangePlanOptions = ChangePlanOptions()
)
