/*
 * Holds the results list found under a ProxyResponse's data field.
 */
package com.lanmefen.tdgarden.network.data.reservations

import android.os.Parcelable

data class ProxyData<T: Parcelable>(
    val results: List<T>
)
