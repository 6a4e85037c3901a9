/*
 * Keeps one shared in-memory copy of the signed-in account's data: the bill, device groups,
 * rewards, proposed plan, payment, profiles, zip code and autopay status. setAccountDetails builds
 * a GroupDeviceList from the response and keeps it as the multiline list. It also copies only the
 * shared groups into a separate legacy list, and the device getters flatten these lists group by
 * group. init seeds the multiline list with one placeholder group, and clear() restores that seed
 * and resets every other field so the singleton can serve the next account.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

import com.selnonia.generic.myaccountlibrary.commonui.GroupDeviceList
import com.selnonia.generic.myaccountlibrary.networking.ZeldaRewardsResponse
import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CustomerBill
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Discounts
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsRequest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.CustomerProfileModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PaymentModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.VASModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Account @Inject constructor() {
    // Kept private so the public setter can require a non-null bill while clear() can reset it
    private var customerBill: CustomerBill? = null
    /**
     * setAccountDetails stores the whole GroupDeviceList built from the details here, shared
     * groups included, so this holds more than its name suggests.
     */
    var groupDeviceListMultilineOnly = GroupDeviceList()
        private set
    /**
     * Readable only through legacySharedDevicesCount and getSharedDeviceByPlanPartNumber, and
     * empty until setAccountDetails or setLegacySharedGroupDeviceList fills it.
     */
    private var groupDeviceListLegacySharedOnly = GroupDeviceList()
    var vasModelList: List<VASModel> = emptyList()
    var proposedPlan: Plan? = null
        private set
    var zeldaRewards: List<ZeldaRewardsResponse.Customer.Product> = emptyList()
        private set
    var isSignedUpForRewards = false
        private set
    var paymentModel = PaymentModel()
    var changePlanOrderItemsList = ArrayList<OrderItemsRequest>()
    var customerProfileModelArrayList: List<CustomerProfileModel> = emptyList()
    var hasAtLeastOneInActiveLine: Boolean = false

    /**
     * Seeding at construction means groupOrDeviceList.first() already exists before any account
     * details arrive.
     */
    init {
        initGroupDevicesList()
    }

    /**
     * Works on the group list of whatever GroupDeviceList is currently assigned instead of
     * creating a new object, so after clear() that instance holds just the single placeholder
     * group.
     */
    private fun initGroupDevicesList() {
        val groupOrDeviceList = groupDeviceListMultilineOnly.groupOrDeviceList
        groupOrDeviceList.clear()
        groupOrDeviceList.add(GroupDeviceList.GroupOrDevice())
        // The placeholder master device is assigned first because setDeviceDefaults is then called
        // on that same first element.
        groupOrDeviceList.first().masterDevice = Device()
        groupOrDeviceList.first().masterDevice.setDeviceDefaults()
    }

    fun getCustomerBill(): CustomerBill? = customerBill

    fun setCustomerBill(customerBill: CustomerBill) {
        this.customerBill = customerBill
    }

    /**
     * Callers never receive null: with no bill, or a bill whose discounts are null, they get a new
     * empty list.
     */
    val customerBillDiscounts: ArrayList<Discounts>
        get() {
            val discounts = customerBill?.discounts
            if (discounts != null) return discounts
            return arrayListOf<Discounts>()
        }
    /**
     * Concatenates each group's deviceList in group order; groups holding 2 and 3 devices give a
     * 5-item list, and the placeholder group contributes whatever its own deviceList holds.
     */
    val multiLineDevices: List<Device>
        get() {
            val multiLineDeviceList: ArrayList<Device> = ArrayList<Device>()
            val groupOrDeviceList = groupDeviceListMultilineOnly.groupOrDeviceList
            for (groupOrDevice in groupOrDeviceList) {
                multiLineDeviceList.addAll(groupOrDevice.deviceList)
            }
            return multiLineDeviceList
        }
    /**
     * Counts by flattening every shared group, so two shared groups of 1 and 2 devices give 3, and
     * an empty legacy list gives 0.
     */
    val legacySharedDevicesCount: Int
        get() {
            val sharedPlanDeviceList: ArrayList<Device> = ArrayList<Device>()
            val groupOrDeviceList = groupDeviceListLegacySharedOnly.groupOrDeviceList
            for (groupOrDevice in groupOrDeviceList) {
                sharedPlanDeviceList.addAll(groupOrDevice.deviceList)
            }
            return sharedPlanDeviceList.size
        }

    /**
     * Returns the first device, in group order, whose planPartNumber equals the argument, or null
     * when no shared device matches.
     */
    fun getSharedDeviceByPlanPartNumber(planPartNumber: String): Device? {
        val sharedPlanDeviceList: ArrayList<Device> = ArrayList<Device>()
        val groupOrDeviceList = groupDeviceListLegacySharedOnly.groupOrDeviceList
        for (groupOrDevice in groupOrDeviceList) {
            sharedPlanDeviceList.addAll(groupOrDevice.deviceList)
        }
        return sharedPlanDeviceList.firstOrNull { device -> device.planPartNumber == planPartNumber }
    }

    fun setZipcodeValue(zipcode: String) {
        this.zipcodeFromAccountDetails = zipcode
    }

    /**
     * Replaces the reference outright, so later changes to the passed object show up here.
     */
    fun setMultilineGroupDeviceList(groupDeviceList: GroupDeviceList) {
        this.groupDeviceListMultilineOnly = groupDeviceList
    }

    fun setLegacySharedGroupDeviceList(groupDeviceList: GroupDeviceList) {
        this.groupDeviceListLegacySharedOnly = groupDeviceList
    }

    /** The lines (multi-line, and legacy shared apart), billing account and zip code of the account details. */
    fun setAccountDetails(details: ResponseAccountDetails.AccountDetails) {
        // One GroupDeviceList built from the details feeds both the multiline list and the legacy
        // shared list below.
        val groupDeviceList = GroupDeviceList(details)
        setMultilineGroupDeviceList(groupDeviceList)
        // A fresh GroupDeviceList holds only the shared groups, while the multiline list keeps
        // them as well.
        setLegacySharedGroupDeviceList(GroupDeviceList().apply { groupOrDeviceList.addAll(groupDeviceList.onlySharedGroupOrDeviceList) })
        billingAccountIdMultiLine = details.billingAccountId
        // A missing zip code is stored as an empty string, so after this call
        // zipcodeFromAccountDetails is non-null.
        setZipcodeValue(details.zipcode ?: "")
    }

    fun setZeldaRewards(rewards: List<ZeldaRewardsResponse.Customer.Product>, isSignedUpForRewards: Boolean) {
        zeldaRewards = rewards
        this.isSignedUpForRewards = isSignedUpForRewards
    }

    fun setProposedChangePlanToday(plan: Plan?) {
        proposedPlan = plan
    }

    // ZIP CODE
    var zipcodeFromAccountDetails: String? = null
        private set
    var isEnrolledInAutoPay = false
        private set
    /**
     * Set from setAccountDetails and publicly writable; it starts as null but clear() leaves an
     * empty string, so the cleared and never-set states differ.
     */
    var billingAccountIdMultiLine: String? = null
        set(billingAccountIdMultiLine) {
            field = billingAccountIdMultiLine
        }

    fun setIsEnrolledInAutoPay(isEnrolledInAutoPay: Boolean) {
        this.isEnrolledInAutoPay = isEnrolledInAutoPay
    }

    /**
     * Fields come back to their starting values, except billingAccountIdMultiLine, which becomes
     * an empty string.
     */
    fun clear() {
        initGroupDevicesList()
        customerBill = null
        groupDeviceListLegacySharedOnly = GroupDeviceList()
        isSignedUpForRewards = false
        zeldaRewards = emptyList()
        billingAccountIdMultiLine = ""
        changePlanOrderItemsList = ArrayList()
        customerProfileModelArrayList = ArrayList()
        vasModelList = ArrayList()
        hasAtLeastOneInActiveLine = false
        zipcodeFromAccountDetails = null
        isEnrolledInAutoPay = false
        proposedPlan = null
        // A new PaymentModel replaces the old one, so references callers still hold keep the old
        // values.
        paymentModel = PaymentModel()
    }
}
