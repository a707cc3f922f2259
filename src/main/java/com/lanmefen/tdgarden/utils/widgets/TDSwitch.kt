/*
 * Extends SwitchCompat so the checked state can change without reaching the listener. setChecked
 * with notifyListeners false raises a flag that the wrapped listener checks. The XML
 * android:checked value is applied this way at construction.
 */
package com.lanmefen.tdgarden.utils.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.lanmefen.tdgarden.R

class TDSwitch : SwitchCompat {
    private var mIgnoreCheckedChange: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        var xmlAttrs: TypedArray?
        val isChecked: Boolean
        if (attrs != null) {
            xmlAttrs = context!!.obtainStyledAttributes(attrs, R.styleable.TDSwitch)
            isChecked = xmlAttrs?.getBoolean(R.styleable.TDSwitch_android_checked, false) ?: false
            setChecked(isChecked, false)
            xmlAttrs?.recycle()
        }
    }

    /**
     * Wraps every listener so it is skipped while mIgnoreCheckedChange is set; passing null still
     * installs a wrapper that does nothing.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!mIgnoreCheckedChange && listener != null) {
                listener.onCheckedChanged(buttonView, isChecked)
            }
        }
    }

    /**
     * The flag is reset right after the change, so only the change made by this call is hidden.
     */
    fun setChecked(isChecked: Boolean, notifyListeners: Boolean) {
        mIgnoreCheckedChange = !notifyListeners
        setChecked(isChecked)
        mIgnoreCheckedChange = false
    }
}
