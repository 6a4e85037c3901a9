/*
 * Turns an order estimate response into a PaymentModel for display, made of one summary of balance
 * and totals plus one detail entry per order item. parsePaymentSummaryInformation builds the
 * summary from the order-level price. For each item it then finds a device, first in the
 * multi-line list and then through the supplied lookup callback, and builds plan labels, the
 * discount and the value-added-service overrides. It delegates the per-item tax breakdowns to
 * buildTaxGroupByTaxType. A null orderPrice yields a default summary and an empty detail list.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemPrice
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.CustomerProfileModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PaymentDetailsModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PaymentModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.TaxGroup
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.TaxLineItem
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.TaxType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.VASModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PaymentDetailSummary
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getFormattedAmount
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.maskedLastFiveDigit
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.toCurrency

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.individualDigitAccessibility

import java.util.Locale

import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * Device resolution order is the multi-line list first, then getSharedDeviceByPlanPartNumber.
 * Profile plan names and VAS names override the device's plan name where they match.
 */
fun parsePaymentSummaryInformation(
    estimateOrderResponse: ResponseEstimateOrder.EstimateOrderResponse,
    multiLineDevices: List<Device>,
    getSharedDeviceByPlanPartNumber: (String) -> Device?,
    zipCode: String? = null,
    customerProfileModelArrayList: List<CustomerProfileModel>,
    vasModelList: List<VASModel>
): PaymentModel {
    val paymentDetailsList = mutableListOf<PaymentDetailsModel>()

    val paymentSummary = estimateOrderResponse.let { order ->
        order.takeIf { it.orderPrice != null }?.let {
            // A non-zero balance is always passed as negative, whatever its sign, so both 12.5 and
            // -12.5 become -12.5; zero is passed unchanged.
            val balanceTotal = getFormattedAmount(
                amount = if (it.orderPrice.balanceAmount == 0.0) it.orderPrice.balanceAmount
                else -abs(it.orderPrice.balanceAmount)
            )
            val isBalance = it.orderPrice.balanceAmount != 0.0
            val totalAmount =
                getFormattedAmount(amount = it.orderPrice.totalAmount)
            // The balance is added as an absolute value regardless of sign. For example, a balance
            // of -10 with a total of 30 gives a total due of 40.
            val totalPlusBalance =
                it.orderPrice.balanceAmount.absoluteValue + it.orderPrice.totalAmount
            var noCharge = false
            // Both bounds are strict: a total of 4.99 sets noCharge, while 0 or 5 does not.
            if (it.orderPrice.totalAmount > 0 && it.orderPrice.totalAmount < 5) {
                noCharge = true
            }
            val totalDue =
                getFormattedAmount(amount = totalPlusBalance)
            // Initialize payment summary totals
            PaymentDetailSummary(
                totalDue,
                balanceTotal,
                totalAmount,
                isBalance, noCharge
            )
        }
    }
    // Detail entries are built only when there is an order price and at least one item; otherwise
    // the list stays empty.
    if (estimateOrderResponse.orderPrice != null && estimateOrderResponse.orderItems.isNotEmpty()) {
        // A device matches by phone number (deviceMin against the item's serial number) before
        // falling back to a plan part number match against the product offering id.
        estimateOrderResponse.orderItems.forEach { orderItem ->

            //find eligible device
            val eligibleDevice =
                multiLineDevices.firstOrNull { it.deviceMin == orderItem.orderProductInfo.productSerialNumber }
                    ?: multiLineDevices.firstOrNull { it.planPartNumber == orderItem.productOffering.id }

            // These are declared with var so that the VAS branch below can replace both labels.
            // The first is "plan - name" and the second is "plan accessibilityText".
            var (planName, displayName) = if (eligibleDevice != null) {
                val servicePlanName: String = if (customerProfileModelArrayList.isNotEmpty()) {
                    val profile =
                        customerProfileModelArrayList.firstOrNull { it.productSerialNumber == eligibleDevice.deviceEsn }
                    // If a profile exists for the device's ESN, its future plan name wins, or an
                    // empty string when that is null. Without a matching profile, the device's own
                    // plan name is used.
                    if (profile != null) profile.futurePlanName ?: "" else eligibleDevice.servicePlanName
                } else {
                    eligibleDevice.servicePlanName
                }
                // Only a 10-digit number is dashed, so 1234567890 becomes 123-456-7890. Any other
                // length, or a null number, falls back to the masked ESN.
                val devicePhoneNumber = eligibleDevice.deviceMin?.let {
                    if (it.length == 10) "${it.substring(0, 3)}-${
                        it.substring(
                            3,
                            6
                        )
                    }-${it.substring(6)}"
                    else null
                } ?: eligibleDevice.deviceEsn.maskedLastFiveDigit()
                // A null nickname becomes empty, which makes the formatted number serve as both
                // the visible name and, through individualDigitAccessibility, the spoken text.
                val deviceNickName: String? = eligibleDevice.deviceNickName ?: ""
                val name =
                    if (deviceNickName?.isEmpty() == true) "$devicePhoneNumber" else deviceNickName
                val activationString =
                    if (deviceNickName?.isEmpty() == true) devicePhoneNumber.individualDigitAccessibility(1) else deviceNickName
                Pair("$servicePlanName - $name", "$servicePlanName $activationString")
            } else {
                //find device related to upgrade/add device
                val sharedDevice = getSharedDeviceByPlanPartNumber(orderItem.productOffering.id ?: "")
                // The lookup receives an empty string when the offering id is null. Every field
                // read from the shared device is null-safe because the callback may return null.
                val servicePlanName: String? = sharedDevice?.servicePlanName
                val devicePhoneNumber = sharedDevice?.deviceMin?.let {
                    if (it.length == 10) "${it.substring(0, 3)}-${
                        it.substring(
                            3,
                            6
                        )
                    }-${it.substring(6)}"
                    else null
                } ?: sharedDevice?.deviceEsn?.let { esn ->
                    esn.maskedLastFiveDigit()
                }
                val deviceNickName: String? = sharedDevice?.deviceNickName ?: ""
                val name =
                    if (deviceNickName?.isEmpty() == true) "$devicePhoneNumber" else deviceNickName
                val activationString =
                    if (deviceNickName?.isEmpty() == true) devicePhoneNumber?.individualDigitAccessibility(1) else deviceNickName
                Pair("$servicePlanName - $name", "$servicePlanName $activationString")
            }

            // An item counts as tax-inclusive only when its billing plan type is exactly "MLD" and
            // its taxInclusive flag is set; the result feeds isZeldaPlan.
            val isTaxInclusive =
                orderItem.orderProductInfo.relatedServices.specifications.billingPlanType == "MLD" &&
                    orderItem.orderProductInfo.relatedServices.specifications.taxInclusive

            // Discount: rounded difference between the discounted total and the list price, without tax
            val discount = String.format(
                Locale.US,
                "%.2f",
                orderItem.orderPrice.tax.totalAmountWithDiscountAndTax - orderItem.orderPrice.price.amount
            ).toDouble() - orderItem.orderPrice.tax.totalTax

            // A missing category becomes an empty string, so the VAS check below fails and the
            // device-based labels are kept.
            val category = orderItem.orderProductInfo?.relatedServices?.category ?: ""

            // The category comparison ignores case, so "vas" also qualifies.
            if (category.equals(
                    "VAS", true
                )
            ) {
                // Both labels are cleared first. If no VAS model matches, they stay empty; if
                // several match, the last match in vasModelList wins.
                planName = ""
                displayName = ""
                vasModelList.forEach { service ->
                    val billingPartClass =
                        orderItem.orderProductInfo.relatedServices.specifications.billingPartClass ?: ""
                    // An empty or null billing part class never matches a service, even one whose
                    // part number is empty.
                    if (billingPartClass.isNotEmpty() && billingPartClass == service.partNumber) {
                        planName = service.name
                        displayName = service.name
                    }

                }

            }

            // Discount example: a discounted total of 45.678 and a price of 50 format to -4.32,
            // and subtracting a tax of 3.2 gives -7.52. It is shown as -abs, and hasDiscount is
            // false only for exactly 0.0. With no eligible device, planId is the string "null".
            paymentDetailsList.add(
                PaymentDetailsModel(
                    planId = eligibleDevice?.servicePlanId.toString(),
                    planTotalAmountWithDiscountAndTax = orderItem.orderPrice.tax.totalAmountWithDiscountAndTax,
                    planPrice = getFormattedAmount(
                        amount = orderItem.orderPrice.price.amount
                    ),
                    discount = getFormattedAmount(
                        amount = -abs(discount)
                    ),
                    totalTax = getFormattedAmount(
                        amount = orderItem.orderPrice.tax.totalTax
                    ),
                    planName = planName,
                    salesTax = getFormattedAmount(
                        amount = orderItem.orderPrice.tax.salesTaxTaxes
                    ),
                    isZeldaPlan = isTaxInclusive,
                    hasDiscount = discount != 0.0,
                    hasTotalTax = orderItem.orderPrice.tax.totalTax > 0.0,
                    hasSalesTax = orderItem.orderPrice.tax.salesTaxTaxes > 0.0,
                    planPartNumber = orderItem.productOffering.id ?: "",
                    planPartClassNumber = orderItem.productOffering.name,
                    productSerialNumber = orderItem.orderProductInfo.productSerialNumber,
                    planNameContentDescription = displayName.replace("-", ""),
                    category = category,
                    mandatoryTaxesAndFees = buildTaxGroupByTaxType(
                        orderItem = orderItem.orderPrice,
                        taxType = TaxType.MANDATORY,
                        zipCode = zipCode ?: ""
                    ),
                    otherFeesAndSurcharges = buildTaxGroupByTaxType(
                        orderItem = orderItem.orderPrice,
                        taxType = TaxType.OTHER,
                        zipCode = zipCode ?: ""
                    )
                )
            )
        }
    }
    // When orderPrice is null, the summary falls back to a default-constructed
    // PaymentDetailSummary.
    return PaymentModel(
        paymentSummary = paymentSummary ?: PaymentDetailSummary(),
        paymentDetailList = paymentDetailsList
    )
}

