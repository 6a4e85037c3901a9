/*
 * Builds email OTP request bodies from the email held in GlobalOauthValues, trimmed of surrounding
 * whitespace. createNSARequest fills a flat NSAOtpRequest of type EMAIL. createRequest and
 * validateOtpRequest assemble the same nested body: a RequestCommon, one internal related party
 * with brand and source extensions, and a customer identified by the email with a single "email"
 * contact medium. validateOtpRequest also adds the stored code as a checkpoint value. The email is
 * read again on every call, so each body carries the value current at build time.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.NSAOtpRequest

class RequestEmailVerificationCodeRequest(private var verificationCode: String) {

    fun createNSARequest(): NSAOtpRequest {
        val nsaOtpRequest = NSAOtpRequest()
        nsaOtpRequest.setType("EMAIL")
        nsaOtpRequest.setIdentifier(GlobalOauthValues.getOauthEmail().trim())
        nsaOtpRequest.setVerificationCode(verificationCode)
        return nsaOtpRequest
    }

    fun createRequest(): EmailVerificationRequest {
        val email = GlobalOauthValues.getOauthEmail().trim()
        val requestCommon = RequestCommon()
        // setAll() is called before the brand and source system are read from this RequestCommon,
        // and the same object is then sent as the body's common section.
        requestCommon.setAll()
        // The source system is used twice: as the party ID and as the value of the "source"
        // extension.
        val partyId = requestCommon.getSourceSystem()
        val list = listOf(
            RequestPartyExtension("brand", requestCommon.getBrandName()),
            RequestPartyExtension("source", requestCommon.getSourceSystem())
        )
        val requestParty = RequestParty(partyID = partyId, partyExtension = list)
        val relatedPartyList = listOf(RequestRelatedParty(requestParty))
        val individualIdentification = RequestIndividualIdentification(email)
        val contactMedium = listOf(RequestContactMedium("email"))
        val customer = RequestCustomer(individualIdentification, contactMedium)

        return EmailVerificationRequest(
            requestCommon,
            relatedPartyList,
            customer
        )
    }

    fun validateOtpRequest(): EmailOtpValidationRequest {
        val email = GlobalOauthValues.getOauthEmail().trim()
        val requestCommon = RequestCommon()
        requestCommon.setAll()
        val partyId = requestCommon.getSourceSystem()
        val list = listOf(
            RequestPartyExtension("brand", requestCommon.getBrandName()),
            RequestPartyExtension("source", requestCommon.getSourceSystem())
        )
        val requestParty = RequestParty(partyID = partyId, partyExtension = list)
        val relatedPartyList = listOf(RequestRelatedParty(requestParty))
        val individualIdentification = RequestIndividualIdentification(email)
        val contactMedium = listOf(RequestContactMedium("email"))
        val customer = RequestCustomer(individualIdentification, contactMedium)
        val checkPoint = RequestCheckPointValue(verificationCode)
        return EmailOtpValidationRequest(
            requestCommon,
            relatedPartyList,
            customer,
            checkPoint
        )
    }
}
