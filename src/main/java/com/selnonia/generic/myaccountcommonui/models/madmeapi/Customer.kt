/*
 * Parcelable customer record holding external references and an id. writeToParcel writes the
 * reference count, then each reference inline through its own writeToParcel, then the id, and
 * createFromParcel reads them back in exactly that order.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

data class Customer(
    val externalReferences: List<ExternalReference> = emptyList(),
    val id: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(externalReferences.size)
        externalReferences.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Customer> {
        override fun createFromParcel(parcel: Parcel): Customer {
            return Customer(
                mutableListOf<ExternalReference>().apply {
                    repeat(parcel.readInt()) {
                        // Calls the creator directly to match the inline write, because no
                        // class-name header precedes each entry in the stream.
                        add(ExternalReference.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Customer?> {
            return arrayOfNulls(size)
        }
    }
}
