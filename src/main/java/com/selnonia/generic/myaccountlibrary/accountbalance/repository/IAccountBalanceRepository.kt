/*
 * Declares the suspend operations for account balances: profile lookup, balance history and
 * viewing, funding by PIN, card, PayPal or part numbers, reserve and balance changes, PIN
 * identification, continuity options and payment-method checks. Each returns a Result typed over
 * its own response class and NetworkError. Defaults declared here are inherited by
 * implementations, which in Kotlin cannot redeclare them, so changing a default changes it for
 * every implementation.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.repository

import com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod.AddPaypalPaymentMethodResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.AddFundUsingCCResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpartnumber.AddFundUsingPartNumberResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal.AddFundUsingPaypalResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpin.AddFundUsingPinResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.AddToReserveResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.adjustbalance.AdjustBalanceResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.balancehistory.BalanceHistoryResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.continuityoptions.ContinuityOptionsResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile.CustomerProfileResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.PinIdentificationResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod.ValidatePaymentMethodResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.viewbalance.ViewBalanceResponse
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result

interface IAccountBalanceRepository {

    suspend fun getCustomerProfile(id: String) : Result<CustomerProfileResponse, NetworkError>

    suspend fun addFundUsingPin(voucher: String) : Result<AddFundUsingPinResponse, NetworkError>

    /**
     * partNumbers defaults to null but reason does not, so a caller that leaves out partNumbers
     * must pass reason by name.
     */
    suspend fun adjustBalance(
        amount: Double,
        partNumbers: List<String>? = null,
        reason: String
    ) : Result<AdjustBalanceResponse, NetworkError>

    suspend fun addToReserve(min: String, servicePlanId: String, partNumber: String) : Result<AddToReserveResponse, NetworkError>

    /**
     * Every argument except zipCode is required, including both cvv and encryptedCVV; zipCode
     * falls back to a fixed default string.
     */
    suspend fun addFundUsingCC(
        amount : Double,
        paymentMethodId : String,
        cvv : String,
        encryptedCVV : String,
        pieKeyId : String,
        piePhase: Int,
        maskedCreditCard : String,
        zipCode: String = "33178"
    ) : Result<AddFundUsingCCResponse, NetworkError>

    /**
     * Several defaulted parameters come before required ones such as paymentMethodId and
     * paypalDeviceData, so callers that rely on the defaults must name the later arguments.
     * payerPhoneNumber defaults to an empty string rather than null.
     */
    suspend fun addFundUsingPaypal(
        amount : Double,
        firstName : String,
        lastName : String,
        email : String,
        addressLine1 : String,
        addressLine2: String? = null,
        city :String,
        stateOrProvince : String,
        country : String = "US",
        payerPhoneNumber : String = "",
        zipcode: String = "33178",
        paymentMethodId: String,
        paypalToken: String,
        digitalWalletId: String,
        paypalTokenType : String = "PERMANENT",
        paypalDeviceData: String
    ) : Result<AddFundUsingPaypalResponse, NetworkError>

    /**
     * Takes no amount and no addressLine2; savePaymentInfo and isDefault have no defaults and must
     * always be given.
     */
    suspend fun addPayPalPaymentMethod(
        firstName : String,
        lastName : String,
        email : String,
        addressLine1 : String,
        city :String,
        stateOrProvince : String,
        country : String = "US",
        zipcode: String = "33178",
        paymentMethodId: String,
        paypalToken: String,
        paypalTokenType: String = "PERMANENT",
        savePaymentInfo : Boolean,
        isDefault: Boolean
    ) : Result<AddPaypalPaymentMethodResponse, NetworkError>

    /**
     * Receives the full list of part numbers in one call.
     */
    suspend fun addFundUsingPartNumber(partNumbers : List<String>) : Result<AddFundUsingPartNumberResponse, NetworkError>

    suspend fun balanceHistory() : Result<BalanceHistoryResponse, NetworkError>

    /**
     * zipcode is nullable yet defaults to a non-null string, so passing null explicitly is not the
     * same as omitting it.
     */
    suspend fun pinIdentification(
        esn: String,
        simNumber: String,
        pin: String,
        zipcode: String? = "33178"
    ) : Result<PinIdentificationResponse, NetworkError>

    /**
     * Takes the line's min and the proposed plan id as strings.
     */
    suspend fun continuityOptions(min: String, proposedServicePlanId: String) : Result<ContinuityOptionsResponse, NetworkError>

    suspend fun viewBalance(
        name: String
    ) : Result<ViewBalanceResponse, NetworkError>

    /**
     * The card number and CVV arrive already encrypted, together with the key id.
     */
    suspend fun validatePaymentMethod(
        month: String,
        year: String,
        type: String,
        encryptedCreditCardNumber: String,
        encryptedCVV: String,
        pieKeyId: String
    ) : Result<ValidatePaymentMethodResponse, NetworkError>
}
