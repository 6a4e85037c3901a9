/*
 * Sends a POST whose JSON body pairs a customer record for the given account id with one internal
 * related party, and returns the response body as a String. loadDataFromNetwork is the entry
 * point: it calls the two private builders, serializes their result, and sends it through
 * SetupHttpURLConnection with the CCU OAuth type. The current brand from GlobalLibraryValues feeds
 * both the URL lookup and a party extension. createCacheKey depends only on accountId and is
 * independent of the network call.
 */
package com.selnonia.generic.myaccountlibrary.madmeapi

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.ObjectMapper
import com.octo.android.robospice.request.SpiceRequest
import com.selnonia.generic.myaccountcommonui.models.madmeapi.Customer
import com.selnonia.generic.myaccountcommonui.models.madmeapi.ExternalReference
import com.selnonia.generic.myaccountcommonui.models.madmeapi.CallaTorPartnerAccount
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Extension
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Party
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PartyExtension
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedParties
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection

/**
 * Posts the CallaTor partner account for the given account id and returns the raw response.
 */
class OpaqueIdDetailsRequest(val accountId:String) : SpiceRequest<String>(String::class.java) {

    @Throws(Exception::class)
    override fun loadDataFromNetwork(): String {
        var url = RestfulURL.getUrl(133, GlobalLibraryValues.getBrand())

        val nonDefaultMapper = ObjectMapper()
        // NON_DEFAULT leaves null and default-valued properties out of the body, so fields the
        // builders never set are not sent.
        nonDefaultMapper.setSerializationInclusion(JsonInclude.Include.NON_DEFAULT)
        val callaTorPartnerAccount = CallaTorPartnerAccount(requestBuilderForCustomer(accountId),requestBuilderForRelatedParties())
        val request = nonDefaultMapper.writeValueAsString(callaTorPartnerAccount)

        // The class name string is passed along with the body, and the result of executeRequest is
        // returned unchanged. Any exception it throws propagates to the caller, as the @Throws
        // declares.
        return SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", request, this.javaClass.toString()).executeRequest()
    }

    /**
     * Returns a one-element list holding an "internal" party. Its language comes from
     * GlobalLibraryValues, and its extensions are, in order, source=APP and brand=<current brand>.
     */
    private fun requestBuilderForRelatedParties(): ArrayList<RelatedParties> {
        val relatedParties = ArrayList<RelatedParties>()
        val relatedParty = RelatedParties()
        val party = Party()
        party.languageAbility = GlobalLibraryValues.getLanguage()
        val partyExtensionList = ArrayList<PartyExtension>()
        val partyAttribute = PartyExtension()
        partyAttribute.name = "source"
        partyAttribute.value = "APP"
        partyExtensionList.add(partyAttribute)

        val partyAttribute2 = PartyExtension()
        partyAttribute2.name = "brand"
        partyAttribute2.value = GlobalLibraryValues.getBrand()
        partyExtensionList.add(partyAttribute2)

        party.partyExtension = partyExtensionList
        relatedParty.party = party
        relatedParty.roleType = "internal"
        relatedParties.add(relatedParty)
        return relatedParties
    }



    /**
     * Builds one external reference, "callator", whose "deviceID" extension carries the channel id,
     * not a device id.
     */
    private fun requestBuilderForCustomer(accountId: String): Customer {

        val extension = Extension()
        extension.name = "deviceID"
        extension.value = GlobalLibraryValues.getChannelId()
        // The list is declared read-only but created as an ArrayList, so the cast below succeeds.
        // It ends up holding exactly one extension.
        val extensions:List<Extension> = ArrayList()

        (extensions as ArrayList).add(extension)

        val externalReference = ExternalReference(extensions,"callator")

        val externalReferences:List<ExternalReference> = ArrayList()
        (externalReferences as ArrayList).add(externalReference)

        // Customer takes the external references first and the account id second.
        return Customer(externalReferences,accountId)

    }

    /**
     * The prefix and account id are joined with no separator, so account "123" gives
     * "CALLATOR_PARTNER_ACCOUNT123".
     */
    fun createCacheKey():String {
        return "CALLATOR_PARTNER_ACCOUNT$accountId"
    }

}
