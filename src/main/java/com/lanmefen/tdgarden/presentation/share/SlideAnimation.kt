/*
 * Fixes NavigationAnimation's four resources: forward transitions slide leftward, and pop
 * transitions slide rightward.
 */
package com.lanmefen.tdgarden.presentation.share

import com.lanmefen.tdgarden.R

class SlideAnimation : NavigationAnimation(
    enterAnimation = R.anim.slide_from_right,
    exitAnimation = R.anim.slide_to_left,
    popEnterAnimation = R.anim.slide_from_left,
    popExitAnimation = R.anim.slide_to_right
)
