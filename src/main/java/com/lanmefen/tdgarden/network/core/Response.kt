/*
 * Sealed result type, so when-expressions over its subclasses can be exhaustive.
 */
package com.lanmefen.tdgarden.network.core

sealed class Response<T>
