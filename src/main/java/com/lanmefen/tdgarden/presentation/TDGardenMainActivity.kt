/*
 * Hosts the app's navigation and routes incoming links, push setup and logout requests. On
 * creation it keeps any launch link for a single later read, passes the Firebase messaging token
 * to the Marketing Cloud push module, then inflates the main layout. Later intents arrive through
 * onNewIntent, where a logout request takes priority over link handling. Links are rewritten into
 * app URIs and sent either to the nav graph or to the current inner fragment. Back presses first
 * ask a weakly held host fragment to close its menu or search.
 */
package com.lanmefen.tdgarden.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.core.SignOutListener
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.base.TDGardenActivity
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.presentation.share.listeners.IHostFragment
import com.lanmefen.tdgarden.utils.enums.AppType
import com.lanmefen.tdgarden.utils.extension.getHostNavController
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand
import com.lanmefen.tdgarden.utils.helpers.DataCache
import com.lanmefen.utils.logs.Logger
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale

class TDGardenMainActivity : TDGardenActivity() {

    /**
     * Held weakly so the activity does not keep the host fragment alive; once it is collected,
     * back presses fall through to the default behaviour.
     */
    private var iHostImplementationWeakReference: WeakReference<IHostFragment>? = null
    private var initialDeepLink: Uri? = null
    fun setIHostImplementation(iHostImplementation: IHostFragment) {
        this.iHostImplementationWeakReference = WeakReference(iHostImplementation)
    }

    var startHostControllerState: Bundle? = null

    var currentApp: AppType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Captured before setupSFMSDK runs and before the intent is cleared below, so
        // getInitialDeepLink can still return the launch link.
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                initialDeepLink = data
            }
        }

        // Step - 1 : Setup push notification
        setupSFMSDK()

        handleIntent(intent)
        intent = null
        setContentView(R.layout.activity_main)
    }

    private fun setupSFMSDK() {
        // The following block sets the FCM token in the push message manager.
        try {
            // Fetching the token is asynchronous, so the try only covers starting the request. A
            // failed task is skipped without logging, and the push module then gets no token.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task: Task<String?> ->
                    if (task.isSuccessful) {
                        SFMCSdk.requestSdk { sdk: SFMCSdk? ->
                            sdk!!.mp(object : PushModuleReadyListener {
                                override fun ready(pushModule: PushModuleInterface) {
                                    pushModule.pushMessageManager.setPushToken(task.result)
                                }
                            })
                        }
                    }
                }
        } catch (e: Exception) {
            Logger.d("Failed to pass fcm token to SFMCSdk")
        }

        // The logout extra wins: when it is present, the intent is not handled as a link.
        if (intent?.getStringExtra("request_name") == "logout_and_redirect") {
            callLogout()
        } else {
            handleIntent(intent)
        }
    }

    private fun handleIntent(intent: Intent?) {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getStringExtra("request_name") == "logout_and_redirect") {
            callLogout()
        } else {
            // Only new intents are routed through handleAppDeeplink here; the launch link is
            // instead kept for getInitialDeepLink.
            intent?.data?.let { handleAppDeeplink(it.toString()) }
            handleIntent(intent)
        }
    }

    override fun onBackPressed() {
        // Each step ends the chain when it reports that it closed something. The more menu is
        // tried first, then search, and the default back runs only if neither was open.
        val iHost = iHostImplementationWeakReference?.let { it.get() }
        if (iHost != null) {
            val moreMenuClosed = iHost.closeMoreMenu()
            if (!moreMenuClosed) {
                val searchClosed = iHost.hideSearch()
                if (!searchClosed) {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns the launch link once and clears it, so a second call gets null and the same link is
     * not handled twice.
     */
    fun getInitialDeepLink(): Uri? {
        val deepLink = initialDeepLink
        initialDeepLink = null
        return deepLink
    }

    fun handleAppDeeplink(deeplink: String?) {
        deeplink?.let { nonNullDeepLink ->
            val isTicketmaster = nonNullDeepLink.lowercase(Locale.US).contains("ticketmaster")
            val isWebUrl = nonNullDeepLink.lowercase(Locale.US).startsWith("http")
            val deepLink: Uri
            if (isTicketmaster) {
                val lastIndexOfSlash = nonNullDeepLink.lastIndexOf("/")
                val toId = nonNullDeepLink.substring(startIndex = lastIndexOfSlash + 1)
                deepLink = Uri.parse("emvenueBrukm2aac3://accountmanager?team_id=$toId&provider=tm")
            } else if (isWebUrl) {
                val encodedDeeplink = URLEncoder.encode(nonNullDeepLink, StandardCharsets.UTF_8.displayName())
                deepLink = Uri.parse("tdgardenapp://webview?url=$encodedDeeplink")
            } else {
                deepLink = Uri.parse(nonNullDeepLink)
            }

            // Match a navGraph for the deeplink
            val navController = getHostNavController()
            val graph = navController?.graph
            // Links with one of these schemes are navigated even when the graph declares no
            // matching deep link. A null controller or graph counts as no match.
            if (graph?.hasDeepLink(deepLink) == true || listOf(
                    "emvenue",
                    "emvenueBrukm2aac3",
                    "expapp262"
                ).contains(deepLink.scheme)
            ) {
                performNavigationCommand(
                    NavigationCommand.NavigateToDeeplink(deepLink)
                )
            } else { // No Match, try to match a fragment
                // Looks only at the first child of the first top-level fragment, which is the
                // current screen inside the host. If that screen is not a TDGardenFragment, the
                // link is dropped.
                supportFragmentManager
                .fragments
                .getOrNull(0)
                ?.childFragmentManager
                ?.fragments
                ?.getOrNull(0)
                ?.let { currentFragment ->
                    if (currentFragment is TDGardenFragment) {
                        currentFragment.handleDeepLinkFromHost(deepLink.toString())
                    }
                }
            }
        }
    }

    fun callLogout() {
        // With no cached profile there is no one to sign out, so the call does nothing.
        if (DataCache.profile != null) {
            val emKit: EmkitMaster = EmkitMaster.getInstance(applicationContext)
            val signOutObserver = object : SignOutListener{
                override fun onSuccess() {
                    // The cached profile is cleared only after sign-out succeeds, just before
                    // navigating to the landing screen.
                    DataCache.profile = null
                    openSignInSingUpScreen()
                }

                override fun onFailure(errorMessage: String) {

                }
            }

            emKit.signOut(signOutObserver)
        }
    }

    private fun openSignInSingUpScreen() {

        performNavigationCommand(
            NavigationCommand.GoToLandingPage(
                R.id.action_settingHostFragment_to_landingFragment
            )
        )
    }

}
