/*
 * Top-level response shape whose data field holds a ProxyData results list.
 */
package com.lanmefen.tdgarden.network.data.reservations

import android.os.Parcelable

data class ProxyResponse<T: Parcelable>(
    val data: ProxyData<T>
)
