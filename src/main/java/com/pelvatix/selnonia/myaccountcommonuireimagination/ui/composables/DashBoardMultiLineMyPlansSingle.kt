/*
 * Renders one MyPlan through DashboardMultilineMyPlansContent and adds a set of previews for it.
 * DashboardMultiLineMyPlansSingle passes the plan, the route and device callbacks, and a
 * DashboardViewModel to the content composable. It also fixes the modifier to full width with
 * padding taken from dimension resources. The view model comes from Hilt unless the caller passes
 * one. One flag, selectFirstPage, drives two things: it reports page 0 through
 * onPageSelectedEvent, and it turns on showActions. Every preview below passes false, so no page
 * event fires in them and showActions is false.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.UBICallStatus
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DataUsage
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DeviceInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan

/**
 * Its parameters have different names from the content parameters they feed. title goes to
 * nickNameLabel, subtitle to planLabel, showUsage to showNickName, and selectFirstPage to
 * showActions. Keep that mapping in mind when renaming or adding arguments.
 */
@Composable
fun DashboardMultiLineMyPlansSingle(
    onPageSelectedEvent: (Int) -> Unit = {},
    onRouteEvent: (String) -> Unit = {},
    onDeviceEvent: (DeviceInfo) -> Unit = {},
    myPlan: MyPlan,
    selectFirstPage: Boolean,
    title: String = "",
    subtitle: String = "",
    showUsage: Boolean = false,
    model:DashboardViewModel= hiltViewModel()
) {
    // The effect is only in composition while the flag is true. If the flag turns false, Compose
    // cancels the effect. If it turns true again, the effect re-enters composition and reports
    // page 0 once more.
    if (selectFirstPage) {
        // The constant key means the block runs once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(true) {
            onPageSelectedEvent(0)
        }
    }
    // The first five arguments are positional and must stay in the content function's parameter
    // order. onNavigateTo wraps onRouteEvent in a lambda that forwards the route string unchanged.
    // The bottom padding is 48dp, against 16dp on the other three sides.
    DashboardMultilineMyPlansContent(
        myPlan,
        onNavigateTo = { route -> onRouteEvent(route) },
        onDeviceEvent,
        true,
        Modifier.fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.space_16dp),
                top = dimensionResource(R.dimen.space_16dp),
                end = dimensionResource(R.dimen.space_16dp),
                bottom = dimensionResource(R.dimen.space_48dp)
            ),
        showActions = selectFirstPage,
        nickNameLabel = title,
        planLabel = subtitle,
        showNickName = showUsage,
        model = model
    )
}

/**
 * Preview of an active plan with isUnlimitedPlan = true and a nickname. It gives no plan name and
 * no call status, so those come from the model defaults.
 */
@Preview
@Composable
fun DashboardMultiLineMyPlansActiveUnLimitedPreview() {
    DashboardMultiLineMyPlansSingle(
        onRouteEvent = { /* ignored in preview */ },
        myPlan = MyPlan(
            phoneNumberOrESN = "XXX-XXX-XXXX",
            nickName = "Android",
            cardType = CardType.Active,
            dataUsage = DataUsage(
                isUnlimitedPlan = true
            )
        ),
        selectFirstPage = false,
    )
}

/**
 * Preview of an active limited plan whose usage call status is FAILURE. It has a plan name but no
 * nickname, and showBackground draws a background behind it.
 */
@Preview(showBackground = true)
@Composable
fun DashboardMultiLineMyPlansActiveUnLimitedFailedPreview() {
    DashboardMultiLineMyPlansSingle(
        onRouteEvent = { /* ignored in preview */ },
        myPlan = MyPlan(
            phoneNumberOrESN = "XXX-XXX-XXXX",
            myPlanName = "\$50, Monthly Plan, with 100GB Data Only",
            cardType = CardType.Active,
            dataUsage = DataUsage(
                callStatus = UBICallStatus.FAILURE,
                isUnlimitedPlan = false
            )
        ),
        selectFirstPage = false,
    )
}

/**
 * Preview of an active limited plan with a SUCCESS call status. The used and total amounts are
 * text, and the bar fraction is passed directly as 0.5f, so no value is computed from the strings
 * here.
 */
@Preview
@Composable
fun DashboardMultiLineMyPlansActiveLimitedPreview() {
    DashboardMultiLineMyPlansSingle(
        onRouteEvent = { /* ignored in preview */ },
        myPlan = MyPlan(
            phoneNumberOrESN = "XXXXXXXXXXXXXXXX",
            nickName = "Android",
            myPlanName = "15 GB Plan",
            cardType = CardType.Active,
            dataUsage = DataUsage(
                callStatus = UBICallStatus.SUCCESS,
                isUnlimitedPlan = false,
                usedData = "6.4",
                totalData = "15 GB",
                progressBarValue = 0.5f
            )

        ),
        selectFirstPage = false
    )
}

/**
 * Same data as the limited preview above but with no nickname.
 */
@Preview
@Composable
fun DashboardMultiLineMyPlansActiveLimitedNoNicknamePreview() {
    DashboardMultiLineMyPlansSingle(
        onRouteEvent = { /* ignored in preview */ },
        myPlan = MyPlan(
            phoneNumberOrESN = "XXXXXXXXXXXXXXXX",
            myPlanName = "15 GB Plan",
            cardType = CardType.Active,
            dataUsage = DataUsage(
                callStatus = UBICallStatus.SUCCESS,
                isUnlimitedPlan = false,
                usedData = "6.4",
                totalData = "15 GB",
                progressBarValue = 0.5f
            )
        ),
        selectFirstPage = false
    )
}

/**
 * Preview of an Inactive card with no DataUsage, so usage falls back to the model's defaults.
 */
@Preview
@Composable
fun DashboardMultiLineMyPlansInactivePreview() {
    DashboardMultiLineMyPlansSingle(
        onRouteEvent = { /* ignored in preview */ },
        myPlan = MyPlan(
            phoneNumberOrESN = "555-555-0100",
            nickName = "Android",
            cardType = CardType.Inactive
        ),
        selectFirstPage = false
    )
}

/**
 * Preview of a Pending card, with the same fields set as in the inactive case.
 */
@Preview
@Composable
fun DashboardMultiLineMyPlansTransactionPendingPreview() {
    DashboardMultiLineMyPlansSingle(
        onRouteEvent = { /* ignored in preview */ },
        myPlan = MyPlan(
            phoneNumberOrESN = "555-555-0100",
            nickName = "Android",
            cardType = CardType.Pending
        ),
        selectFirstPage = false
    )
}
