/*
 * Models each navigation request as a value of a sealed hierarchy, so a handler can match commands
 * with an exhaustive when. Each variant names its target by resource id, Uri, home type or
 * deeplink string, plus optional arguments. Each also has a NavigationAnimation that defaults to a
 * new SlideAnimation.
 */
package com.lanmefen.tdgarden.presentation.share

import android.net.Uri
import android.os.Bundle

import androidx.annotation.IdRes

import kotlinx.coroutines.CoroutineScope

sealed class NavigationCommand {
    data class NavigateHostTo(@IdRes val actionId: Int,
                              val args: Bundle? = null,
                              val animation: NavigationAnimation = SlideAnimation()) : NavigationCommand()

    data class NavigateToDeeplink(var uri: Uri,
                                  val animation: NavigationAnimation = SlideAnimation()) : NavigationCommand()

    data class PopUpAndNavigateHostTo(@IdRes val actionId: Int, @IdRes val popUpTargetFragmentId: Int,
                                      val args: Bundle? = null,
                                      val animation: NavigationAnimation = SlideAnimation()) : NavigationCommand()

    /**
     * This is the only variant whose Uri may be null, so its handler must cope with a missing
     * target.
     */
    data class NavigateChildTo(val uri: Uri?,
                               val args: Bundle? = null,
                               val animation: NavigationAnimation = SlideAnimation()) : NavigationCommand()

    data class ClearStackAndNavigateChildTo(@IdRes val actionId: Int, @IdRes val popUpTargetFragmentId: Int,
                                            val args: Bundle? = null,
                                            val animation: NavigationAnimation = SlideAnimation()) : NavigationCommand()

    data class OpenHomeFragment(
        val type: HOME_TYPE,
        val bundle: Bundle? = null,
        val animation: NavigationAnimation = SlideAnimation()
    ) : NavigationCommand()

    /**
     * actionId defaults to 0, which is never a valid resource id, and deeplink defaults to null,
     * so GoToLandingPage() names no specific action or link.
     */
    data class GoToLandingPage(@IdRes val actionId: Int = 0,
                               val animation: NavigationAnimation = SlideAnimation(),
                               val deeplink: String? = null) : NavigationCommand()

    /**
     * Carries the caller's CoroutineScope, so the handler can launch its work within that scope's
     * lifetime.
     */
    data class NavigateFromHostToDeepLink(
        val coroutineScope: CoroutineScope,
        val deeplink: Uri,
        val animation: NavigationAnimation = SlideAnimation()
    ) : NavigationCommand()
}
