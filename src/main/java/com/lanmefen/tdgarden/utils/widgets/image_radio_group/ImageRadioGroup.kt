/*
 * A horizontal LinearLayout that turns one selected id into the state of all its ImageRadioButton
 * children. The id can come from a child's click or from a direct call. The matching child becomes
 * selected, every other button becomes unselected, and the id can also be passed on to an outside
 * listener.
 */
package com.lanmefen.tdgarden.utils.widgets.image_radio_group

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Image radio group class
 */
class ImageRadioGroup : LinearLayout, ButtonStateChangeListener {
    /**
     * When this is null, selection changes still update the buttons but tell no one.
     */
    var imageRadioGroupListener: ImageRadioGroupListener? = null

    constructor(context: Context) : this(context, null) {}

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        orientation = LinearLayout.HORIZONTAL
    }


    /**
     * Passing notify = false sets the selection without firing the listener. The listener runs
     * before the children change, so during the callback the buttons still show the old selection.
     * Children that are not ImageRadioButtons are skipped. An id that matches no child leaves all
     * buttons unselected.
     */
    override fun onMenuItemSelected(id: Int, notify: Boolean) {
        if (notify) {
            imageRadioGroupListener?.onItemChanged(id)
        }
        val itemCount = childCount
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                val child = getChildAt(i)
                if (child is ImageRadioButton) {
                    child.setButtonSelected(id == child.getId())
                }
            }
        }
    }
}
