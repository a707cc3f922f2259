/*
 * Process-wide mutable values; screenWidth starts at -1.
 */
package com.lanmefen.tdgarden.utils.helpers

import com.lanmefen.tdgarden.network.data.user.IdentityUserObjectLocal

object DataCache {
    var profile: IdentityUserObjectLocal? = null

    var screenWidth = -1
}
