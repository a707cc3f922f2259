/*
 * Groups the time slots of one availability entry as a non-null list.
 */
package com.lanmefen.tdgarden.network.data.sevenrooms

class SevenRoomsAvailableTimes(val times: List<SevenRoomsAvailableTime>)
