/*
 * Describes one time slot by its display time and the slot's full datetime string, with a
 * selection flag whose setter raises needUpdate.
 */
package com.lanmefen.tdgarden.network.data.sevenrooms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationModel

data class SevenRoomsAvailableTime(val time: String, @SerializedName("real_datetime_of_slot") val realDateTime: String) : Parcelable, ReservationModel {
    /**
     * Stays true until other code clears it; assigning selected, even to its current value, sets
     * it again.
     */
    var needUpdate = false

    // Changing the selection marks the item as needing a refresh
    var selected = false
        set(value) {
            field = value
            needUpdate = true
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the two strings, in the order createFromParcel reads them, so a restored slot
     * starts with selected and needUpdate both false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(time)
        out.writeString(realDateTime)
    }

    companion object CREATOR : Parcelable.Creator<SevenRoomsAvailableTime> {
        override fun createFromParcel(parcel: Parcel): SevenRoomsAvailableTime {
            return SevenRoomsAvailableTime(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SevenRoomsAvailableTime?> {
            return arrayOfNulls(size)
        }

    }
}
