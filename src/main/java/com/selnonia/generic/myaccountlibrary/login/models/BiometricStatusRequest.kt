/*
 * Turns an account id and a biometric on/off flag into a Biometric request body. toRequest builds
 * a customer with that id and a single security preference, then attaches the related-party list
 * made by the private helper. The party's language and brand are read from GlobalLibraryValues
 * each time the helper runs, so they match the values set when toRequest is called. Each call
 * builds new objects and changes no state of this class.
 */
package com.selnonia.generic.myaccountlibrary.login.models

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.BioMetricCustomer
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Biometric
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Party
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PartyExtension
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Preference
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedParties

class BiometricStatusRequest (private val accountId : String, private val isTouchEnable : Boolean) {

    /**
     * Returns a one-element list: a party with a fixed party id and role "internal", tagged with
     * two extensions, source "APP" and the current brand.
     */
    private fun requestBuilderForRelatedParties(): java.util.ArrayList<RelatedParties> {
        val relatedPartiesList = java.util.ArrayList<RelatedParties>()
        val relatedParties = RelatedParties()
        val party = Party()
        party.setPartyID(Party.PARTY_ID_TFAPP_BRAND)
        party.setLanguageAbility(GlobalLibraryValues.getLanguage())
        val partyExtensionList = java.util.ArrayList<PartyExtension>()
        val partyExtensionSource = PartyExtension()
        partyExtensionSource.setName("source")
        partyExtensionSource.setValue("APP")
        partyExtensionList.add(partyExtensionSource)
        val partyExtensionBrand = PartyExtension()
        partyExtensionBrand.setName("brand")
        partyExtensionBrand.setValue(GlobalLibraryValues.getBrand())
        partyExtensionList.add(partyExtensionBrand)
        party.setPartyExtension(partyExtensionList)
        relatedParties.setParty(party)
        relatedParties.setRoleType("internal")
        relatedPartiesList.add(relatedParties)
        return relatedPartiesList
    }

    fun toRequest(): Biometric {
        val biometric = Biometric()

        biometric.setRelatedParties(requestBuilderForRelatedParties())

        val customer = BioMetricCustomer()
        customer.setId(accountId)

        val preferencesList = java.util.ArrayList<Preference>()
        val preference = Preference()
        preference.setType("security")
        // The flag goes into the body as the text "true" or "false", not as a boolean.
        preference.setBiometrics(isTouchEnable.toString())
        preferencesList.add(preference)

        customer.setPreferences(preferencesList)
        biometric.setCustomer(customer)

        return biometric

    }
}
