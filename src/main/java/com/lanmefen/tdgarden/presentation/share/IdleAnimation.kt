/*
 * Fast idle enter, with slide-based exit and pop transitions.
 */
package com.lanmefen.tdgarden.presentation.share

import com.lanmefen.tdgarden.R

class IdleAnimation : NavigationAnimation(
    R.anim.idle_fast_anim,
    R.anim.slide_to_right,
    R.anim.slide_from_left,
    R.anim.slide_to_right
)
