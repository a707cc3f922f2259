/*
 * A host that can hide its search and close its more menu.
 */
package com.lanmefen.tdgarden.presentation.share.listeners

interface IHostFragment {
    fun hideSearch(): Boolean
    fun closeMoreMenu(): Boolean
}
