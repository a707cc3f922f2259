/*
 * Holds a reservation's date, time, party size and duration. Each assignment to one of these four
 * is logged and the whole item is passed to the callback.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.models

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import timber.log.Timber

class ReservationDateItem(private val onItemUpdate: (ReservationDateItem) -> Unit) :
    ReservationModel {
    var date: String by notifyDelegate("")
    var time: String by notifyDelegate("")
    var partySize: Int by notifyDelegate(0)
    var durationInMinutes: Int by notifyDelegate(-1)
    /**
     * Not delegated, so changing it neither logs nor calls onItemUpdate.
     */
    var showDuration = false

    private fun <T> notifyDelegate(init: T): ReadWriteProperty<Any?, T> =
        Delegates.observable(init) { property, oldValue, newValue ->
            Timber.e("Reservation ${property.name}: new: $newValue  # old: $oldValue")
            onItemUpdate(this)
        }
}
