/*
 * Carries an update type and two display strings through an Android Parcel. The enum is written by
 * name and both strings in a fixed order, which Creator reads back in that same order.
 */
package com.selnonia.generic.myaccountlibrary.appupdate

import android.os.Parcel
import android.os.Parcelable

data class UpdateAppData(
    val updateType: AppUpdateType,
    val heading: String,
    val subHeading: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(updateType.name)
        dest.writeString(heading)
        dest.writeString(subHeading)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UpdateAppData> {
        override fun createFromParcel(parcel: Parcel): UpdateAppData {
            // Reads must follow the write order, and valueOf throws if the stored name matches no
            // AppUpdateType constant.
            val updateType = AppUpdateType.valueOf(parcel.readString()!!)
            val heading = parcel.readString()
            val subHeading = parcel.readString()
            return UpdateAppData(
                updateType,
                heading!!,
                subHeading!!
            )
        }

        override fun newArray(size: Int): Array<UpdateAppData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateAppData> = Creator()
    }
}
