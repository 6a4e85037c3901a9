/*
 * Builds the order-estimate request for a re-up purchase and the single order item used to
 * estimate a plan change. getRequestObjForEstimateOrderApiCall fills a redemption holder, lets the
 * request populate itself from it, then sets items, date, type, priority and retry policy.
 * getOrderItemsForChangePlanToday builds one order item from a Plan, which callers can pass in as
 * orderItems.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsRequest
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ProductOffering
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ProductRequest
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ProductSpecification
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedServicesV1
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * orderItems has a default of null but comes before required parameters, so callers must use named
 * arguments to omit it.
 */
fun getRequestObjForEstimateOrderApiCall(type:String, billingAccountId: String,  zipCode: String,
                                                  orderItems: ArrayList<OrderItemsRequest>? = null,
                                         deviceId:String, accountId: String): CommonProductOrderEstimateRequest {

    val redemptionRequestDataHolder = RedemptionRequestDataHolder()
    redemptionRequestDataHolder.setPurchaseType("PurchaseReUpCC")
    redemptionRequestDataHolder.setPurchaseTypeOriginal(redemptionRequestDataHolder.getPurchaseType())
    redemptionRequestDataHolder.setIsMultiLineAccount(true)
    redemptionRequestDataHolder.setIsMultiLinePurchase(true)
    redemptionRequestDataHolder.setSharedonMixedMultilineBrand(false)
    // The holder starts with an empty item list; items built from the holder come from its other
    // fields.
    redemptionRequestDataHolder.setOrderItems(ArrayList())
    redemptionRequestDataHolder.setBillingAccountId(billingAccountId)
    redemptionRequestDataHolder.setIsRedeemNow(false)
    redemptionRequestDataHolder.setMasterDeviceZipcode(zipCode)

    val orderRequest = CommonProductOrderEstimateRequest("RDMBANALL", false , billingAccountId, deviceId, accountId)
    // The request is filled from the holder first, so the setters below are the last writes to
    // those fields.
    orderRequest.requestBuilderforProductOrderEstimate(redemptionRequestDataHolder)
    // The holder's multi-line purchase flag was set true above, so this branch always runs. A
    // non-empty orderItems, such as the one-item list from getOrderItemsForChangePlanToday, is
    // used as given; a null or empty one falls back to items built from the holder.
    if (redemptionRequestDataHolder.isMultilinePurchase()) {
        if(orderItems.isNullOrEmpty().not())
            orderRequest.setOrderItems(orderItems)
        else
            orderRequest.setOrderItems(orderRequest.buildOrderItemsMultiLineEstimate(redemptionRequestDataHolder))
    }
    orderRequest.setOrderDate(getCurrentDateandTime())
    // With both multi-line flags set true above, the order type becomes the caller's type.
    if (redemptionRequestDataHolder.isMultiLineAccount()) {
        if (redemptionRequestDataHolder.isMultilinePurchase()) {
            orderRequest.setType(type)
        } else {
            if (redemptionRequestDataHolder.getOrderItems().get(0).device.deviceStatus == "DEVICE_ACTIVE") {
                orderRequest.setType(type)
            } else {
                orderRequest.setType("REACTIVATE_LINE")
            }
        }
    }

    orderRequest.setPriority(50)
    orderRequest.setRetryPolicy(null)

    return orderRequest
}

/**
 * Gives a local timestamp with four-digit year, month, day, an underscore, then 24-hour hours,
 * minutes and seconds. Locale.US keeps the digits ASCII on every device.
 */
private fun getCurrentDateandTime(): String {
    val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
    return sdf.format(Date())
}

/**
 * Returns a one-element list holding an estimate item with id and quantity "1". Its line product
 * carries the plan's mdn as serial number and one non-recurring, redeem-now service-plan entry
 * whose id is the plan id as text.
 */
fun getOrderItemsForChangePlanToday(proposedPlan: Plan) : ArrayList<OrderItemsRequest> {
    val list = ArrayList<OrderItemsRequest>()
    val orderItem = OrderItemsRequest()
    orderItem.id = "1"
    orderItem.quantity = "1"
    orderItem.action = "ESTIMATE"
    val productRequest = ProductRequest()
    productRequest.productCategory = "LINE"
    productRequest.productSerialNumber = proposedPlan.mdn
    val servicesV1s = ArrayList<RelatedServicesV1>()
    val relatedService = RelatedServicesV1()
    relatedService.id = proposedPlan.planId.toString()
    relatedService.category = "SERVICE_PLAN"
    relatedService.setIsRecurring(false)
    relatedService.setIsRedeemNow(true)
    servicesV1s.add(relatedService)
    productRequest.relatedServices = servicesV1s
    orderItem.product = productRequest

    val productOffering = ProductOffering()
    productOffering.id = proposedPlan.partNumber
    productOffering.name = proposedPlan.name

    val productSpecification = ProductSpecification()
    // The brand comes from global library state, so it must be set before this runs.
    productSpecification.brand = GlobalLibraryValues.getBrand()
    // An empty part class number leaves the specification id at its default rather than sending an
    // empty string.
    if (proposedPlan.partClassNumber.isNotEmpty()) {
        productSpecification.id = proposedPlan.partClassNumber
    }

    productOffering.productSpecification = productSpecification

    orderItem.productOffering = productOffering

    list.add(orderItem)
    return list
}
