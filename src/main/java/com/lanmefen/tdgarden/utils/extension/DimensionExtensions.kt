/*
 * Converts Int and Float values to pixels using the system display metrics, not any activity's
 * resources.
 */
package com.lanmefen.tdgarden.utils.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * Multiplies by density, so 16 at density 2.0 gives 32f pixels.
 */
fun Int.toDp(): Float =
    (this * Resources.getSystem().displayMetrics.density)

/**
 * applyDimension also applies the user's font scale.
 */
fun Int.toSp(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

fun Float.toDp(): Float =
    (this * Resources.getSystem().displayMetrics.density)

fun Float.toSp(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )
