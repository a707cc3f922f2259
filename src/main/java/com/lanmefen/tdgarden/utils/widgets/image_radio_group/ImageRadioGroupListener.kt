package com.lanmefen.tdgarden.utils.widgets.image_radio_group

/**
 * Listener used to get a callback when a view is selected
 */
interface ImageRadioGroupListener {
    /**
     * Receives the clicked button's view id, even when that button was already selected.
     */
    fun onItemChanged(id: Int)
}
