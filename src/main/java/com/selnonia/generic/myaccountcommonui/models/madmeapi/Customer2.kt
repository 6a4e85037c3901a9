/*
 * Parcelable, Jackson-bound holder for a list of ExternalReference2 entries. Its parcel form is
 * the list size followed by each entry written inline. createFromParcel reads the count and calls
 * the entry creator that many times, so both methods must stay in step.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Customer2(
    @param:JsonProperty("externalReferences")
    val externalReferences: List<ExternalReference2> = emptyList()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(externalReferences.size)
        externalReferences.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Customer2> {
        override fun createFromParcel(parcel: Parcel) = Customer2(
            mutableListOf<ExternalReference2>().apply {
                // A count of zero leaves the list empty. For example, a count of 2 reads two
                // entries back to back.
                repeat(parcel.readInt()) {
                    add(ExternalReference2.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<Customer2?> = arrayOfNulls(size)
    }
}
