package com.lanmefen.tdgarden.presentation.share

import com.lanmefen.tdgarden.R

/**
 * Forward moves enter from the right; popping mirrors this, so going back slides the other way.
 */
class SlideAnimation : NavigationAnimation(
    enter = R.anim.slide_from_right,
    exit = R.anim.slide_to_left,
    popEnter = R.anim.slide_from_left,
    popExit = R.anim.slide_to_right
)
