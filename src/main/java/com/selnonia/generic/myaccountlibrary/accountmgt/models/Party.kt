/*
 * Holds language, ID and extensions; language defaults to GlobalLibraryValues.getLanguage() per
 * instance.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues

data class Party(
    val languageAbility: String? = GlobalLibraryValues.getLanguage(),
    val partyExtension: List<PartyExtension?>? = null,
    val partyID: String? = null
)
