/*
 * Describes the calling party; languageAbility defaults to GlobalLibraryValues.getLanguage(),
 * evaluated each time an instance is constructed.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues

data class RequestParty(
    val partyID: String,
    val languageAbility: String = GlobalLibraryValues.getLanguage(),
    val partyExtension: List<RequestPartyExtension>
)
