/*
 * A name and value string pair that parcels as two strings in declaration order, name first and
 * then value.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

data class PartyExtension(
    val name: String = "",
    val value: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartyExtension> = Creator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }
    class Creator : Parcelable.Creator<PartyExtension> {
        override fun createFromParcel(parcel: Parcel): PartyExtension {
            // Arguments are read in the order writeToParcel wrote them, so swapping the reads
            // would swap name and value. Both fields are non-null, so the !! holds for data this
            // class wrote.
            return PartyExtension(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PartyExtension?> {
            return arrayOfNulls(size)
        }

    }
}
