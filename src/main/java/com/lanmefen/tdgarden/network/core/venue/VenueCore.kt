/*
 * Declares the venue data contract used by the network layer: reading and writing notification
 * categories, menu lists, points of interest for a location, and search. Each call returns nothing
 * and hands its result to a listener as a Response. Callers therefore branch on that wrapper
 * rather than on a return value or an exception.
 */
package com.lanmefen.tdgarden.network.core.venue

import com.alnovex.emkitmanager.holder.SearchResultItem
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject
import com.alnovex.mapsmanager.holder.Maps
import com.lanmefen.tdgarden.network.core.Response

interface VenueCore {
    fun getNotificationsCategories(listener: (Response<List<NotificationCategoryObject>>) -> Unit)
    fun updateNotificationsCategories(categoriesList: List<NotificationCategory>, listener: (Response<Boolean>) -> Unit)
    /**
     * Profile and parking menus take their menu id from the caller. The other menu calls name no
     * id, which leaves the choice of menu to the implementation.
     */
    fun getProfileMenuItems(menuId: String, listener: (Response<List<EmVenueSubMenuList>>) -> Unit)
    fun getParkingMenuItems(menuId: String, listener: (Response<List<EmVenueSubMenuList>>) -> Unit)
    fun getTDAboutMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit)
    fun getArenaMapsMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit)

    fun getTDMoreMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit)
    fun getTDTicketsMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit)

    fun getHOCMoreMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit)
    fun getHOCTicketsMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit)
    fun getHOCHomeMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit)
    fun getHOCHomeHeroMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit)
    fun getTDHomeFeatureMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit)

    fun getPoiForLocation(locationId: String, listener: (Response<Maps?>) -> Unit)
    fun getSearchResult(query: String, listener: (Response<List<SearchResultItem>>) -> Unit)
}
