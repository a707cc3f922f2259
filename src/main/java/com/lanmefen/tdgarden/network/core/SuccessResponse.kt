/*
 * Success case of Response, wrapping the value the call returned.
 */
package com.lanmefen.tdgarden.network.core

data class SuccessResponse<T>(val response: T) : Response<T>()
