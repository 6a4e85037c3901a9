package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

import android.content.Intent
import com.google.gson.JsonObject
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountDetailsDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountEstimateOrderDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountRepositoryImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.CallaTorOpaqueIdDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.PlansDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.RenewalInquiryDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.UBIDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.NavigationState
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.ManageAutoPayUpdateCCDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentMethodDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentOrderTransactionDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentRepositoryImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentServiceOrderDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PerformMultilineDeEnrollRequestDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.ValidateAirTimePINDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardHost
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.CrashlyticsEventImplementation
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity_MembersInjector
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import org.robolectric.android.controller.ActivityController

/**
 * A signed-in customer whose account the dashboard has loaded, and the payment screens built as
 * the app's DI component builds them (PaymentViewModel with its repositories and data sources;
 * PaymentFlowActivity with the fields its MembersInjector sets).
 */
class PaymentHost(private val standIn: StandIn) {
    val dashboard = DashboardHost(standIn)
    val account = Account()

    /** Signs in and lets the dashboard load the account, as the home screen does before pay now. */
    fun signIn(email: String = StandIn.JANE, password: String = StandIn.JANE_PASSWORD, accountId: String = StandIn.JANE_ID) {
        dashboard.signIn(email, password, accountId)
        val home = dashboard.viewModel(account)
        home.performAccountDetailsRequest(false)
        dashboard.waitFor("account details") { home.payNow.value.balance.isNotEmpty() && account.multiLineDevices.isNotEmpty() }
    }

    fun viewModel(): PaymentViewModel {
        val spice = dashboard.spiceManager
        val logger = standIn.logger
        val app = dashboard.app
        val retrofit = standIn.retrofit()
        return PaymentViewModel(
            NavigationState(), account, logger, CrashlyticsEventImplementation(app),
            PaymentRepositoryImplementation(
                PaymentMethodDataSourceImplementation(spice, logger),
                PaymentOrderTransactionDataSourceImplementation(spice, logger),
                ValidateAirTimePINDataSourceImplementation(spice, logger),
                PaymentServiceOrderDataSourceImplementation(spice, logger),
                PerformMultilineDeEnrollRequestDataSourceImplementation(spice, logger),
                ManageAutoPayUpdateCCDataSourceImplementation(spice, logger)
            ),
            AccountRepositoryImplementation(
                AccountDetailsDataSourceImplementation(spice, logger),
                RenewalInquiryDataSourceImplementation(spice, logger),
                UBIDataSourceImplementation(app, GlobalLibraryValuesV2(app)),
                PlansDataSourceImplementation(spice, logger),
                AccountEstimateOrderDataSourceImplementation(spice, logger),
                CallaTorOpaqueIdDataSourceImplementation(spice, logger)
            ),
            GlobalLibraryValuesV2(app), CommonUIGlobalValuesV2(app), GlobalOauthValuesV2(app),
            AccountBalanceRepository(standIn.networking.provideAccountBalanceService(retrofit), standIn.dispatcher, standIn.processor)
        )
    }

    /** Opens the payment screens for the flow as the home screen does (navigateToPaymentFlowV2). */
    fun open(flow: Constants.PaymentFlowType, model: PaymentViewModel = viewModel()): PaymentFlowActivity {
        CommonUIGlobalValues.setPaymentFlowTypeInAppReimagination(flow.name)
        val intent = Intent()
            .putExtra("DATA_HOLDER", RedemptionRequestDataHolder().apply { setIsMultiLineAccount(true); setIsMultiLinePurchase(true) })
            .putExtra("Calling_Activity", "Home_Activity")
        return LoginGraph(standIn).build(PaymentFlowActivity::class.java, intent) {
            PaymentFlowActivity_MembersInjector.injectPaymentViewModel(it, model)
        }.setup().also { opened += it }.get()
    }

    private val opened = mutableListOf<ActivityController<PaymentFlowActivity>>()

    /** Leaves the payment screens opened so far, so that only the next one is on screen. */
    fun closeAll() = opened.onEach { it.pause().stop().destroy() }.clear()

    /** The signed-in customer's account as the server holds it. */
    fun serverAccount(id: String = StandIn.JANE_ID): JsonObject = standIn.server.account(id)

    fun waitFor(what: String, condition: () -> Boolean) = dashboard.waitFor(what, condition = condition)
}
