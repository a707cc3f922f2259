/*
 * Holds one calendar cell: day of month, zero-based Calendar month, year, optional events, and
 * selected and hidden flags. Equality and hashing use only the date, so Days for the same date
 * match whatever their events or flags. The object is passed as a Parcelable broadcast extra.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.lanmefen.tdgarden.utils.widgets.calendar

import android.os.Parcel
import android.os.Parcelable

import com.lanmefen.tdgarden.network.data.event.VenueEvent
import kotlinx.parcelize.parcelableCreator

import java.util.Calendar

class Day constructor(
    val day: Int,
    val month: Int,
    val year: Int,
    val events: List<VenueEvent>? = null,
    var selected: Boolean,
    val hidden: Boolean = false
) : Parcelable {
    /**
     * False for both a null list and an empty one.
     */
    val hasEvents = events != null && events.isNotEmpty()
    /**
     * All category names of all events in one flat list. Events with null categories add nothing,
     * and null events give an empty list.
     */
    val eventNames = events?.map { it.categories?.map { c -> c.name } ?: arrayListOf() }?.flatten() ?: arrayListOf()

    /**
     * Takes day, month and year from the Calendar, so month stays zero-based.
     */
    constructor(
        date: Calendar,
        events: List<VenueEvent>? = null,
        selected: Boolean = false,
        hidden: Boolean = false
    ) : this(date[Calendar.DAY_OF_MONTH], date[Calendar.MONTH], date[Calendar.YEAR], events, selected, hidden)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Day

        if (day != other.day) return false
        if (month != other.month) return false
        if (year != other.year) return false

        return true
    }

    /**
     * Combines the three date fields with factor 31. For example, day 1, month 0, year 10 gives
     * (1*31 + 0)*31 + 10 = 971.
     */
    override fun hashCode(): Int {
        var result = day
        result = 31 * result + month
        result = 31 * result + year
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(day)
        parcel.writeInt(month)
        parcel.writeInt(year)
        // A null list is written as a single 0. Otherwise 1 is written, then the count, then each
        // event; two events give 1, 2, event, event.
        if (events == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(events.size)
            events.forEach { e -> e.writeToParcel(parcel, flags) }
        }
        // Booleans are stored as ints, 1 for true and 0 for false.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Day> {
        override fun createFromParcel(parcel: Parcel): Day {
            // Kotlin evaluates arguments left to right, so these reads follow the order
            // writeToParcel wrote them in.
            return Day(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    // The count read here says how many VenueEvents follow. Each one is rebuilt
                    // with the parcelize-generated creator.
                    val size = parcel.readInt()
                    val list = ArrayList<VenueEvent>(size)
                    (0 until size).forEach { _ ->
                        list.add(parcelableCreator<VenueEvent>().createFromParcel(parcel))
                    }
                    list
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Day?> {
            return arrayOfNulls(size)
        }
    }
}
