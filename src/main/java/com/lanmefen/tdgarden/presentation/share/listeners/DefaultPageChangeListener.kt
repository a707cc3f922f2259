package com.lanmefen.tdgarden.presentation.share.listeners

import androidx.viewpager.widget.ViewPager

/**
 * A page change listener that does nothing: subclasses override only the calls they need.
 */
open class DefaultPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
