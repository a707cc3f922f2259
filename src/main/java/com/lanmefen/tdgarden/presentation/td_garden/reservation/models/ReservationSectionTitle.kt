/*
 * Section heading with an optional button; assigning enableButton sets needUpdate, which stays
 * true until code outside this class clears it.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.models

data class ReservationSectionTitle(val title: String, val subtitle: String = "",
                                   val visibleButton: Boolean = false,
                                   val onButtonClick: (() -> Unit)? = null) :
    ReservationModel {
    /**
     * Declared in the body, so equals and copy ignore it.
     */
    var enableButton: Boolean = false
        set(value) {
            field = value
            needUpdate = true

        }
    var needUpdate: Boolean = false

}
