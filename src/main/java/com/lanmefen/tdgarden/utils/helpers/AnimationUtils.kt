/*
 * Fades a view in or out, making it visible first so the fade can be seen, and sets its final
 * visibility and enabled state once the animation ends.
 */
package com.lanmefen.tdgarden.utils.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

object AnimationUtils {
    fun fadeIn(view: View, duration: Long) {
        view.alpha = 0f
        view.visibility = View.VISIBLE

        // The view's property animator starts by itself, so no start call is needed.
        view.animate()
            .alpha(1F)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.VISIBLE
                    view.isEnabled = true
                }
            })
            .setDuration(duration)

    }

    fun fadeOut(view: View, duration: Long) {
        view.alpha = 1f
        view.visibility = View.VISIBLE

        view.animate()
            .alpha(0F)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE keeps the view's layout space.
                    view.visibility = View.INVISIBLE
                    view.isEnabled = false
                }
            })
            .setDuration(duration)

    }
}
