package com.lanmefen.tdgarden.utils.widgets.image_radio_group

/**
 * Interface used by the radio buttons to notify the relevant radio group.
 */
interface ButtonStateChangeListener {
    /**
     * When notify is false the group updates the buttons without calling its listener.
     */
    fun onMenuItemSelected(id: Int, notify: Boolean)
}
