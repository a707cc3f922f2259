/*
 * Classifies venue submenu entries by their key, builds their deep link with the web URL appended
 * as a query parameter, and extracts a section name from the key.
 */
package com.lanmefen.tdgarden.utils.extension

import android.net.Uri
import com.alnovex.emvenue.model.EmVenueSubMenuList

fun EmVenueSubMenuList.type() = if (this.key == "section_key") VenueMenuType.SECTION else VenueMenuType.ITEM

fun EmVenueSubMenuList.getCheckedDeepLink(): String {
    var deeplink = this.deepLink
    if (deeplink?.containsAny(listOf("weburl", ""), true) == true)
      deeplink = Uri.parse(deeplink).buildUpon()
        .appendQueryParameter("url", this.webUrl).toString()
    // A null deep link becomes an empty string.
    return deeplink ?: ""
}

// Part of the key after the first "__"
fun EmVenueSubMenuList.sectionName(): String {
    val secretData = this.key ?: return ""
    // "ab__Food" gives "Food", but with no "__" indexOf returns -1, so the substring starts at
    // index 1 and drops only the first character.
    return secretData.substring(secretData.indexOf("__") + 2)
}
