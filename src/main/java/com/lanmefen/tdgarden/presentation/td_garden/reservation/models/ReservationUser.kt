/*
 * Contact details for a reservation, prefilled from the cached profile when it exists. Each
 * assignment passes the item to the callback, and validate() checks all four fields.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.models

import android.util.Patterns
import com.lanmefen.tdgarden.utils.helpers.DataCache
import java.util.regex.Pattern
import kotlin.properties.Delegates

class ReservationUser(private val onItemUpdate: (ReservationUser) -> Unit) : ReservationModel {
    /**
     * Only ten digits grouped 3-3-4 with hyphens match, e.g. 555-123-4567; spaces or a leading +
     * fail.
     */
    private val numberPattern = Pattern.compile("^\\d\\d\\d-\\d\\d\\d-\\d\\d\\d\\d\$")
    private fun <T> notifyDelegate(init: T) = Delegates.observable(init) { _, _, _ ->
        onItemUpdate(this)
    }

    /**
     * Initial values are read from the cache at construction and do not call onItemUpdate.
     */
    var firstName: String by notifyDelegate(DataCache.profile?.getFirstName ?: "")
    var lastName: String by notifyDelegate(DataCache.profile?.getLastName ?: "")
    var phoneNumber: String by notifyDelegate(DataCache.profile?.phone ?: "")
    var email: String by notifyDelegate(DataCache.profile?.userName ?: "")

    fun validate(): Boolean {
        return !firstName.isBlank() && !lastName.isBlank() && numberPattern.matcher(phoneNumber).matches() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
