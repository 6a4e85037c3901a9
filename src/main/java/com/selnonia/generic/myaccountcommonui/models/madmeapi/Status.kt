/*
 * Holds a code, description and message that Jackson fills from JSON keys of the same names, and
 * parcels them as three strings in that order.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Status(
    @JsonProperty("code")
    val code: String = "",
    @JsonProperty("description")
    val description: String = "",
    @JsonProperty("message")
    val message: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = Creator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(description)
        dest.writeString(message)
    }
    class Creator : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // Reads are positional, so these three calls must match the write order of code,
            // description and message, or the fields come back mixed.
            return Status(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }
}
