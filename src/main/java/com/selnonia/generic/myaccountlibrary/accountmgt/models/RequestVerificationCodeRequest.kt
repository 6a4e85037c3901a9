/*
 * Builds SMS-based OTP request bodies for a line identified by recoveryIdentifier.
 * createNSARequest fills a flat NSAOtpRequest of type SMS with the identifier and code as they
 * currently stand. createRequest builds the two-step code request, and validateOtpRequest builds
 * the code validation request. Both put one LINE resource and one related party into lists and
 * attach a RequestCommon populated by setAll(). When GlobalLibraryValues holds a non-null,
 * non-empty encrypted MIN, both use it as the serial number instead of the identifier given to the
 * constructor.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CheckPointValue
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.NSAOtpRequest
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Party
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PartyExtension
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedParties
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Resource
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TwoStepVerificationRequestCodeObj
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.VerificationCodeRequest

import java.util.ArrayList

class RequestVerificationCodeRequest(private var recoveryIdentifier: String,
                                     private  var verificationCode: String,
                                     val  flow : String) {



    fun createNSARequest(): NSAOtpRequest {
        val nsaOtpRequest = NSAOtpRequest()
        nsaOtpRequest.setType("SMS")
        nsaOtpRequest.setIdentifier(recoveryIdentifier)
        nsaOtpRequest.setVerificationCode(verificationCode)
        return nsaOtpRequest
    }

    /**
     * This request carries no code: its resource lists only an SMS checkpoint type, and the party
     * has a single "productSerialNumber" extension with no value set.
     */
    fun createRequest(): TwoStepVerificationRequestCodeObj {
        val twoStepVerificationRequestCodeObj = TwoStepVerificationRequestCodeObj()
        val relatedList = ArrayList<RelatedParties>()

        val partyExtension = ArrayList<PartyExtension>()
        val checkPointValueList = ArrayList<CheckPointValue>()
        val resourceList = ArrayList<Resource>()
        val extension = PartyExtension()
        extension.setName("productSerialNumber")
        partyExtension.add(extension)

        val party = Party()
        party.setPartyExtension(partyExtension)
        val relatedParties = RelatedParties()
        relatedParties.setParty(party)
        relatedList.add(relatedParties)

        val resource = Resource()

        // Prefer the encrypted MIN when one is available
        if(GlobalLibraryValues.getxEncRidEncryptedMin() !=null && GlobalLibraryValues.getxEncRidEncryptedMin() !="")
            // This assigns the field, so the MIN replaces recoveryIdentifier for any later call on
            // this instance, including createNSARequest.
            recoveryIdentifier = GlobalLibraryValues.getxEncRidEncryptedMin()

        resource.setSerialNumber(recoveryIdentifier)
        resource.setResourceCategory("LINE")
        val checkPoint = CheckPointValue()
        checkPoint.setCheckPointType("SMS")
        checkPointValueList.add(checkPoint)
        resource.setCheckPoint(checkPointValueList)
        resourceList.add(resource)

        // A new RequestCommon is built on each call and populated by setAll() before it is
        // attached as the common section.
        val requestCommon = RequestCommon()
        requestCommon.setAll()

        val twoStepVerificationCodeRequest = TwoStepVerificationRequestCodeObj.TwoStepVerificationCodeRequest()
        twoStepVerificationCodeRequest.setRelatedParties(relatedList)
        twoStepVerificationCodeRequest.setResource(resourceList)
        twoStepVerificationRequestCodeObj.setTwoStepVerificationCodeRequest(twoStepVerificationCodeRequest)

        twoStepVerificationRequestCodeObj.setCommon(requestCommon)

        return twoStepVerificationRequestCodeObj

    }



    /**
     * Sends the code as a single CheckPointValue through setCheckPointValue, whereas createRequest
     * passes a list through setCheckPoint.
     */
    fun validateOtpRequest(): VerificationCodeRequest {
        val verificationCodeRequest = VerificationCodeRequest()
        val relatedList = ArrayList<RelatedParties>()
        val partyExtension = ArrayList<PartyExtension>()
        val resourceList = ArrayList<Resource>()
        val sourceExtention = PartyExtension()
        sourceExtention.setName("sourceSystem")
        sourceExtention.setValue("APP")

        val transactionIDExtension = PartyExtension()
        transactionIDExtension.setName("partyTransactionID")
        // Whole seconds since the epoch are appended directly to the device ID. For example,
        // device ID "dev1" at 1700000000123 ms gives "dev11700000000", so calls within the same
        // second on one device produce the same value.
        val currentTime = System.currentTimeMillis() / 1000
        transactionIDExtension.setValue(GlobalLibraryValues.getDeviceId() + currentTime)

        val brandExtension = PartyExtension()
        brandExtension.setName("brand")
        brandExtension.setValue(GlobalLibraryValues.getBrand())

        partyExtension.add(sourceExtention)
        partyExtension.add(transactionIDExtension)
        partyExtension.add(brandExtension)

        val party = Party()
        // Unlike the email builders, the party ID here is a constant from Party, and the role is
        // set to "internal" explicitly rather than by default.
        party.setPartyID(Party.PARTY_ID_TFAPP_BRAND)
        party.setLanguageAbility(GlobalLibraryValues.getLanguage())
        party.setPartyExtension(partyExtension)

        val relatedParties = RelatedParties()
        relatedParties.setParty(party)
        relatedParties.setRoleType("internal")
        relatedList.add(relatedParties)
        verificationCodeRequest.setRelatedParties(relatedList)

        val resource = Resource()
        resource.setResourceCategory("LINE")
        // Prefer the encrypted MIN when one is available
        if(GlobalLibraryValues.getxEncRidEncryptedMin() !=null && GlobalLibraryValues.getxEncRidEncryptedMin() !="")
            // This is the same override as in createRequest, and it also rewrites the field for
            // this instance.
            recoveryIdentifier = GlobalLibraryValues.getxEncRidEncryptedMin()

        resource.setSerialNumber(recoveryIdentifier)
        val checkPointValue = CheckPointValue()
        checkPointValue.setVerificationCode(verificationCode)
        checkPointValue.setCheckPointType("SMS")
        resource.setCheckPointValue(checkPointValue)
        resourceList.add(resource)
        verificationCodeRequest.setResource(resourceList)

        val requestCommon = RequestCommon()
        requestCommon.setAll()
        verificationCodeRequest.setCommon(requestCommon)

        return verificationCodeRequest
    }
}
