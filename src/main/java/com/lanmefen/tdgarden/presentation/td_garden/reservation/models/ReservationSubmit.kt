/*
 * Submit row that carries only the action to run when pressed.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.models

class ReservationSubmit(val onButtonClicked: () -> Unit) : ReservationModel
