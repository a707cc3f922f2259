/*
 * Serves venue data by forwarding each request to an EmkitMaster and turning its notifier
 * callbacks into a SuccessResponse or ErrorResponse for the caller's listener. Menu requests go
 * through two private helpers. getMenuItems returns the flattened sub-menu items, while
 * getSectionMenuItems also inserts a header item before each section. Both helpers read and write
 * the companion cachedMenuItems map, and getPoiForLocation uses cachedMaps, so cached data is
 * shared by every instance. A cache hit calls the listener directly, before the method returns; a
 * miss waits for the EmkitMaster callback.
 */
package com.lanmefen.tdgarden.network.core.venue

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier
import com.alnovex.emkitmanager.holder.SearchResultItem
import com.alnovex.emkitmanager.holder.SearchResults
import com.alnovex.emvenue.holder.MenuListNotifier
import com.alnovex.emvenue.model.EmVenueMenuResponse
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.alnovex.initv2.holder.NotificationCatNotifier
import com.alnovex.initv2.holder.NotificationCategoriesNotifier
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier
import com.lanmefen.tdgarden.BuildConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.utils.extension.sectionName
import org.json.JSONObject

class VenueManager(context: Context) : VenueCore {

    companion object {
        /**
         * Keyed by menu id and shared by both helpers, so an id filled by one helper is served
         * unchanged by the other. Nothing in this class removes entries; they are only added or
         * replaced.
         */
        var cachedMenuItems = HashMap<String, List<EmVenueSubMenuList>>()
        /** Keyed by location id; a location's first non-null result is served to its later calls. */
        var cachedMaps = HashMap<String, Maps?>()
    }

    /**
     * Every request below goes through this instance, taken from the context passed to the
     * constructor.
     */
    private val mEmkitMaster: EmkitMaster = EmkitMaster.getInstance(context)

    override fun getNotificationsCategories(listener: (Response<List<NotificationCategoryObject>>) -> Unit) {
        mEmkitMaster.getNotificationCategories(
            object : NotificationCategoriesNotifier {
                override fun onFailure(message: String) {
                    listener(ErrorResponse(message))
                }

                override fun onSuccess(categories: List<NotificationCategoryObject>) {
                    listener(SuccessResponse(categories))
                }
            })
    }

    override fun updateNotificationsCategories(categoriesList: List<NotificationCategory>, listener: (Response<Boolean>) -> Unit) {
        mEmkitMaster.setNotificationCategories(
            categoriesList,
            object : NotificationCatNotifier {
                override fun onFailure(message: String) {
                    listener(ErrorResponse(message))
                }

                // The returned JSON is not read; success is reported only as true.
                override fun onSuccess(response: JSONObject) {
                    listener(SuccessResponse(true))
                }

            }
        )
    }

    /**
     * Profile menus come back flat, while the parking menu below goes through the sectioned helper
     * and gets header items.
     */
    override fun getProfileMenuItems(menuId: String, listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getMenuItems(menuId, listener)
    }

    override fun getParkingMenuItems(menuId: String, listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getSectionMenuItems(menuId, listener)
    }

