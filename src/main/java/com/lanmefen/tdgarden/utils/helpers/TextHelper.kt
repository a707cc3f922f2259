/*
 * Builds bulleted SpannableStrings from string arrays and replaces link spans in place with
 * UrlSpanNoUnderline spans over the same ranges.
 */
package com.lanmefen.tdgarden.utils.helpers

import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.URLSpan

import com.lanmefen.tdgarden.utils.UrlSpanNoUnderline

import kotlin.math.roundToInt

object TextHelper {
    /**
     * Returns null for a null array; otherwise each string becomes one line ending in a newline,
     * with a bullet whose gap is 10 dp in pixels, e.g. 20 px at density 2.
     */
    fun getBulletSpannableList(stringArray: Array<String>?, bulletColor: Int = Color.BLACK): SpannableString? {
        if (stringArray == null) {
            return null
        }

        var list = ""
        /*  Keep creating a String for each string in the list */
        for (string in stringArray) {
            list += "$string\n"

            /*  If there is another string remaining in the list, append an empty separator */
            if (stringArray.indexOf(string) != stringArray.size - 1) {
                list += ""
            }
        }

        /*  Wrap the text in a spannable */
        val spannableString = SpannableString(list)

        /*  Apply a span to each string */
        var lineStart = 0
        for (string in stringArray) {
            spannableString.setSpan(
                BulletSpan(
                    (10 * Resources.getSystem().displayMetrics.density).roundToInt(),
                    bulletColor
                ),
                lineStart,
                lineStart + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Skips the string and its newline: [ab, cde] gives ab\ncde\n with spans starting at 0
            // and 3.
            lineStart += string.length + 1
        }

        return spannableString
    }


    fun removeUnderlines(p_Text: Spannable) {
        val spans = p_Text.getSpans(0, p_Text.length, URLSpan::class.java)

        for (span in spans) {
            // Start and end are read before removeSpan, which would otherwise leave no range to
            // copy.
            val start = p_Text.getSpanStart(span)
            val end = p_Text.getSpanEnd(span)
            p_Text.removeSpan(span)
            val span = UrlSpanNoUnderline(span.url)
            p_Text.setSpan(span, start, end, 0)
        }
    }
}
