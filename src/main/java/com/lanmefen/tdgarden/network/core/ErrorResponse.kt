/*
 * Failure case of Response, carrying only a human-readable message.
 */
package com.lanmefen.tdgarden.network.core

data class ErrorResponse<T>(val message: String) : Response<T>()