    override fun getTDAboutMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        // BuildConfig ids are turned into strings so they key the cache the same way as ids passed
        // in by callers.
        getSectionMenuItems(BuildConfig.TD_GARDEN_ABOUT_MENU_ID.toString(), listener)
    }

    override fun getArenaMapsMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getSectionMenuItems(BuildConfig.MAP_OPTIONS_MENU_ID.toString(), listener)
    }

    override fun getTDMoreMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getMenuItems(BuildConfig.TD_GARDEN_MORE_MENU_ID.toString(), listener)
    }

    override fun getTDTicketsMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getMenuItems(BuildConfig.TD_GARDEN_TICKETS_MENU_ID.toString(), listener)
    }

    override fun getHOCMoreMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getMenuItems(BuildConfig.THE_HUB_MORE_MENU_ID.toString(), listener)
    }

    override fun getHOCTicketsMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getMenuItems(BuildConfig.THE_HUB_TICKETS_HOME_MENU_ID.toString(), listener)
    }

    override fun getHOCHomeMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getMenuItems(BuildConfig.THE_HUB_HOME_MENU_ID.toString(), listener)
    }

    override fun getHOCHomeHeroMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getMenuItems(BuildConfig.HOC_HOME_HERO_MENU_ID.toString(), listener)
    }

    override fun getTDHomeFeatureMenuItems(listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        getMenuItems(BuildConfig.TD_GARDEN_HOME_HERO_MENU_ID.toString(), listener)
    }

    override fun getPoiForLocation(locationId: String, listener: (Response<Maps?>) -> Unit) {
        // A fetch runs whenever the entry is missing or holds null, so a success that delivered a
        // null map does not stop the next call from fetching again.
        if (cachedMaps[locationId] == null) {
            mEmkitMaster.getPoiListForLocation(
                locationId,
                object : GetPoiListForLocationNotifier {
                    override fun poiListSuccess(maps: Maps?) {
                        // The listener sees the result before it is stored in the cache.
                        listener(SuccessResponse(maps))
                        cachedMaps[locationId] = maps
                    }

                    override fun poiListFailure() {
                        // Failure carries an empty message and leaves the cache unchanged.
                        listener(ErrorResponse(""))
                    }
                })
        } else {
            // Reached only when the entry is non-null, so the cached map is passed on without a
            // call to EmkitMaster.
            cachedMaps[locationId]?.let {
                listener(SuccessResponse(it))
            }
        }
    }

    override fun getSearchResult(query: String, listener: (Response<List<SearchResultItem>>) -> Unit) {
        // Search results are not cached: every query goes to EmkitMaster with the same fixed
        // paging arguments.
        mEmkitMaster.getSearchResults(query, 1, 50, object : EmkitSearchNotifier {
            override fun onSearchResultError() {
                listener(ErrorResponse(""))
            }

            override fun onSearchResultSuccess(searchResults: SearchResults?) {
                // A null result object or a null result list both become a successful empty list.
                listener(SuccessResponse(searchResults?.results ?: listOf()))
            }

        })
    }

    /**
     * Only a non-empty list is served from cache. An empty one is fetched again. When the response
     * or its menu list is null or empty, nothing is cached and an empty list is passed on.
     */
    private fun getMenuItems(menuId: String, listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        if (cachedMenuItems.containsKey(menuId) && cachedMenuItems[menuId].isNullOrEmpty().not()) {
            cachedMenuItems[menuId]?.let {
                listener(SuccessResponse(it))
            }
        } else {
            mEmkitMaster.getMenuListById(menuId, object : MenuListNotifier {
                override fun onMenuListFailure() {
                    listener(ErrorResponse(""))
                }

                override fun onMenuListSuccess(menuList: EmVenueMenuResponse?) {
                    // This branch and the one below never both fire. A null list skips the let,
                    // and an empty list fails the size check, so the listener is called once per
                    // callback.
                    if (menuList?.menuList.isNullOrEmpty()) {
                        listener(SuccessResponse(listOf()))
                    }
                    menuList?.menuList?.let { menus ->
                        if (menus.size > 0) {
                            // Sub-menu lists are joined in menu order: for menus holding 2 and 3
                            // items, the result is those 5 items, with the first menu's items
                            // first.
                            val flattenSubMenuList = menus.map { it.subMenuList }
                                .flatten()

                            // If every sub-menu is empty, an empty list is cached here, and the
                            // next call fetches again.
                            cachedMenuItems[menuId] = flattenSubMenuList
                            listener(SuccessResponse(flattenSubMenuList))
                        }
                    }
                }
            })
        }
    }

    private fun getSectionMenuItems(menuId: String, listener: (Response<List<EmVenueSubMenuList>>) -> Unit) {
        // Same cache rule as getMenuItems, so a cached sectioned list is served with its header
        // items already in place.
        if (cachedMenuItems.containsKey(menuId) && cachedMenuItems[menuId].isNullOrEmpty().not()) {
            cachedMenuItems[menuId]?.let {
                listener(SuccessResponse(it))
            }
        } else {
            mEmkitMaster.getMenuListById(menuId, object : MenuListNotifier {
                override fun onMenuListFailure() {
                    listener(ErrorResponse(""))
                }

                override fun onMenuListSuccess(menuList: EmVenueMenuResponse?) {
                    // As in getMenuItems, null or empty input yields one empty success and no
                    // cache entry.
                    if (menuList?.menuList.isNullOrEmpty()) {
                        listener(SuccessResponse(listOf()))
                    }
                    menuList?.menuList?.let { menus ->
                        if (menus.size > 0) {
                            val flattenSubMenuList = menus.map { it.subMenuList }
                                .flatten()

                            // Items grouped by section name, each group preceded by a section header item
                            val mapForGarageOptions = flattenSubMenuList
                                .groupBy { it.sectionName() }

                            // groupBy keeps sections in order of first appearance and items in
                            // their original order. For example, sections A, B, A give header A,
                            // items 1 and 3, then header B, item 2.
                            val finalNewList = ArrayList<EmVenueSubMenuList>()
                            mapForGarageOptions.keys.forEach { key ->
                                val sectionObject = EmVenueSubMenuList()
                                // A header is a fresh item whose key is the fixed marker string
                                // and whose value is the section name.
                                sectionObject.key = "section_key"
                                sectionObject.value = key
                                finalNewList.add(sectionObject)
                                // A group from groupBy always holds at least one item, so each
                                // header is followed by its section's items.
                                mapForGarageOptions[key]?.let { options ->
                                    if (options.isNullOrEmpty().not()) {
                                        finalNewList.addAll(options)
                                    }
                                }
                            }

                            // An empty flattened list yields no headers, so an empty list is
                            // cached here and fetched again next time.
                            cachedMenuItems[menuId] = finalNewList
                            listener(SuccessResponse(finalNewList))
                        }
                    }
                }
            })
        }
    }
}
