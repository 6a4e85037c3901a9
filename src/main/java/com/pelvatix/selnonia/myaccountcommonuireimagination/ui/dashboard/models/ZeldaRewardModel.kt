/*
 * Bundles reward figures (redemption months, progress, two voucher values, available and pending
 * points) with several boolean flags; every field defaults to zero or false.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

data class ZeldaRewardModel(
    val redemptionMonths:Int = 0,
    val progress:Float = 0f,
    val sixMonthsVoucherValue:Int = 0,
    val twelveMonthsVoucherValue:Int = 0,
    val showZeldaRewards: Boolean = false,
    val joinZeldaRewards: Boolean = false,
    val isZeldaPlan: Boolean = false,
    val isAnniversaryCreditSunsetNewCustomer: Boolean = false,
    val availablePoints:Int = 0,
    val pendingPoints:Int = 0
)
