/*
 * Wraps URLs ending in .pdf in a viewer URL; other URLs pass through unchanged.
 */
@file:JvmName("CustomWebClientKt")

package com.lanmefen.tdgarden.utils

internal fun tryToMapUrl(url: String): String = if (url.endsWith(".pdf")) {
    "https://docs.google.com/gview?embedded=true&url=$url"
} else {
    url
}
