/*
 * Callbacks for settings switch changes and menu taps, each keyed by a nullable key.
 */
package com.lanmefen.tdgarden.presentation.share.listeners

interface SettingsListener {
    fun onSwitchChanged(key: String?, value: Boolean)
    fun onSettingsMenuClicked(key: String?)
}
