/*
 * Builds the JSON request bodies for account balance, top-up, reserve and payment method calls,
 * sends them through IAccountBalanceService and returns each reply as a Result with a NetworkError
 * on failure. Every public method runs its work inside withSafeContext on the I/O dispatcher and
 * hands the raw service reply to processor.processResponse. Most methods read the account id from
 * GlobalOauthValues and the brand or language from GlobalLibraryValues at call time, so those
 * values must be set before a call. Funding requests tag the brand as an internal party and the
 * account as the customer.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.repository

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.PieEncryptionFeatureFlags
import com.selnonia.generic.myaccountlibrary.accountbalance.api.IAccountBalanceService
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod.AddPaypalPaymentMethodRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod.AddPaypalPaymentMethodResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod.DigitalWalletForPayPal
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod.PaymentMethodForPayPal
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.AddFundUsingCCRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.AddFundUsingCCResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.PaymentMethod
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpartnumber.AddFundUsingPartNumberRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpartnumber.AddFundUsingPartNumberResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal.AddFundUsingPaypalRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal.AddFundUsingPaypalResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal.DigitalWallet
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal.PaymentMethod as PaypalPaymentMethod
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal.PaymentMethodExtension
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpin.AddFundUsingPinRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpin.AddFundUsingPinResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.AddToReserveRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.AddToReserveResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.OrderItem
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.Product
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.ProductOffering
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.ProductSpecification
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.RelatedService
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.Specifications
import com.selnonia.generic.myaccountlibrary.accountbalance.api.adjustbalance.AdjustBalanceRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.adjustbalance.AdjustBalanceResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.balancehistory.BalanceHistoryResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.continuityoptions.ContinuityOptionsResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile.CustomerProfileResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.Location
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.PinIdentificationRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.PinIdentificationResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.PostalAddress
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.RelatedService as PinRelatedService
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.RepresentedBy
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.Resource
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.ServiceQualification
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.ServiceQualificationItem
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.SupportingResource
import com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod.EncryptedCreditCardDetails
import com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod.ValidatePaymentMethod
import com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod.ValidatePaymentMethodRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod.ValidatePaymentMethodResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.viewbalance.ViewBalanceResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Amount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.BillingAddress
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Channel
import com.selnonia.generic.myaccountlibrary.accountbalance.common.CreditCard
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Individual
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Party
import com.selnonia.generic.myaccountlibrary.accountbalance.common.PartyAccount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.PartyExtension
import com.selnonia.generic.myaccountlibrary.accountbalance.common.PieEncryptedCreditCard
import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty
import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty2
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Product as CommonProduct
import com.selnonia.generic.myaccountlibrary.accountbalance.common.ProductSpecification as CommonProductSpecification
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Processor
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.withSafeContext
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance holds no per-request state; each call builds its request from its arguments
 * and the global account and brand values.
 */
