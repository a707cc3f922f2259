/*
 * Name-value pair for one profile property; either part may be null.
 */
package com.lanmefen.tdgarden.network.data.user

data class ProfileProperty(var propertyName: String?,
                           var propertyValue: String?)
