/*
 * Fragment helpers for navigation, opening another app or its store page, and analytics logging.
 * The add and back helpers act only while the fragment is attached and its activity is present,
 * and then hand off to FragmentHelper or the activity. Otherwise they silently do nothing.
 */
package com.lanmefen.tdgarden.utils.extension

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.alnovex.initv2.utility.InitV2Utility
import com.lanmefen.tdgarden.presentation.base.TDHostFragment
import com.lanmefen.tdgarden.utils.helpers.FragmentHelper
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent

fun Fragment.addFragment(fragment: Fragment) {
    if (isAdded) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            FragmentHelper.addFragment(fragmentManager, fragment)
        }
    }
}

fun Fragment.addFirstFragment(fragment: Fragment) {
    if (isAdded) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            FragmentHelper.addFirstFragment(fragmentManager, fragment)
        }
    }
}

fun Fragment.goBack() {
    if (isAdded) {
        activity?.let {
            it.onBackPressed()
        }
    }
}

/**
 * The host fragment is added as the first fragment with enter and exit animations set to 0.
 */
fun Fragment.addHostFragment(fragment: TDHostFragment) {
    if (isAdded) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            FragmentHelper.addFirstFragment(fragmentManager, fragment, enterAnimation = 0, exitAnimation = 0)
        }
    }
}

fun Fragment.getChildNavController(): NavController? {
    // Only the first child fragment is checked, so a NavHostFragment at any other index returns
    // null.
    return if (childFragmentManager.fragments.size > 0 && childFragmentManager.fragments[0] is NavHostFragment) {
        (childFragmentManager.fragments[0] as NavHostFragment).navController
    } else null
}

fun Fragment.openStorePage(packageName: String, url: String) {
    // An installed package gets its launch intent with NEW_TASK. If that is absent, the url is
    // opened with a VIEW intent instead.
    var intent = context?.packageManager?.getLaunchIntentForPackage(packageName)
    if (intent != null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    } else { //open browser
        intent = Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
    val packageManager = context?.packageManager
    // The intent starts only when some activity can handle it; otherwise nothing happens and
    // nothing is reported.
    if (packageManager != null && intent.resolveActivity(packageManager) != null) {
        activity?.startActivity(intent);
    }
}

/**
 * Sends one event to VzAnalyticsManager and a Marketing Cloud page view named by the label, and
 * does nothing when the fragment has no activity.
 */
fun Fragment.logFirebaseEvent(
    category: String,
    action: String,
    label: String
) {
    activity?.let {
        VzAnalyticsManager.logEvent(
            LogEvent().apply {
                emp2UserId = InitV2Utility.getInstance(it).emp2UserId
                eventCategory = category
                eventType = action
                eventValue = label
                // Screen reference and session id are always sent as empty strings.
                screenReference = ""
                sessionId = ""
            }
        )

        SFMCSdk.requestSdk { sdk ->
            sdk.mp { module ->
                module.analyticsManager.trackPageView(label)
            }
        }
    }
}
