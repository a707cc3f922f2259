/*
 * Starts one StubServer for the whole class and exposes its URL through the tdgarden.stub.url
 * system property, then loads the events list through VenueFwkManager and checks the total count
 * and the Winter Ice Show entries.
 */
package com.lanmefen.tdgarden.network.core.venuefwk

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The events list: a recurring event becomes one entry per occurrence, with the occurrence's dates and ticket link. */
@RunWith(RobolectricTestRunner::class)
class VenueFwkManagerTest {
    companion object {
        /**
         * Assigned in startServer and read in stopServer; because it is lateinit, stopServer
         * throws if startServer failed before the assignment.
         */
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("tdgarden.stub.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun recurringEventIsExpandedIntoItsOccurrences() {
        val events = VenueFwkManager().getTDEventList()
        val iceShow = events.filter { it.eventTitle == "Winter Ice Show" }.map { "${it.eventStartDate} ${it.ticketUrl}" }
        assertEquals(9, events.size)
        // Each expected line goes through StubServer::shift before the comparison, and the lists
        // are compared in order, so entries in a different order fail the test.
        assertEquals(listOf(
            "2027-02-05 18:00:00.0 https://tickets.venue.example/event/103-1",
            "2027-02-06 14:00:00.0 https://tickets.venue.example/event/103-2",
            "2027-02-07 18:00:00.0 https://tickets.venue.example/event/103-3").map(StubServer::shift), iceShow)
    }
}
