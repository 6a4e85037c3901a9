/*
 * Adds a lazy-list item that does something only when Pega is enabled on the view model. It then
 * shows a dialog driven by a boolean state, plus the Pega offer card for the selected device. The
 * selected device's number is matched against each offer model's deviceMin to choose which
 * exclusive offers to show. A card click reports the click through the view model and opens the
 * offer's link. Dismissing an offer reports a rejection with the offer's index.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.CtaActionType
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.PegaOfferDetailsModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PegaOffersModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.openLink
import java.util.HashMap

internal fun LazyListScope.dashboardItem4(
    dashboardViewModel: DashboardViewModel,
    context: Context,
    showDialog: State<Boolean>,
    selectedDashboardDevice: State<Device?>,
    pegaOffersMap: State<HashMap<String, PegaOffersModel>>,
    multipleMyPlansUiState: State<List<MyPlan>>
) {
    item {
        if (dashboardViewModel.isPegaEnabled) {
            val pegaOffer = showDialog.value
            val primaryActionClick: () -> Unit = {
                dashboardViewModel.setErrorDialogState(state = false)
            }
            // Both dialog buttons do the same thing: they only set the error-dialog state back to
            // false.
            val secondaryActionClick: () -> Unit = {
                dashboardViewModel.setErrorDialogState(state = false)
            }
            ManageReserveNoPinsDialog(
                pegaOffer,
                primaryActionClick,
                secondaryActionClick,
                true
            )
            // A null device or a null number becomes an empty string. In that case the offer card
            // is skipped, but the dialog is still composed.
            val selectedDevice =
                selectedDashboardDevice.value?.deviceMin ?: ""
            if (selectedDevice.length > 0) {
                // The first map value whose deviceMin equals the selected number wins. If several
                // match, the HashMap's iteration order decides. With no match, the offer list is
                // empty.
                val pegaOffersModel =
                    pegaOffersMap.value.values.firstOrNull { selectedDevice == it.deviceMin }
                val offers = pegaOffersModel?.exclusive ?: emptyList()
                // An offer with an empty id does nothing on click: no report and no link.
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
                        // urlToOpen is null when the offer has no CTA button. The deep-link flag
                        // is true only for the DEEP_LINK action type.
                        openLink(context, urlToOpen, deepLink)
                    }
                }
                // The index comes from PegaOfferCard. It is sent to the view model together with
                // the selected number and the reject event name.
                val onOfferRejectClick: (PegaOfferDetailsModel, Int) -> Unit =
                    { pegaOffer: PegaOfferDetailsModel, index: Int ->
                        dashboardViewModel.clickOrRejectPegaOfferByMin(
                            selectedDevice,
                            pegaOffer,
                            "reject_pega_offer",
                            index
                        )
                    }
                // True only when there are more than one plan. For example, two plans give true,
                // while one plan or none give false.
                val size =
                    multipleMyPlansUiState.value.size > 1
                val nickName =
                    selectedDashboardDevice.value?.deviceNickName
                        ?: ""
                val deviceNumber =
                    selectedDashboardDevice.value?.deviceMin
                        ?: ""
                // A null sim becomes an empty string. Otherwise the sim value's toString result is
                // used.
                val simId =
                    (selectedDashboardDevice.value?.sim
                        ?: "").toString()
                PegaOfferCard(
                    offers = offers,
                    onCardClick = onOfferClick,
                    onDismissOffer = onOfferRejectClick,
                    onCtaClick = { offer, _ -> onOfferClick(offer) },
                    isPersonalized = size,
                    nickName = nickName,
                    phoneNumber = deviceNumber,
                    alternatePhoneNumber = simId
                )
            }
        }
    }
}
