/*
 * Holds four animation resource ids for enter, exit, and back-stack pop transitions.
 */
package com.lanmefen.tdgarden.presentation.share

sealed class NavigationAnimation(
    val enterAnimation: Int,
    val exitAnimation: Int,
    val popEnterAnimation: Int,
    val popExitAnimation: Int
)
