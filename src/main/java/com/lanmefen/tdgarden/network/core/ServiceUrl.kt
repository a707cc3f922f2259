package com.lanmefen.tdgarden.network.core

/**
 * Base URL for a backend: the system property tdgarden.stub.url, when set, replaces the given one.
 */
fun serviceUrl(url: String): String = System.getProperty("tdgarden.stub.url") ?: url
