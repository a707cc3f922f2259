/*
 * Copies the four enter, exit, pop-enter and pop-exit animation resources from a
 * NavigationAnimation onto a NavOptions builder, returning the same builder for chaining.
 */
package com.lanmefen.tdgarden.utils.extension

import androidx.navigation.NavOptions
import com.lanmefen.tdgarden.presentation.share.NavigationAnimation

fun NavOptions.Builder.withAnimation(navCommandAnimation: NavigationAnimation) =
  this.apply {
    setEnterAnim(navCommandAnimation.enterAnimation)
    setExitAnim(navCommandAnimation.exitAnimation)
    setPopEnterAnim(navCommandAnimation.popEnterAnimation)
    setPopExitAnim(navCommandAnimation.popExitAnimation)
  }
