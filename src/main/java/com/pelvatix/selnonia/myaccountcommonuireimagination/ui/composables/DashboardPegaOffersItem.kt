package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.CtaActionType
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.PegaOfferDetailsModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PegaOffersModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.openLink
import java.util.HashMap

internal class DashboardPegaOffersItem(
    private val dashboardViewModel: DashboardViewModel,
    private val context: Context,
    private val showDialogDelegate: State<Boolean>,
    private val selectedDashboardDeviceDelegate: State<Device?>,
    private val pegaOffersMapDelegate: State<HashMap<String, PegaOffersModel>>,
    private val multipleMyPlansUiStateDelegate: State<List<MyPlan>>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // While Pega is disabled, neither the dialog nor the offer card is composed.
        if (dashboardViewModel.isPegaEnabled) {
            val pegaOffer = showDialogDelegate.value
            val primaryActionClick: () -> Unit = {
                dashboardViewModel.setErrorDialogState(state = false)
            }
            val secondaryActionClick: () -> Unit = {
                dashboardViewModel.setErrorDialogState(state = false)
            }
            // Both buttons only clear the dialog state through setErrorDialogState(false).
            ManageReserveNoPinsDialog(
                pegaOffer,
                primaryActionClick,
                secondaryActionClick,
                true
            )
            // A missing device or MIN gives an empty string, which hides the offer card entirely.
            val selectedDevice =
                selectedDashboardDeviceDelegate.value?.deviceMin ?: ""
            if (selectedDevice.length > 0) {
                // Entries are matched by deviceMin rather than by map key. If several share a MIN,
                // the first found wins.
                val pegaOffersMap =
                    pegaOffersMapDelegate.value.values.firstOrNull { selectedDevice == it.deviceMin }
                // With no matching entry or no exclusive list, the card is still shown with an
                // empty list.
                val offers = pegaOffersMap?.exclusive ?: emptyList()
                val onOfferClick: (PegaOfferDetailsModel) -> Unit = { pegaOffer: PegaOfferDetailsModel ->
                    val id = pegaOffer.id
                    val ctaButton = pegaOffer.ctaButton
                    val actionType = ctaButton?.actionType
                    val urlToOpen = ctaButton?.actionUrl
                    val deepLink = actionType == CtaActionType.DEEP_LINK
                    if (id.length > 0) {
                        // Offers with id "0" are opened without reporting a click
                        if (id != "0") {
                            dashboardViewModel.clickOrRejectPegaOfferByMin(
                                selectedDevice,
                                pegaOffer,
                                "click_pega_offer"
                            )
                        }
                        // The link is still passed on when ctaButton is null. urlToOpen is then
                        // null and deepLink is false.
                        openLink(context, urlToOpen, deepLink)
                    }
                }
                // Unlike clicks, rejections always report, with no id check, and include the card
                // index.
                val onOfferRejectClick: (PegaOfferDetailsModel, Int) -> Unit =
                    { pegaOffer: PegaOfferDetailsModel, index: Int ->
                        dashboardViewModel.clickOrRejectPegaOfferByMin(
                            selectedDevice,
                            pegaOffer,
                            "reject_pega_offer",
                            index
                        )
                    }
                // True only for more than one plan. For example, 2 plans gives true and 1 gives
                // false.
                val size =
                    multipleMyPlansUiStateDelegate.value.size > 1
                val nickName =
                    selectedDashboardDeviceDelegate.value?.deviceNickName
                        ?: ""
                val deviceNumber =
                    selectedDashboardDeviceDelegate.value?.deviceMin
                        ?: ""
                // A null sim becomes the empty string before toString, so simNumber is never the
                // text "null".
                val simId =
                    (selectedDashboardDeviceDelegate.value?.sim
                        ?: "").toString()
                PegaOfferCard(
                    pegaOffers = offers,
                    onOfferClick = onOfferClick,
                    onOfferRejectClick = onOfferRejectClick,
                    shouldShowSwitchButton = size,
                    nickname = nickName,
                    deviceNumber = deviceNumber,
                    simNumber = simId
                )
            }
        }
    }
}
