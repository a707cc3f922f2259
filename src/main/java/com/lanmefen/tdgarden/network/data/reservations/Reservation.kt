/*
 * Models one reservation decoded by Gson, whose @SerializedName keys map the snake_case JSON
 * fields, and passes it between Android components as a Parcelable. Start and end stay raw
 * timestamp strings that the getters turn into display text on each read through
 * apiDateToObjectOrNull. Each nullable Int is parceled as a presence flag followed by its value.
 */
package com.lanmefen.tdgarden.network.data.reservations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

data class Reservation(
    @SerializedName("facility_title")
    val facilityTitle: String?,
    val starts: String,
    val ends: String,
    val price: Int?,
    @SerializedName("display_currency_symbol")
    val currencySymbol: String?,
    @SerializedName("barcode_content")
    val barcodeContent: String?,
    @SerializedName("display_id")
    val displayId: String?,
    @SerializedName("rental_id")
    val rentalId: Int?
) : Parcelable {


    /**
     * Each nullable Int is a flag followed by the value only when the flag is non-zero; reordering
     * or dropping any read shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(facilityTitle)
        parcel.writeString(starts)
        parcel.writeString(ends)
        // A 0 flag stands for null; otherwise 1 precedes the value, matching the constructor's
        // conditional read.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(price)
        }
        parcel.writeString(currencySymbol)
        parcel.writeString(barcodeContent)
        parcel.writeString(displayId)
        if (rentalId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rentalId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Computed on each read, so a reservation that Gson made without its constructor has them too.
     * An unparseable start gives an empty string rather than null.
     */
    val listDate get() =
            starts.apiDateToObjectOrNull()?.let {
                SimpleDateFormat("MMMM d, yyyy", Locale.US).format(it)
            } ?: ""

    val startDisplayDate: String get() =
            starts.apiDateToObjectOrNull()?.let {
                SimpleDateFormat("EEE, MMM d", Locale.US).format(it)
            } ?: ""

    /**
     * The formatter uses the device's default time zone, so a UTC start of T14:05:00Z shows as
     * 2:05 PM only on a device set to UTC.
     */
    val startTime: String get() =
            starts.apiDateToObjectOrNull()?.let {
                SimpleDateFormat("h:mm a", Locale.US).format(it)
            } ?: ""

    /**
     * Same empty-string fallback as the start getters, but parsed from ends.
     */
    val endTime: String get() =
            ends.apiDateToObjectOrNull()?.let {
                SimpleDateFormat("h:mm a", Locale.US).format(it)
            } ?: ""

    val endDisplayDate: String get() =
            ends.apiDateToObjectOrNull()?.let {
                SimpleDateFormat("EEE, MMM d", Locale.US).format(it)
            } ?: ""

    companion object CREATOR : Parcelable.Creator<Reservation> {
        override fun createFromParcel(parcel: Parcel): Reservation {
            return Reservation(parcel)
        }

        override fun newArray(size: Int): Array<Reservation?> {
            return arrayOfNulls(size)
        }
    }
}
