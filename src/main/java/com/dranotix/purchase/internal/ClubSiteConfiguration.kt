/*
 * Holds three optional site settings that Gson fills from the JSON keys named in @SerializedName,
 * turns them into a query-string fragment through toString, and passes them between Android
 * components as a Parcelable. writeToParcel and CREATOR must read and write the fields in the same
 * order.
 */
package com.dranotix.purchase.internal

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

internal data class ClubSiteConfiguration(
    @SerializedName("artistid") val artistid: String? = "",
    @SerializedName("isResaleSoftLanding") val isResaleSoftLanding: Boolean?,
    @SerializedName("extraParams") val extraParams: String? = ""
) : Parcelable {

    override fun toString(): String {
        val builder = StringBuilder()

        // All three fields must be non-null here, since each !! throws on null; for example,
        // artistid "42", isResaleSoftLanding true and extraParams "" give
        // "&artistid=42&landing=s".
        if (artistid!!.length > 0) {
            builder.append("&artistid=").append(artistid)
        }
        if (isResaleSoftLanding!!) {
            builder.append("&landing=s")
        }
        // extraParams is appended verbatim, with no "&" added in front.
        if (extraParams!!.length > 0) {
            builder.append(extraParams)
        }
        return builder.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here (artistid, presence flag, optional value, extraParams) is the order
     * createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(artistid)
        // Presence flag, followed by the value only when it is set
        parcel.writeInt(if (isResaleSoftLanding != null) 1 else 0)
        if (isResaleSoftLanding != null) {
            parcel.writeInt(if (isResaleSoftLanding) 1 else 0)
        }
        parcel.writeString(extraParams)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ClubSiteConfiguration> = object : Parcelable.Creator<ClubSiteConfiguration> {
            override fun createFromParcel(parcel: Parcel): ClubSiteConfiguration {
                // The first readInt is the presence flag, and the second runs only when that flag
                // is nonzero, so a null boolean uses one int and a set boolean uses two.
                return ClubSiteConfiguration(
                    parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString()
                )

            }

            override fun newArray(size: Int): Array<ClubSiteConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
