/*
 * Single-method callback, onImeBack, that an implementer supplies to react to an IME back event.
 */
package com.alnovex.venuewallet.model;

public interface EditTextImeBackListener {
    void onImeBack();
}
