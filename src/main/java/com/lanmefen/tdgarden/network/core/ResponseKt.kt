/*
 * Callback names a one-argument function returning Unit, used for asynchronous results.
 */
@file:JvmName("ResponseKt")

package com.lanmefen.tdgarden.network.core

typealias  Callback<T> = (T) -> Unit
