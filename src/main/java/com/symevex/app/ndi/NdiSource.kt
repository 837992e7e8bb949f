/*
 * Holds a source's name and url and makes them Parcelable. writeToParcel writes the name and then
 * the url, and the Parcel constructor, called through CREATOR, reads them back in that same order.
 */
package com.symevex.app.ndi

import android.os.Parcel
import android.os.Parcelable

data class NdiSource(
    val name: String,
    val url: String
) : Parcelable {

    val displayName: String
        get() = name

    /**
     * If the parcel holds a null string, this throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NdiSource> = object : Parcelable.Creator<NdiSource> {
            override fun createFromParcel(parcel: Parcel) = NdiSource(parcel)

            override fun newArray(size: Int) = arrayOfNulls<NdiSource>(size)
        }
    }
}
