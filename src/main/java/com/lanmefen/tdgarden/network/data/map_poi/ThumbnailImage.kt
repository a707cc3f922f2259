/*
 * Carries a thumbnail's pixel size, resolution label and source as a Parcelable so it can pass
 * between Android components.
 */
package com.lanmefen.tdgarden.network.data.map_poi

import android.os.Parcel
import android.os.Parcelable

data class ThumbnailImage(
    val height: Int,
    val resolution: String,
    val src: String,
    val width: Int
): Parcelable{
    /**
     * Reads the fields in the same order writeToParcel writes them; a null string in the parcel
     * makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(height)
        parcel.writeString(resolution)
        parcel.writeString(src)
        parcel.writeInt(width)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThumbnailImage> {
        override fun createFromParcel(parcel: Parcel): ThumbnailImage {
            return ThumbnailImage(parcel)
        }

        override fun newArray(size: Int): Array<ThumbnailImage?> {
            return arrayOfNulls(size)
        }
    }
}
