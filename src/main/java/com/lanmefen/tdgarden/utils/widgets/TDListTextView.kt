/*
 * Fills a text view from the string array named by the listItems attribute, turning its entries
 * into a bulleted spannable through TextHelper, with the optional bulletColor. All of this happens
 * once, in the three-argument constructor that the shorter constructors delegate to.
 */
package com.lanmefen.tdgarden.utils.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.utils.helpers.TextHelper

/**
 * A TextView that can take listings defined in an arrays.xml file and convert them to spannableStrings
 * with a bullet in front. Requires the use of [TextHelper.getBulletSpannableList]
 */
class TDListTextView : AppCompatTextView {

    private var mListResourceId: Int = 0
    private var mBulletColor: Int = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * A resource of 0 and a colour of -1 both mean not set. With no list resource the text stays
     * as the layout gave it, and a null helper result sets empty text.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        var xmlAttrs: TypedArray?
        if (attrs != null) {
            xmlAttrs = context!!.obtainStyledAttributes(attrs, R.styleable.TDListTextView)
            mListResourceId = xmlAttrs?.getResourceId(R.styleable.TDListTextView_listItems, 0) ?: 0
            mBulletColor = xmlAttrs?.getColor(R.styleable.TDListTextView_bulletColor, -1) ?: -1
            xmlAttrs?.recycle()
        }

        if (mListResourceId != 0) {
            val stringArray = resources.getStringArray(mListResourceId)
            text = TextHelper.getBulletSpannableList(stringArray, mBulletColor) ?: ""
        }
    }
}
