/*
 * Wraps the list of availability entries; the list may be null.
 */
package com.lanmefen.tdgarden.network.data.sevenrooms

class SevenRoomsAvailableTimeData(val availability: List<SevenRoomsAvailableTimes>?)
