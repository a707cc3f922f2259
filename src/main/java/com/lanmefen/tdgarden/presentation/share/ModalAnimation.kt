/*
 * Slides screens up from and down to the bottom, leaving the underlying screen idle.
 */
package com.lanmefen.tdgarden.presentation.share

import com.lanmefen.tdgarden.R

class ModalAnimation : NavigationAnimation(
    R.anim.slide_from_bottom,
    R.anim.idle,
    R.anim.idle,
    R.anim.slide_to_bottom
)
