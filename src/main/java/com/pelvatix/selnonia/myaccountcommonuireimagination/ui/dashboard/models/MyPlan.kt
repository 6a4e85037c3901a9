package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType

/**
 * Every field except cardType has a default, so a placeholder plan needs only a card type.
 * deviceInfo then holds empty strings and true.
 */
data class MyPlan(
    val planId: String = "",
    val phoneNumberOrESN: String = "",
    val nickName: String = "",
    val myPlanName: String = "",
    val myPlanNameAccessibility: String = "",
    val accessibilityPaginationDotMyPlansScreen: String? = "",
    val cardType: CardType,
    val dataUsage: DataUsage = DataUsage(),
    val deviceInfo: DeviceInfo = DeviceInfo("", "", true, ""),
    val planDetails: List<String> = emptyList(),
    val accountDetailsDefaultDevice: Boolean = false
) {
    /**
     * Indicates whether the plan is considered limited based on its data usage details.
     *
     * A plan is deemed limited if it does not provide unlimited data and the total data available
     * is greater than zero. This function leverages the `isUnlimitedPlan()` method of
     * [DataUsage] and checks the value of `totalData` to determine the plan type.
     *
     * @return `true` if the plan is limited, `false` otherwise.
     */
    val isLimitedPlan: Boolean
        get() {
            // The plan is considered limited if it is not an unlimited plan
            // and the total data is greater than 0
            val plan = !dataUsage.isUnlimitedPlan &&
                    (dataUsage.totalData.toDoubleOrNull() ?: 0.0) > 0.0
            // A blank or non-numeric totalData parses to 0.0, so such a plan is never limited.
            // "2.5" on a non-unlimited plan gives true.
            return plan
        }

    /**
     * Indicates whether the associated plan is considered a hotspot plan.
     *
     * A hotspot plan is defined as having a data usage plan categorized as a hotspot
     * and a total hotspot data greater than zero. This property evaluates the
     * plan to determine this classification.
     *
     * @return `true` if the plan is a hotspot plan, `false` otherwise.
     */
    val isHotspotPlan: Boolean
        get() {
            // Same parsing rule: a hotspotTotalData of "" or "0" gives false even when
            // isHotspotPlan() holds.
            val plan = dataUsage.isHotspotPlan && (dataUsage.hotspotTotalData.toDoubleOrNull()
                ?: 0.0) > 0.0
            return plan
        }
}
