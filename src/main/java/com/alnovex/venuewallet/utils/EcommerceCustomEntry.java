/*
 * Edit field that calls its EditTextImeBackListener when the back key is released before the
 * keyboard sees it, then still lets the key take its normal course.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.alnovex.venuewallet.model.EditTextImeBackListener;

/** An edit field that tells its listener when the back key closes the keyboard. */
public class EcommerceCustomEntry extends AppCompatEditText {

    /**
     * Null until setOnEditTextImeBackListener runs; while null, back presses only get the default
     * handling.
     */
    private EditTextImeBackListener onImeBackListener;

    public EcommerceCustomEntry(Context context) {
        super(context);
    }

    public EcommerceCustomEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcommerceCustomEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Checking ACTION_UP calls the listener once per press rather than for both the down and
        // up events.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onImeBackListener != null) {
            onImeBackListener.onImeBack();
        }
        // Passing the key on keeps the keyboard's usual dismiss behaviour.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        this.onImeBackListener = listener;
    }
}
