/*
 * Parcelable, Jackson-bound wrapper around a list of this package's Extension values. Each entry
 * is written inline after a size count and read back through Extension.CREATOR.
 */
package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ExternalReference2(
    @param:JsonProperty("extension")
    val extension: List<Extension> = emptyList()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(extension.size)
        extension.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExternalReference2> {
        override fun createFromParcel(parcel: Parcel) = ExternalReference2(
            mutableListOf<Extension>().apply {
                repeat(parcel.readInt()) {
                    // Reads the entry directly, with no class-name header expected, mirroring the
                    // inline writeToParcel call above.
                    add(Extension.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<ExternalReference2?> = arrayOfNulls(size)
    }
}
