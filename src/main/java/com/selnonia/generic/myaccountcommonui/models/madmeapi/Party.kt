/*
 * Pairs a language string with a list of PartyExtension entries and parcels them in a fixed order:
 * the string, the list size, then each extension written inline through its own writeToParcel.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

data class Party(
    val languageAbility: String = "",
    val partyExtension: List<PartyExtension> = listOf()
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Party> = Creator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(languageAbility)
        dest.writeInt(partyExtension.size)
        // Entries carry no type header, so createFromParcel must read them back directly through
        // PartyExtension.CREATOR, one per counted item.
        partyExtension.forEach { it.writeToParcel(dest, flags) }
    }
    class Creator : Parcelable.Creator<Party> {
        override fun createFromParcel(parcel: Parcel): Party {
            // languageAbility is a non-null String, so a parcel written by this class holds a
            // non-null value here.
            val languageAbility = parcel.readString()!!
            val size = parcel.readInt()
            val partyExtensions = mutableListOf<PartyExtension>()
            for (i in 0 until size) {
                partyExtensions.add(PartyExtension.CREATOR.createFromParcel(parcel))
            }
            return Party(languageAbility, partyExtensions)
        }

        override fun newArray(size: Int): Array<Party?> {
            return arrayOfNulls(size)
        }

    }
}
