/*
 * Name/value pair that Jackson builds from JSON properties of the same names. It travels in a
 * parcel as two strings, name first.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Extension(
    @param:JsonProperty("name")
    val name: String = "",
    @param:JsonProperty("value")
    val value: String = "",
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Extension> {
        /**
         * Reads in write order. The !! throws if the parcel holds a null string, although
         * writeToParcel only ever writes these non-null fields.
         */
        override fun createFromParcel(parcel: Parcel): Extension {
            return Extension(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Extension?> {
            return arrayOfNulls(size)
        }
    }
}
