/*
 * An image view that acts as one option of an image radio group: it shows one of two drawable
 * resources depending on a selected flag. When clicked, it reports its own view id to an
 * ImageRadioGroup parent, and that parent then sets the state of every sibling button. Both icons
 * and the starting state are read from XML attributes.
 */
package com.lanmefen.tdgarden.utils.widgets.image_radio_group

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanmefen.tdgarden.R

/**
 * Image radio button class
 */
class ImageRadioButton : AppCompatImageView {
    private var isButtonSelected = false
    private var mSelectedIcon: Int = 0
    private var mUnSelectedIcon: Int = 0

    /**
     * This constructor passes null attributes, so both icons stay 0 and the button starts
     * unselected.
     */
    constructor(context: Context) : this(context, null) {}

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        if (null != attrs) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ImageRadioButton)
            // 0 means no image.
            mSelectedIcon = typeArray.getResourceId(R.styleable.ImageRadioButton_selectedIcon, 0)
            mUnSelectedIcon = typeArray.getResourceId(R.styleable.ImageRadioButton_unselectedIcon, 0)
            // This must run after both icon ids have been read. Otherwise setImageResource would
            // receive 0.
            setButtonSelected(typeArray.getBoolean(R.styleable.ImageRadioButton_buttonSelected, false))
            typeArray.recycle()
        }
        // A click does something only when the direct parent is an ImageRadioGroup. The group
        // matches children by v.id, so each button needs its own unique id.
        super.setOnClickListener { v ->
            (parent as? ImageRadioGroup)?.onMenuItemSelected(v.id, true)
        }
    }

    fun isButtonSelected(): Boolean {
        return isButtonSelected
    }

    fun setButtonSelected(selected: Boolean) {
        isButtonSelected = selected
        // This changes only this button. Deselecting the other buttons is the group's job.
        if (selected) {
            setImageResource(mSelectedIcon)
        } else {
            setImageResource(mUnSelectedIcon)
        }
    }
}
