/*
 * Holds an optional Customer2 and a Status read from JSON by Jackson under the named keys, and
 * flattens both into a Parcel. A leading int flag marks whether customer is present, and the
 * Status always follows it.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class PartnerAccountResponse(
    @JsonProperty("customer")
    val customer: Customer2? = null,
    @JsonProperty("status")
    val status: Status = Status()
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerAccountResponse> = Creator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag comes before customer so the reader knows whether to call Customer2.CREATOR; 0
        // means null, and nothing more is written for the customer.
        dest.writeInt(if (customer == null) 0 else 1)
        if (customer != null)
            customer!!.writeToParcel(dest, flags)

        status.writeToParcel(dest, flags)
    }
    class Creator : Parcelable.Creator<PartnerAccountResponse> {
        override fun createFromParcel(parcel: Parcel): PartnerAccountResponse =
            PartnerAccountResponse(
                if (parcel.readInt() == 0) null else Customer2.CREATOR.createFromParcel(parcel),
                Status.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<PartnerAccountResponse?> = arrayOfNulls(size)
    }
}
