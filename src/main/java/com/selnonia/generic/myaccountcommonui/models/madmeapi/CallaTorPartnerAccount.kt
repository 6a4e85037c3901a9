/*
 * Carries a customer together with its related parties and moves both across a Parcel.
 * writeToParcel and Creator.createFromParcel must stay in step: the customer first, then an int
 * count, then one parcelable entry per party, read back in that same order.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedParties

data class CallaTorPartnerAccount(
    var customer: Customer = Customer(),
    var relatedParties: List<RelatedParties> = listOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallaTorPartnerAccount> = Creator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        customer.writeToParcel(dest, flags)
        dest.writeInt(relatedParties.size)
        // Each party is written with writeParcelable, so the reader must use readParcelable with a
        // class loader rather than a type's CREATOR.
        relatedParties.forEach { dest.writeParcelable(it, flags) }
    }

    class Creator : Parcelable.Creator<CallaTorPartnerAccount> {
        override fun createFromParcel(parcel: Parcel): CallaTorPartnerAccount {
            val customer = Customer.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val relatedParties = mutableListOf<RelatedParties?>()
            // A count of 2 reads exactly two parcelables, and an empty list writes 0 so this loop
            // is skipped.
            for (i in 0 until size) {
                relatedParties.add(parcel.readParcelable(CallaTorPartnerAccount::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            val parties = relatedParties as List<RelatedParties>
            return CallaTorPartnerAccount(customer, parties)
        }

        override fun newArray(size: Int): Array<CallaTorPartnerAccount?> {
            return arrayOfNulls(size)
        }

    }
}
