/*
 * Marker type shared by the reservation list items; it declares no members.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.models

interface ReservationModel
