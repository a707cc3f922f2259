/*
 * Reformats the digits in an EditText into a 3-3-4 dashed pattern while the user types, holding
 * the field only weakly.
 */
package com.lanmefen.tdgarden.utils.helpers

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import java.lang.ref.WeakReference

class PhoneFormatWithMaskTextWatcher(
    val weakEditText: WeakReference<EditText>
) : TextWatcher {
    private var current = ""

    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Skipping text equal to current ends the loop that setText starts; e.g. typing 12345
        // gives 123-45-, then the trailing dash is cut to 123-45.
        if (s.toString() != current && !TextUtils.isEmpty(s.toString())) {
            // Stored before setText so the re-entrant call sees the text as already formatted
            current = s.toString().replace("-".toRegex(), "")
                .replace("^(\\d{0,3})(\\d{0,3})(\\d{0,4}).*$".toRegex(), "$1-$2-$3")
                .replace("-*$".toRegex(), "")
            weakEditText.get()?.setText(current)
            weakEditText.get()?.setSelection(current.length)
        }
    }
}
