/*
 * Header item holding a photo string and a subtitle.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.models

data class ReservationTop(val photo: String, val subTitle: String) : ReservationModel
