/*
 * Parcelable holder for one occurrence's start and stop dates, ticket link and TBD flag.
 */
package com.lanmefen.tdgarden.network.data.event

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Occurrence (
    val eventStartDate: String?,
    val eventStopDate: String?,
    val ticketURL: String?,
    val startTimeTBD: Boolean?
) : Parcelable