@Singleton
class AccountBalanceRepository @Inject constructor(
    private val accountBalanceService: IAccountBalanceService,
    private val dispatcher: DispatcherProvider,
    private val processor: Processor
) : IAccountBalanceRepository {
    /**
     * Holds the feature flag object itself, so addFundUsingCC reads the flag properties again on
     * every call rather than keeping a copy taken at construction.
     */
    private var pieEncryptionFeatureFlags = PieEncryptionFeatureFlags
    /**
     * Combines the account id of the signed-in user with the caller's name argument, so it fails
     * or returns another account's data if GlobalOauthValues has no current account.
     */
    override suspend fun viewBalance(name: String): Result<ViewBalanceResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // The service reply is converted into Result here, and this is the only mapping of
            // success and error that callers see.
            processor.processResponse(
                accountBalanceService.viewBalance(GlobalOauthValues.getAccountId(), name)
            )
        }

    /**
     * Unlike most methods here, the profile id comes from the caller and not from
     * GlobalOauthValues.
     */
    override suspend fun getCustomerProfile(id: String): Result<CustomerProfileResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                accountBalanceService.getCustomerProfile(id = id)
            )
        }

    /**
     * Takes no arguments; the history is always for the account id held in GlobalOauthValues at
     * call time.
     */
    override suspend fun balanceHistory(): Result<BalanceHistoryResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                accountBalanceService.balanceHistory(GlobalOauthValues.getAccountId())
            )
        }

    /**
     * Redeems a voucher code for the current account; the voucher string is sent as given, with no
     * trimming or checks on this side.
     */
    override suspend fun addFundUsingPin(voucher: String): Result<AddFundUsingPinResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Read once and reused so the account name and the customer party id always carry the
            // same value in one request.
            val accountId = GlobalOauthValues.getAccountId()
            // The party list pairs the brand, with role "BRAND" and type "internal", with the
            // account as "customer"; other funding requests below repeat this same pair.
            val response = accountBalanceService.addFundUsingPin(
                AddFundUsingPinRequest(
                    channel = Channel(channelType = "APP"),
                    account = PartyAccount(name = accountId),
                    partyRole = listOf(
                        RelatedParty(
                            id = GlobalLibraryValues.getBrand(),
                            role = "BRAND",
                            type = "internal"
                        ),
                        RelatedParty(id = accountId, type = "customer")
                    ),
                    fundingType = "monetary",
                    voucher = voucher
                )
            )
            // Any non-success reply is turned into the error side of the Result by the processor.
            processor.processResponse(response)
        }

    /**
     * Charges a stored card by its payment method id; both the plain and the encrypted CVV are
     * passed in, and the flags decide which one is sent. piePhase is sent as the encryption
     * version.
     */
    override suspend fun addFundUsingCC(
        amount: Double,
        paymentMethodId: String,
        cvv: String,
        encryptedCVV: String,
        pieKeyId: String,
        piePhase: Int,
        maskedCreditCard: String,
        zipCode: String

    ): Result<AddFundUsingCCResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Used for both the account name and the customer party id below.
            val accountId = GlobalOauthValues.getAccountId()
            // All four conditions must hold: both flags on, a non-blank encrypted CVV and a
            // non-blank key id. For example, with both flags on but pieKeyId blank, the plain CVV
            // is sent.
            val useEncryptedCVV = pieEncryptionFeatureFlags.isPieEncryptionEnabled &&
                    pieEncryptionFeatureFlags.isAndroidCVVEncryptionEnabled &&
                    encryptedCVV.isNotBlank() &&
                    pieKeyId.isNotBlank()
            // Exactly one of creditCard and pieEncryptedCreditCard is filled and the other is
            // null, so the server gets a single card block; the masked number and the zip code go
            // out in both branches.
            val paymentMethod = if (useEncryptedCVV) {
                // Encrypted CVV flow
                PaymentMethod(
                    id = paymentMethodId,
                    type = "CREDITCARD",
                    creditCard = null,
                    billingAddress = BillingAddress(postCode = zipCode),
                    pieEncryptedCreditCard = PieEncryptedCreditCard(
                        number = maskedCreditCard,
                        cvv = encryptedCVV,
                        keyId = pieKeyId,
                        version = piePhase
                    )
                )
            } else {
                // Plain CVV flow
                PaymentMethod(
                    id = paymentMethodId,
                    type = "CREDITCARD",
                    billingAddress = BillingAddress(postCode = zipCode),
                    creditCard = CreditCard(number = maskedCreditCard, cvv = cvv),
                    pieEncryptedCreditCard = null
                )
            }

            // The create date is the UTC timestamp from getCurrentDateTime, taken when the request
            // is built and not when the server receives it.
            val addFundUsingCC = AddFundUsingCCRequest(
                createDate = getCurrentDateTime(),
                amount = Amount(value = amount),
                channel = Channel(channelType = "APP"),
                account = PartyAccount(name = accountId),
                paymentMethod = paymentMethod,
                partyRole = listOf(
                    RelatedParty(
                        id = GlobalLibraryValues.getBrand(),
                        role = "BRAND",
                        type = "internal"
                    ),
                    RelatedParty(id = accountId, type = "customer")
                ),
                fundingType = "monetary"
            )
            // The request is sent and its reply is processed in one step, inside the same I/O
            // context.
            processor.processResponse(accountBalanceService.addFundUsingCC(addFundUsingCC))
        }

    /**
     * Each part number becomes one product entry in the given order; an empty list sends an empty
     * product list, not a null one.
     */
    override suspend fun addFundUsingPartNumber(partNumbers: List<String>): Result<AddFundUsingPartNumberResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Shared by the account name and the customer party id.
            val accountId = GlobalOauthValues.getAccountId()
            // Each part number string is put in a product specification; no dedupe is done, so a
            // repeated part number is sent twice.
            val response = accountBalanceService.addFundUsingPartNumber(
                AddFundUsingPartNumberRequest(
                    channel = Channel(channelType = "APP"),
                    account = PartyAccount(name = accountId),
                    partyRole = listOf(
                        RelatedParty(
                            id = GlobalLibraryValues.getBrand(),
                            role = "BRAND",
                            type = "internal"
                        ),
                        RelatedParty(id = accountId, type = "customer")
                    ),
                    fundingType = "monetary",
                    product = partNumbers.map { productNumber ->
                        CommonProduct(
                            productSpecification = CommonProductSpecification(productNumber)
                        )
                    }
                )
            )
            // The processed reply is the value of the whole withSafeContext block.
            processor.processResponse(response)
        }

    /**
     * Funds the account through PayPal; the caller supplies the payer details, the billing
     * address, the wallet and token ids and the device data, and the amount is sent as given.
     */
    override suspend fun addFundUsingPaypal(
        amount: Double,
        firstName: String,
        lastName: String,
        email: String,
        addressLine1: String,
        addressLine2: String?,
        city: String,
        stateOrProvince: String,
        country: String,
        payerPhoneNumber: String,
        zipcode: String,
        paymentMethodId: String,
        paypalToken: String,
        digitalWalletId: String,
        paypalTokenType: String,
        paypalDeviceData: String
    ): Result<AddFundUsingPaypalResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // The same id fills the account name and the customer party id.
            val accountId = GlobalOauthValues.getAccountId()
            // This request sends the brand role as lowercase "brand", while the other funding
            // requests send "BRAND". The PayPal account name is first and last name joined by one
            // space, so "A" and "B" give "A B". The email doubles as wallet name and PayPal
            // account id. Device data goes in a single "deviceData" extension, and a null
            // addressLine2 is passed on as null.
            val response = accountBalanceService.addFundUsingPaypal(
                AddFundUsingPaypalRequest(
                    amount = Amount(value = amount),
                    channel = Channel(channelType = "APP"),
                    account = PartyAccount(name = accountId),
                    partyRole = listOf(
                        RelatedParty(
                            id = GlobalLibraryValues.getBrand(),
                            role = "BRAND".lowercase(Locale.ROOT),
                            type = "internal"
                        ),
                        RelatedParty(id = accountId, type = "customer")
                    ),
                    fundingType = "monetary",
                    paymentMethod = PaypalPaymentMethod(
                        id = paymentMethodId,
                        paypalAccount = "$firstName $lastName",
                        firstName = firstName,
                        lastName = lastName,
                        telephoneNumber = payerPhoneNumber,
                        payerEmail = email,
                        billingAddress = BillingAddress(
                            line1 = addressLine1,
                            line2 = addressLine2,
                            city = city,
                            stateOrProvince = stateOrProvince,
                            country = country,
                            postCode = zipcode
                        ),
                        digitalWallet = DigitalWallet(
                            id = digitalWalletId,
                            name = email,
                            paypalAccountId = email,
                            paypalToken = paypalToken,
                            paypalTokenType = paypalTokenType
                        ),
                        paymentExtension = listOf(
                            PaymentMethodExtension(
                                name = "deviceData",
                                value = paypalDeviceData
                            )
                        )

                    )
                )
            )
            // The processor maps the PayPal funding reply into the Result returned to the caller.
            processor.processResponse(response)
        }

    /**
     * Adjusts the balance by an amount with a reason that goes out as the billing comment; part
     * numbers are optional.
     */
    override suspend fun adjustBalance(
        amount: Double,
        partNumbers: List<String>?,
        reason: String
    ): Result<AdjustBalanceResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Used for the account name and the customer party id.
            val accountId = GlobalOauthValues.getAccountId()
            // A null partNumbers sends a null product field, while an empty list sends an empty
            // list; callers may rely on the difference.
            val response = accountBalanceService.adjustBalance(
                AdjustBalanceRequest(
                    amount = Amount(value = amount),
                    channel = Channel(channelType = "APP"),
                    account = PartyAccount(name = accountId),
                    partyRole = listOf(
                        RelatedParty(
                            id = GlobalLibraryValues.getBrand(),
                            role = "BRAND",
                            type = "internal"
                        ),
                        RelatedParty(id = accountId, type = "customer")
                    ),
                    fundingType = "monetary",
                    billingComment = reason,
                    product = partNumbers?.map { productNumber ->
                        CommonProduct(
                            productSpecification = CommonProductSpecification(productNumber)
                        )
                    }

                )
            )
            // Returns the processed adjust reply as this method's Result.
            processor.processResponse(response)
        }

    /**
     * Checks a PIN against a handset and SIM; the esn and SIM number become the handset resource
     * and its supporting SIM resource, and the PIN is nested as an airtime card under the related
     * service.
     */
    override suspend fun pinIdentification(
        esn: String,
        simNumber: String,
        pin: String,
        zipcode: String?
    ): Result<PinIdentificationResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Read once so the party id and the "BRAND" extension carry the same value.
            val brand = GlobalLibraryValues.getBrand()
            // The internal party id is "TFAPP-" plus the brand, so brand "X" gives "TFAPP-X". A
            // null zipcode leaves place null instead of sending an empty address, and no customer
            // party is sent for this call.
            val response = accountBalanceService.pinIndentification(
                PinIdentificationRequest(
                    relatedParty = listOf(
                        RelatedParty2(
                            party = Party(
                                id = "TFAPP-$brand",
                                extensions = listOf(
                                    PartyExtension(
                                        name = "sourceSystem",
                                        value = "APP"
                                    ),
                                    PartyExtension(
                                        name = "BRAND",
                                        value = brand
                                    )
                                )
                            ),
                            role = "internal"
                        )
                    ),
                    serviceQualification = ServiceQualification(
                        serviceQualificationItem = listOf(
                            ServiceQualificationItem(
                                resource = Resource(
                                    relatedService = listOf(
                                        PinRelatedService(
                                            represents = listOf(
                                                RepresentedBy(
                                                    type = "AIRTIME_CARD",
                                                    value = pin
                                                )
                                            )
                                        )
                                    ),
                                    type = "HANDSET",
                                    value = esn,
                                    representedBy = listOf(
                                        SupportingResource(
                                            type = "SIM_CARD",
                                            value = simNumber
                                        )
                                    ),
                                    place = zipcode?.let { Location(address = PostalAddress(postCode = it)) }
                                )
                            )
                        )
                    )
                )
            )
            // Returns the qualification result through the shared processor mapping.
            processor.processResponse(response)
        }

    /**
     * The min argument is passed as the product serial number and the proposed plan id as the
     * identifier; no global account or brand value is used.
     */
    override suspend fun continuityOptions(
        min: String,
        proposedServicePlanId: String
    ): Result<ContinuityOptionsResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // This is a plain lookup, so the service call is made directly with no request body to
            // build.
            processor.processResponse(
                accountBalanceService.continuityOptions(
                    productSerialNumber = min,
                    identifier = proposedServicePlanId
                )
            )
        }

    /**
     * Places a service plan part number in reserve for a line given by min. The part number is
     * sent twice, in the plan specifications and in the product offering.
     */
    override suspend fun addToReserve(
        min: String,
        servicePlanId: String,
        partNumber: String
    ): Result<AddToReserveResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Sent only inside the customer's Individual; the customer party's own id is an empty
            // string.
            val accountId = GlobalOauthValues.getAccountId()
            // Used for the "TFAPP-" party id, the brand extension value and the product
            // specification id.
            val brand = GlobalLibraryValues.getBrand()
            // Unlike pinIdentification, the brand extension name here is lowercase "brand". The
            // single order item has id "1" and action "ADD_TO_RESERVE", and the plan is sent with
            // hasReserve false.
            val response = accountBalanceService.addToReserve(
                AddToReserveRequest(
                    relatedParty = listOf(
                        RelatedParty2(
                            party = Party(
                                id = "TFAPP-$brand",
                                extensions = listOf(
                                    PartyExtension(
                                        name = "sourceSystem",
                                        value = "APP"
                                    ),
                                    PartyExtension(
                                        name = "BRAND".lowercase(),
                                        value = brand
                                    ),
                                )
                            ),
                            role = "internal",
                        ),
                        RelatedParty2(
                            role = "customer",
                            party = Party(
                                id = "",
                                individual = Individual(accountId)
                            )
                        )
                    ),
                    orderItem = listOf(
                        OrderItem(
                            id = "1",
                            1,
                            action = "ADD_TO_RESERVE",
                            product = Product(
                                id = min,
                                type = "LINE",
                                productSpecification = ProductSpecification(
                                    id = brand
                                ),
                                relatedService = listOf(
                                    RelatedService(
                                        id = servicePlanId,
                                        type = "SERVICE_PLAN",
                                        specifications = Specifications(
                                            part_number = partNumber
                                        ),
                                        hasReserve = false
                                    )
                                )
                            ),
                            productOffering = ProductOffering(
                                partNumber = partNumber
                            )
                        )
                    )
                )
            )
            // Returns the processed reserve reply.
            processor.processResponse(response)
        }

    /**
     * Returns the current instant as an ISO 8601 style UTC string with milliseconds, used as the
     * create date in addFundUsingCC.
     */
    fun getCurrentDateTime(): String {
        // Taken fresh on each call so each request carries its own build time.
        val currentTime: Date = Date()
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // concurrent calls. Locale.US keeps the digits in ASCII whatever the device locale is.
        val sdf =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // Required because the trailing Z in the pattern is a fixed letter and not a zone field;
        // without UTC, local time would be labeled as UTC.
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        // Yields year-month-day, a literal T, hours:minutes:seconds.milliseconds in 24-hour form
        // and a literal Z.
        return sdf.format(currentTime)
    }

    /**
     * Validates an already encrypted card. The type argument goes out as the encryption version,
     * month and year are sent unchanged as strings, and number and CVV are expected to be
     * encrypted with the given key id.
     */
    override suspend fun validatePaymentMethod(
        month: String,
        year: String,
        type: String,
        encryptedCreditCardNumber: String,
        encryptedCVV: String,
        pieKeyId: String
    ): Result<ValidatePaymentMethodResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Used as the internal party id; the brand extension below calls getBrand again and
            // gets the same value.
            val brand = GlobalLibraryValues.getBrand()
            // Sent on the internal party so the server knows the app language.
            val language = GlobalLibraryValues.getLanguage()
            // The customer party always uses the fixed id "CUST_HASH" with the account id in
            // Individual. Its loginName is the OAuth email with spaces trimmed, so it does not
            // depend on any argument.
            val response = accountBalanceService.validatePaymentMethod(
                ValidatePaymentMethodRequest(
                    relatedParty = listOf(
                        RelatedParty2(
                            party = Party(
                                id = brand, extensions = listOf(
                                    PartyExtension(
                                        name = "BRAND".lowercase(),
                                        value = GlobalLibraryValues.getBrand()
                                    ),
                                    PartyExtension(
                                        name = "sourceSystem",
                                        value = "APP"
                                    )
                                ), language = language
                            ), role = "internal"
                        ),
                        RelatedParty2(
                            party = Party(
                                id = "CUST_HASH",
                                individual = Individual(id = GlobalOauthValues.getAccountId()),
                                extensions = listOf(
                                    PartyExtension(
                                        name = "loginName",
                                        GlobalOauthValues.getOauthEmail().trim()
                                    ),
                                )
                            ), role = "customer"
                        )
                    ),
                    paymentMethod = ValidatePaymentMethod(
                        type = "CREDITCARD",
                        pieEncryptedCreditCard = EncryptedCreditCardDetails(
                            expiryMonth = month,
                            encryptionVersion = type,
                            expiryYear = year,
                            number = encryptedCreditCardNumber,
                            cvv = encryptedCVV,
                            keyId = pieKeyId,
                        )
                    )
                )
            )
            // Returns the validation reply mapped by the processor.
            processor.processResponse(response)
        }

