/*
 * Finds the activity's navigation controllers by walking fixed fragment-nesting paths, and carries
 * out NavigationCommand values against them. The host controller is read from the activity's first
 * fragment; the child controller is read three levels further down that same first-fragment chain.
 * performNavigationCommand picks a branch per command subtype; deeplinks try the host graph, then
 * the child graph, then EmkitMaster, whose returned fragment class is registered as a destination
 * in the child graph. Controllers are looked up again on every call, so each step sees the
 * fragment tree as it is at that moment.
 */
package com.lanmefen.tdgarden.utils.extension

import android.net.Uri
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.NavHostFragment
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.base.TDHostFragment
import com.lanmefen.tdgarden.presentation.share.HOME_TYPE
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.presentation.td_garden.home.TDHomeFragment
import com.lanmefen.tdgarden.presentation.the_hub.home.HOCHomeFragment
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Returns a controller only when the activity's first attached fragment is a NavHostFragment; an
 * empty fragment list or any other first fragment gives null, and later fragments are never
 * examined.
 */
fun FragmentActivity.getHostNavController(): NavController? {

    val navHostFragment = this.supportFragmentManager.fragments
    return if (navHostFragment.isNotEmpty()) {
        if (navHostFragment[0] is NavHostFragment) {
            (navHostFragment[0] as NavHostFragment).navController
        } else {
            null
        }
    } else {
        null
    }
}

val FragmentActivity.hostNavController: NavController?
    @JvmName("hostNavController") get() = getHostNavController()

/**
 * Follows activity, then first fragment, then its first child, then that child's first child, and
 * returns a controller only if that third-level fragment is a NavHostFragment; an empty list at
 * any level yields null.
 */
fun FragmentActivity.getChildNavController(): NavController? {

    val navHostFragment = this.supportFragmentManager.fragments
    return if (navHostFragment.isNotEmpty() &&
        navHostFragment[0].childFragmentManager.fragments.isNotEmpty() &&
        navHostFragment[0].childFragmentManager.fragments[0].childFragmentManager.fragments.isNotEmpty() &&
        navHostFragment[0].childFragmentManager.fragments[0].childFragmentManager.fragments[0] is NavHostFragment
    ) {
        (navHostFragment[0].childFragmentManager.fragments[0].childFragmentManager.fragments[0] as NavHostFragment).navController
    } else {
        null
    }
}

/**
 * Property form of getChildNavController, looked up anew on each read.
 */
val FragmentActivity.childNavController: NavController?
    @JvmName("childNavController") get() = getChildNavController()

/**
 * When a controller lookup returns null, the safe-call chains skip that branch's navigation
 * without error.
 */
