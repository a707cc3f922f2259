/*
 * Rewrites the field after every edit to at most four digits with a slash after the second, and
 * puts the cursor at the end.
 */
package com.alnovex.venuewallet.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a card expiry field in the form "MM/YY" while the user types. */
public class EcommerceExpiryDateWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * Set around setText, which fires afterTextChanged again; the early return ends that nested
     * call.
     */
    private boolean formatting;

    public EcommerceExpiryDateWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        // Example: "1225" becomes "12/25", "123456" becomes "12/34", and "12/" loses its slash
        // because only two digits remain.
        String formatted = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        if (!formatted.equals(s.toString())) {
            formatting = true;
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            formatting = false;
        }
    }
}
