/*
 * Runs fragment transactions that replace one container's content. addFirstFragment empties the
 * back stack and shows a root screen without recording it, while addFragment records each
 * replacement under a name so goBack reverses it with the pop animations.
 */
package com.lanmefen.tdgarden.utils.helpers

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lanmefen.tdgarden.R

object FragmentHelper {
    fun addFirstFragment(
        supportFragmentManager: FragmentManager,
        fragment: Fragment,
        @IdRes containerId: Int = R.id.fragment_container,
        @AnimRes enterAnimation: Int = R.anim.slide_from_right,
        @AnimRes exitAnimation: Int = R.anim.slide_to_left
    ) {
        // The pop and the commit are both queued on the same manager, so the stack is emptied
        // before the new root replaces the container.
        clearBackStack(supportFragmentManager)

        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                enterAnimation,
                exitAnimation
            )
            .replace(
                containerId,
                fragment
            )
            .commit()
    }

    fun addFragment(
        supportFragmentManager: FragmentManager,
        fragment: Fragment,
        @IdRes containerId: Int = R.id.fragment_container,
        name: String = fragment.javaClass.name,
        @AnimRes enterAnimation: Int = R.anim.slide_from_right,
        @AnimRes exitAnimation: Int = R.anim.slide_to_left,
        @AnimRes popEnterAnimation: Int = R.anim.slide_from_left,
        @AnimRes popExitAnimation: Int = R.anim.slide_to_right
    ) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                enterAnimation,
                exitAnimation,
                popEnterAnimation,
                popExitAnimation
            )
            .replace(
                containerId,
                fragment
            )
            .addToBackStack(
                name
            )
            .commit()
    }

    private fun clearBackStack(supportFragmentManager: FragmentManager) {
        // A null name with the inclusive flag pops every entry.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun goBack(supportFragmentManager: FragmentManager) {
        supportFragmentManager.popBackStack()
    }
}
