/*
 * Pairs external user ids with a list of profile properties and exposes those properties as a
 * name-to-value map.
 */
package com.lanmefen.tdgarden.network.data.user

import com.alnovex.initv2.model.ExternalUserIds

data class ProfileHolder(var externalUserIds: ExternalUserIds, var userProfile: List<ProfileProperty>) {
    /**
     * Properties with a null name are dropped, and for a repeated name the last value wins.
     */
    @Suppress("UNCHECKED_CAST")
    val userProperties: Map<String, String>
        get() = userProfile
                .filter { it.propertyName != null }
                .map { it.propertyName to it.propertyValue }
                .toMap() as Map<String, String>
}
