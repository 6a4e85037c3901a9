package com.selnonia.generic.myaccountcommonui.models.madmeapi

import android.os.Parcel
import android.os.Parcelable

import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Extension

// region ExternalReference
/**
 * Data model class representing an external reference, containing a list of extensions and a partner name.
 *
 * Implements the Parcelable interface for efficient data transfer between Android components.
 *
 * @property extension List of [Extension] objects associated with this external reference.
 * @property partnerName Name of the partner associated with this external reference.
 */
data class ExternalReference(
    val extension: List<Extension> = emptyList(), // List of extensions associated with the external reference
    val partnerName: String = "" // Name of the partner
) : Parcelable {

    /**
     * Writes the data of this object to a Parcel.
     *
     * @param parcel The Parcel to which the object's data is written.
     * @param flags Additional flags (if any) for how the object should be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(extension.size) // Write the size of the extension list
        // This Extension is the imported restpojos type, not the Extension model in this package.
        // writeParcelable stores each element's class name before its data.
        extension.forEach { parcel.writeParcelable(it, flags) } // Write each Extension to the Parcel
        parcel.writeString(partnerName) // Write the partner name to the Parcel
    }

    /**
     * Describes the special types of contents (if any) that are present in the Parcelable object’s marshaled representation.
     *
     * @return An integer indicating the kinds of special objects present in the Parcelable representation.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExternalReference> {
        /**
         * Creates a new instance of [ExternalReference] from a Parcel.
         *
         * This method is used by the Parcelable framework to instantiate the class when reading from a Parcel.
         *
         * @param parcel The Parcel to read the object's data from.
         * @return A new instance of [ExternalReference] populated with data from the Parcel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ExternalReference = ExternalReference(
            mutableListOf<Extension?>().apply {
                // The count must come first, as writeToParcel writes it. A count of 0 gives an
                // empty list, then partnerName is read.
                val size = parcel.readInt() // Read the size of the extension list
                for (i in 0 until size) {
                    // readParcelable resolves each element by its stored class name through this
                    // class's loader. The result is cast unchecked to List<Extension> below.
                    add(parcel.readParcelable(ExternalReference::class.java.classLoader)) // Read each Extension from the Parcel
                }
            } as List<Extension>,
            parcel.readString()!! // Read the partner name from the Parcel
        )

        /**
         * Creates a new array of [ExternalReference] objects.
         *
         * This method is used by the Parcelable framework to create an array of the class type.
         *
         * @param sz The size of the array to create.
         * @return A new array of [ExternalReference] with the specified size.
         */
        override fun newArray(sz: Int): Array<ExternalReference?> = arrayOfNulls(sz)
    }
}
// endregion
