/*
 * Holds an HTTP error status and message, and builds one from a failed Retrofit response using the
 * converter Retrofit has registered for this type.
 */
package com.lanmefen.tdgarden.network.data

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

data class ResponseError(val statusCode: Int, val message: String) {

    companion object {

        fun parseError(response: Response<*>, retrofit: Retrofit): ResponseError {
            val converter: Converter<ResponseBody, ResponseError> =
                retrofit.responseBodyConverter(ResponseError::class.java, emptyArray<Annotation>())

            val error: ResponseError

            try {
                // A missing error body gives status 0 with an empty message, the same value
                // returned when conversion throws IOException.
                error = response.errorBody()?.let { converter.convert(it) } ?: ResponseError(0, "")
            } catch (e: IOException) {
                return ResponseError(0, "")
            }

            return error
        }
    }
}