/**
 * Saves a PayPal wallet as a payment method. savePaymentInfo and isDefault are sent as given; the
 * billing address has no second line.
 */
override suspend fun addPayPalPaymentMethod(
        firstName: String,
        lastName: String,
        email: String,
        addressLine1: String,
        city: String,
        stateOrProvince: String,
        country: String,
        zipcode: String,
        paymentMethodId: String,
        paypalToken: String,
        paypalTokenType: String,
        savePaymentInfo: Boolean,
        isDefault: Boolean
    ): Result<AddPaypalPaymentMethodResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Used as the internal party id and again, through a second getBrand call, as the
            // brand extension value.
            val brand = GlobalLibraryValues.getBrand()
            // Sent on the internal party, as in validatePaymentMethod.
            val language = GlobalLibraryValues.getLanguage()
            // Unlike validatePaymentMethod, loginName here is the email argument with no trim and
            // not the OAuth email. That same email also fills the wallet name, the PayPal account
            // id and the top-level email field.
            val response = accountBalanceService.addPayPalPaymentMethod(
                AddPaypalPaymentMethodRequest(
                    relatedParty = listOf(
                        RelatedParty2(
                            party = Party(
                                id = brand, extensions = listOf(
                                    PartyExtension(
                                        name = "BRAND".lowercase(),
                                        value = GlobalLibraryValues.getBrand()
                                    ),
                                    PartyExtension(
                                        name = "sourceSystem",
                                        value = "APP"
                                    )
                                ), language = language
                            ), role = "internal"
                        ),
                        RelatedParty2(
                            party = Party(
                                id = "CUST_HASH",
                                individual = Individual(id = GlobalOauthValues.getAccountId()),
                                extensions = listOf(
                                    PartyExtension(
                                        name = "loginName",
                                        email
                                    ),
                                )
                            ), role = "customer"
                        )
                    ),
                    paymentMethod = PaymentMethodForPayPal(
                        digitalWallet = DigitalWalletForPayPal(
                            name = email,
                            paypalAccountId = email,
                            paypalToken = paypalToken,
                            paypalTokenType = paypalTokenType,
                            id = paymentMethodId
                        ), billingAddress = BillingAddress(
                            line1 = addressLine1,
                            city = city,
                            stateOrProvince = stateOrProvince,
                            country = country,
                            postCode = zipcode,
                        ), email = email, savePaymentInfo = savePaymentInfo, firstName = firstName, lastName = lastName, default = isDefault
                    )
                )
            )
            // Returns the processed add payment method reply.
            processor.processResponse(response)
        }
}
