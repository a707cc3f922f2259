/*
 * Maps the app's font resource ids to font file names for the TypefaceWebView base class. Each of
 * the four listed fonts returns its own file, and every other id falls back to gotham_book.ttf.
 */
package com.lanmefen.tdgarden.utils.widgets

import android.content.Context
import android.util.AttributeSet
import com.i2asolutions.archiva.typewebview.TypefaceWebView
import com.lanmefen.tdgarden.R

class TDCustomWebView(context: Context, attributeSet: AttributeSet) : TypefaceWebView(context, attributeSet) {
    override fun getFontNameFromRes(fontResource: Int): String {
        return when (fontResource) {
            R.font.gotham_bold -> "gotham_bold.otf"
            R.font.gotham_medium -> "gotham_medium.ttf"
            R.font.merriweather_regular -> "merriweather_regular.otf"
            R.font.knockout_htf28_funiorfeatherwt_regular -> "knockout_htf28_funiorfeatherwt_regular.otf"
            else -> "gotham_book.ttf"
        }
    }
}