/**
 * Builds one tax group, either mandatory or other, for a single order item's price. It pairs the
 * matching tax lines with the type's total and the zip code.
 */
private fun buildTaxGroupByTaxType(
    orderItem: OrderItemPrice,
    taxType: TaxType,
    zipCode: String
): TaxGroup {
    // A tax item is kept only if one of its extensions is named "taxSurchargeInd" with a value
    // equal to taxType.type. A null taxItems list yields no lines.
    val lineItems = orderItem.taxItems.orEmpty().filter { item ->
        item.taxItemExtension.any { extItem ->
            extItem.name == "taxSurchargeInd" && extItem.value == taxType.type
        }
    }.map { taxItem ->
        TaxLineItem(
            taxItem.taxItemExtension.firstOrNull {
                // The label comes from the first "taxDescription" extension and is an empty string
                // when there is none.
                it.name == "taxDescription"
            }?.value.orEmpty(),
            getFormattedAmount(
                amount = taxItem.taxAmount.toCurrency()
            )
        )
    }
    // The group total is read from the order-level field for the type, not summed from the
    // filtered line items.
    val totalAmount = when (taxType) {
        TaxType.MANDATORY -> orderItem.totalMandatoryTaxAmount
        TaxType.OTHER -> orderItem.totalOtherTaxAmount
    }
    // The zip code is passed through as given, and the caller supplies an empty string when it has
    // none.
    return TaxGroup(
        totalAmount = getFormattedAmount(
            amount = totalAmount.toCurrency()
        ),
        zipCode = zipCode,
        taxLineItems = lineItems
    )
}