fun FragmentActivity.performNavigationCommand(command: NavigationCommand) {

    when (command) {

        is NavigationCommand.NavigateHostTo -> {

            // Navigates only when the action's target is not already the current destination, so a
            // repeated command does not stack the same screen twice.
            if (this.getHostNavController()?.currentDestination?.id != this.getHostNavController()?.graph?.getAction(command.actionId)?.destinationId) {
                this.getHostNavController()?.navigate(
                    command.actionId,
                    command.args,
                    NavOptions.Builder()
                        .withAnimation(command.animation)
                        .build()
                )
            }
        }

        is NavigationCommand.NavigateToDeeplink -> {

            // Locale.US keeps lowercase from changing letters under locales with special casing
            // rules, so the host comparison stays stable.
            val helper = command.uri.host?.lowercase(Locale.US)
            if (helper == "accessibility" || helper == "codeofconduct" || helper == "alcoholpolicy") {
                command.uri = command.uri.scheme.plus("://about/").plus(command.uri.host).toUri()
            }

            // The host graph is checked first, so a link that both graphs match always opens in
            // the host.
            if (this.getHostNavController()?.graph?.hasDeepLink(command.uri) == true) {

                // firstOrNull scans the graph's direct nodes; navigation is skipped when the first
                // node matching the link is already current, and single-top adds the same guard on
                // the navigator side.
                if (this.getHostNavController()?.currentDestination != this.getHostNavController()?.graph?.firstOrNull { it.hasDeepLink(command.uri) }) {
                    this.getHostNavController()?.navigate(
                        command.uri,
                        NavOptions.Builder()
                            .withAnimation(command.animation)
                            .setLaunchSingleTop(true)
                            .build(),
                        FragmentNavigatorExtras()
                    )
                }

            } else if (this.getChildNavController()?.graph?.hasDeepLink(command.uri) == true) {

                // Reached only when the host graph has no match; same current-destination guard,
                // applied to the child graph.
                if (this.getChildNavController()?.currentDestination != this.getChildNavController()?.graph?.firstOrNull { it.hasDeepLink(command.uri) }) {
                    this.getChildNavController()?.navigate(
                        command.uri,
                        NavOptions.Builder()
                            .withAnimation(command.animation)
                            .setLaunchSingleTop(true)
                            .build(),
                        FragmentNavigatorExtras()
                    )
                }
            } else {
                // Links matched by neither graph go to EmkitMaster unless the host is exactly
                // "experiences"; this check is case-sensitive, unlike the ones above, and an
                // "experiences" link is dropped with no navigation.
                if (command.uri.host != "experiences") {
                    EmkitMaster.getInstance(this).handleDeepLink(
                        command.uri.toString(),

                        object : EmkitDeeplinkNotifier {

                            // Only the returned fragment's class name and arguments are used; the
                            // navigator builds its own instance from the class name.
                            override fun onSuccess(deepLink: String, emkitFragment: Fragment?) {

                                emkitFragment?.let { fragment ->

                                    val navigator = this@performNavigationCommand.getChildNavController()?.navigatorProvider
                                        ?.getNavigator(FragmentNavigator::class.java)
                                    // The destination is built by the child controller's
                                    // FragmentNavigator; with no child controller it stays null
                                    // and nothing is navigated.
                                    val destination = navigator?.createDestination()
                                    destination?.id = R.id.emkit_fragment
                                    destination?.setClassName(fragment.javaClass.name)

                                    if (destination != null) {
                                        // Adding a node with an id the graph already holds
                                        // replaces that node, so each EmkitMaster link reuses the
                                        // same slot; a shown SDK screen leaves first, or navigate
                                        // would find its old node as the current one.
                                        this@performNavigationCommand.getChildNavController()?.popBackStack(R.id.emkit_fragment, true)
                                        this@performNavigationCommand.getChildNavController()?.graph?.addDestination(destination)

                                        this@performNavigationCommand.getChildNavController()?.navigate(
                                            R.id.emkit_fragment,
                                            fragment.arguments,
                                            NavOptions.Builder()
                                                .withAnimation(command.animation)
                                                .setLaunchSingleTop(true)
                                                .build()

                                        )
                                    }

                                }
                            }

                            // A failure is ignored, so the link is dropped with no feedback.
                            override fun onFailure(errorCode: EmkitErrorCode) {
                            }
                        }
                    )

                    // This transition is applied right after handleDeepLink is called, outside the
                    // callback, whether or not onSuccess runs later.
                    if (command.uri.host?.lowercase(Locale.US) == "vzpay") {
                        this.overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top)
                    }
                }
            }
        }

        is NavigationCommand.NavigateChildTo -> command.uri?.let { uri ->
            if (this.getChildNavController()?.currentDestination != this.getChildNavController()?.graph?.firstOrNull { it.hasDeepLink(uri) }) {
                // A null uri does nothing; otherwise the same current-destination and single-top
                // guards as the deeplink branches apply.
                this.getChildNavController()?.navigate(
                    uri,
                    NavOptions.Builder()
                        .withAnimation(command.animation)
                        .setLaunchSingleTop(true)
                        .build()
                )
            }
        }

        is NavigationCommand.ClearStackAndNavigateChildTo -> {
            // This command performs no navigation
        }

        is NavigationCommand.PopUpAndNavigateHostTo -> {

            // Same guard as NavigateHostTo: skip when the action's target is already shown.
            if (this.getHostNavController()?.currentDestination?.id !=
                this.getHostNavController()?.graph?.getAction(command.actionId)?.destinationId
            ) {

                // The action is read before popping, because after popBackStack the current
                // destination changes and may not hold this action.
                val currentDestination =
                    this.getHostNavController()?.currentDestination?.getAction(command.actionId)

                // The fragment shown by the host is the first child of the activity's first
                // fragment; it is given the exit animation before the pop, since popBackStack
                // takes no NavOptions.
                val fragmentAtCurrentEntry = this.supportFragmentManager.fragments.getOrNull(0)
                    ?.childFragmentManager?.fragments?.getOrNull(0)

                if (fragmentAtCurrentEntry is TDGardenFragment) {
                    fragmentAtCurrentEntry.customExitAnim = command.animation.exitAnimation
                }

                // Pops inclusively up to popUpTargetFragmentId; if that id is not on the back
                // stack nothing is popped, yet the navigate below still runs.
                this.getHostNavController()?.popBackStack(command.popUpTargetFragmentId, true)

                // Navigates by destinationId with the action's default arguments rather than by
                // action id, since the destination that owned the action may now be gone; command
                // arguments are not passed.
                currentDestination?.let {
                    this.getHostNavController()?.navigate(
                        it.destinationId,
                        it.defaultArguments,
                        NavOptions.Builder()
                            .setEnterAnim(command.animation.enterAnimation)
                            .setExitAnim(command.animation.exitAnimation)
                            .setPopEnterAnim(command.animation.popEnterAnimation)
                            .setPopExitAnim(command.animation.popExitAnimation)
                            .build()
                    )
                }
            }
        }

        is NavigationCommand.OpenHomeFragment -> {

            // TD_GARDEN selects the TD Garden home; every other type selects the hub home.
            val rootId = if (command.type == HOME_TYPE.TD_GARDEN) {
                R.id.TDGardenHomeFragment
            } else {
                R.id.theHubHomeFragment
            }

            // Reaches one level below the fragment getChildNavController checks, which is the
            // first fragment inside the child nav host.
            val fragmentAtCurrentEntry = this.supportFragmentManager.fragments.getOrNull(0)
                ?.childFragmentManager?.fragments?.getOrNull(0)
                ?.childFragmentManager?.fragments?.getOrNull(0)
                ?.childFragmentManager?.fragments?.getOrNull(0)

            // The two home fragments are left alone; any other TDGardenFragment gets clearExitAnim
            // set before it is replaced.
            if (fragmentAtCurrentEntry is TDGardenFragment &&
                fragmentAtCurrentEntry !is HOCHomeFragment && fragmentAtCurrentEntry !is TDHomeFragment
            ) {
                fragmentAtCurrentEntry.clearExitAnim = true
            }

            // Relies on destination labels equal to class simple names; e.g. type
            // THE_HUB_ON_CAUSEWAY with current label "HOCHomeFragment" gives true and no
            // navigation happens.
            val isSameParent =
                (if (command.type == HOME_TYPE.THE_HUB_ON_CAUSEWAY)
                    HOCHomeFragment::class.java
                else
                    TDHomeFragment::class.java).simpleName == this.getChildNavController()?.currentDestination?.label

            if (!isSameParent) {

                // The child controller state from the command's bundle is restored before the
                // navigate below.
                this.getChildNavController()?.restoreState(command.bundle)
                this.getChildNavController()?.navigate(
                    rootId,
                    null,
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(
                            if (command.type == HOME_TYPE.THE_HUB_ON_CAUSEWAY) {
                                // Pops the other home inclusively, so switching homes removes the
                                // previous home and everything above it; e.g. opening the hub pops
                                // TDGardenHomeFragment.
                                R.id.TDGardenHomeFragment

                            } else {
                                R.id.theHubHomeFragment

                            }, true
                        )
                        .build()
                )
            }
        }

        is NavigationCommand.GoToLandingPage -> {

            // A null or blank deeplink opens the plain landing screen; otherwise the link is
            // carried as a query parameter.
            if (command.deeplink == null || command.deeplink.isBlank()) {

                if (this is TDGardenMainActivity) {
                    // Only TDGardenMainActivity holds startHostControllerState; other activities
                    // skip the restore.
                    this.getHostNavController()?.restoreState(this.startHostControllerState)
                }

                // popUpTo TDGardenHostFragment inclusive removes that entry and everything above
                // it, so back from landing does not return to it.
                this.getHostNavController()?.navigate(
                    R.id.landingFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.TDGardenHostFragment, true)
                        .setEnterAnim(R.anim.slide_from_right)
                        .setExitAnim(R.anim.slide_to_left)
                        .build()
                )

            } else {

                // The deeplink is encoded before it is inserted into the query.
                this.getHostNavController()?.navigate(
                    "tdgarden://landing_login?deeplink=${Uri.encode(command.deeplink)}".toUri(),
                    NavOptions.Builder()
                        .setPopUpTo(R.id.landingFragment, true)
                        .setEnterAnim(R.anim.slide_from_right)
                        .setExitAnim(R.anim.slide_to_left)
                        .build()
                )
            }
        }

        is NavigationCommand.NavigateFromHostToDeepLink -> {

            // Pops back to TDGardenHostFragment but keeps it (inclusive false), so it becomes the
            // current host entry.
            this.getHostNavController()?.popBackStack(R.id.TDGardenHostFragment, false)

            command.coroutineScope.launch {

                // The wait gives the pop's asynchronous fragment transaction time to settle before
                // the shown fragment is read; without it, the lookup could find the fragment that
                // was just popped.
                delay(200)

                // Looked up again after the delay; if the first shown fragment is not a
                // TDHostFragment, the deeplink is dropped.
                val fragmentAtCurrentEntry = this@performNavigationCommand.supportFragmentManager.fragments.getOrNull(0)
                    ?.childFragmentManager?.fragments?.getOrNull(0)

                if (fragmentAtCurrentEntry is TDHostFragment) {
                    fragmentAtCurrentEntry.handleAppDeeplink(command.deeplink)
                }
            }
        }
    }
}
