/*
 * Converts discovery event details and purchase order data into the analytics model types Event,
 * Order, Venue and Attraction, and sends key-value data to GoogleAnalytics. The event mapper
 * builds its venue and attraction lists through the two private helpers.
 */
package com.dranotix.purchase.internal.utils

import com.dranotix.purchase.Attraction
import com.dranotix.purchase.Event
import com.dranotix.purchase.Order
import com.dranotix.purchase.Venue
import com.dranotix.purchase.internal.OrderData
import com.dranotix.voltron.GoogleAnalytics
import com.dranotix.voltron.NetworkCallback
import com.dranotix.voltron.NetworkFailure
import com.dranotix.voltron.Voltron
import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData

import unnamed.getGMTDate

/**
 * A null event id or name throws through !!, while legacyId may be null; the venue and attraction
 * lists stay null when the event has none.
 */
internal fun getEventForAnalytics(event: DiscoveryEventDetailsData): Event {
    val id = event.id()!!
    val legacyId = event.legacyId()
    val name = event.name()!!
    return Event(
        id,
        legacyId,
        name,
        event.getGMTDate(),
        getAttractionListForAnalytics(event),
        getVenueListForAnalytics(event)
    )
}

/**
 * The fields are copied straight from OrderData in constructor order: id, resale flag, quantity,
 * base total, grand total and currency.
 */
internal fun getOrderForAnalytics(orderData: OrderData): Order {
    return Order(
        orderData.getOrderID(), orderData.isResale(), orderData.getTicketQuantity(), orderData.baseTotal,
        orderData.getGrandTotal(), orderData.getCurrencyCode()
    )
}

/**
 * Each venue needs a non-null id or the mapping throws, and a missing venue list gives null rather
 * than an empty list.
 */
private fun getVenueListForAnalytics(event: DiscoveryEventDetailsData): List<Venue>? {
    return event.venueDataList()?.map {
        val id = it.id()!!
        val legacyId = it.legacyId()
        val name = it.name()
        Venue(id, legacyId, name)
    }
}

private fun getAttractionListForAnalytics(event: DiscoveryEventDetailsData): List<Attraction>? {
    return event.attractionDataList()?.map {
        val id = it.id()!!
        val legacyId = it.legacyId()
        val name = it.name()
        Attraction(id, legacyId, name)
    }
}


/**
 * The data is not sent at all when Voltron reports no network, and both callbacks are empty, so a
 * failed send is dropped without notice.
 */
internal fun logDataInGA(queryData: Map<String, String>) {
    if (Voltron.isNetworkAvailible()) {
        GoogleAnalytics
            .getInstance()
            .trackData(queryData)
            .execute(object : NetworkCallback<Any>(){
                override fun onFail(error: NetworkFailure) {
                }
                override fun onSuccess(result: Any) {
                }
            })
    }
}
