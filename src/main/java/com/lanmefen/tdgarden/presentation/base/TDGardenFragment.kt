/*
 * Base class for app screens that wraps each layout in a FrameLayout with a progress overlay and
 * gives subclasses dialogs, keyboard control and deep-link routing. Its coroutines run on the main
 * dispatcher under a supervisor job, and onDestroy cancels their children. Exit animations come
 * from three flags: customAnim, customExitAnim and clearExitAnim. The navigation helpers here set
 * customAnim before issuing a command, so the next exit goes through the custom branch of
 * onCreateAnimation. Deep links are parsed into a Uri, may be rewritten into a webview or
 * account-manager link, and are then sent to the activity through performNavigationCommand.
 */
package com.lanmefen.tdgarden.presentation.base

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity
import com.lanmefen.tdgarden.presentation.login.TDChooseAppDialog
import com.lanmefen.tdgarden.presentation.share.NavigationAnimation
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.presentation.share.SlideAnimation
import com.lanmefen.tdgarden.presentation.td_garden.event_detail.TDEventDetailFragment
import com.lanmefen.tdgarden.presentation.the_hub.home.HOCPoiDetailFragment
import com.lanmefen.tdgarden.utils.enums.AppType
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand
import com.lanmefen.tdgarden.utils.extension.openStorePage
import com.lanmefen.tdgarden.utils.extension.addProgressView
import com.lanmefen.tdgarden.utils.helpers.openPurchaseSDK
import com.lanmefen.utils.logs.Logger

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

abstract class TDGardenFragment : Fragment(), CoroutineScope {

    /**
     * Layout resource id that onCreateView inflates into the FrameLayout root.
     */
    abstract fun prepareLayout(): Int
    abstract fun tag(): String

    /**
     * Both stay null until onCreateView runs with a non-null container; every progress helper
     * checks for null first.
     */
    private var mProgressBar: ProgressBar? = null
    private var mProgressView: ViewGroup? = null

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings. cancelChildren
     * in onDestroy leaves the job active, so a launch made afterwards still starts.
     */
    private val mJob: CompletableJob = SupervisorJob()

    /**
     * Because of Dispatchers.Main, launch without an explicit dispatcher runs on the UI thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    /**
     * if true, on exit we clean the ExitScreenAnimation
     */
    var clearExitAnim = false

    /**
     * used to alter/modify this Fragment's exit animation
     */
    var customExitAnim = 0
        set(value) {
            field = value
            // Any assignment sets this flag, including 0. That includes the assignments inside
            // onCreateAnimation.
            customAnim = true
        }

    /**
     * If true, the exit animation comes from customExitAnim, or from nextAnim when none is set
     */
    private var customAnim = false

    /**
     * The custom branch is taken only while customAnim is true, the fragment is exiting and the
     * parent fragment exists and is not being removed. Otherwise clearExitAnim yields the idle
     * animation, or the framework default is used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {

        // Screens other than the host, title toolbar, POI detail and event detail
        // exit with the idle animation unless a custom exit animation is set
        if (customAnim) {
            // Evaluates to false when there is no parent fragment, because null == false is false,
            // so top-level fragments never take the custom branch.
            if (parentFragment?.isRemoving == false && !enter) {
                if (!(this is TDHostFragment
                        || this is TDGardenBaseTitleToolbarFragment
                        || this is HOCPoiDetailFragment
                        || this is TDEventDetailFragment ||
                        customExitAnim != 0)) {
                    customExitAnim = R.anim.idle
                }

                // With no explicit exit animation, the transaction's nextAnim is used. If nextAnim
                // is also 0, null means no animation. Example: a TDHostFragment with
                // customExitAnim 0 and a non-zero nextAnim loads nextAnim.
                if (customExitAnim <= 0) {
                    if (nextAnim == 0) {
                        return null
                    }
                    customExitAnim = nextAnim
                }
                val anim = AnimationUtils.loadAnimation(context, customExitAnim)
                customAnim = false
                customExitAnim = 0
                return anim
            }
        }
        // One-shot: the flag resets, and the lazily loaded idle animation is returned whether
        // entering or exiting.
        if (clearExitAnim){
            clearExitAnim = false
            return anim
        }
        // This local name shadows the customAnim property; it only holds the framework's result.
        val customAnim = super.onCreateAnimation(transit, enter, nextAnim)
        clearExitAnim = false
        return customAnim
    }

    /**
     * Loaded once, on first access, so the fragment must have a context by then.
     */
    private val anim : Animation by lazy {
            AnimationUtils.loadAnimation(context, R.anim.idle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null container produces no view, and the progress fields stay null.
        if (container == null) {
            return null
        }
        val rootView = FrameLayout(container.context)
        // The layout is inflated against container for its layout params but is attached to
        // rootView instead.
        rootView.addView(inflater.inflate(prepareLayout(), container, false))
        mProgressView = rootView.addProgressView()
        // mProgressBar is set only when the first child of the progress view is a ProgressBar,
        // otherwise it is null.
        mProgressBar = mProgressView?.children?.firstOrNull() as? ProgressBar
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Hiding on pause keeps the overlay from still showing when the screen returns.
        hideProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        mJob.cancelChildren()
    }

    override fun onDestroyView() {
        hideProgress()
        super.onDestroyView()
    }

    protected fun showMessage(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        positiveButtonListener: ((DialogInterface) -> Unit)? = null,
        negativeButtonListener: ((DialogInterface) -> Unit)? = null
    ) {
        // The coroutine may run after the fragment detaches, so isAdded and activity are checked
        // before building the dialog.
        launch(Dispatchers.Main) {
            if (isAdded && activity != null) {
                AlertDialog.Builder(activity!!)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        positiveButtonListener?.invoke(dialogInterface)
                    }
                    .apply {
                        // A negative button is added only for non-null, non-blank text. Both
                        // buttons dismiss the dialog before calling their listener.
                        if (!negativeButtonText.isNullOrBlank()) {
                            setNegativeButton(negativeButtonText) { dialogInterface, _ ->
                                dialogInterface.dismiss()
                                negativeButtonListener?.invoke(dialogInterface)
                            }
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * Nothing happens when container is null, and it defaults to view, which is null before
     * onCreateView or after onDestroyView. The work is posted so it runs on the UI thread after
     * pending layout.
     */
    protected fun showProgress(container: View? = view, useLight: Boolean = false) {
        Logger.d("#Progress, show1")
        container?.post {
            // An overlay that is already visible is left alone, so its tint is not recomputed.
            // useLight picks the gold tint, otherwise black.
            if (mProgressView != null && mProgressView!!.visibility != View.VISIBLE) {
                mProgressBar?.indeterminateDrawable?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(mProgressBar!!.context,
                            if (useLight) R.color.td_garden_gold else R.color.black),
                        BlendModeCompat.SRC_ATOP)
                mProgressView!!.visibility = View.VISIBLE
                Logger.d("#Progress, show")
            }
        }
    }

    fun hideProgress() {
        // The posted runnable already runs on the main thread, so runOnUiThread executes it
        // immediately. If view is null, nothing is hidden.
        view?.post {
            activity?.runOnUiThread {
                if (mProgressView != null && mProgressView!!.visibility == View.VISIBLE) {
                    mProgressView!!.visibility = View.GONE
                }

            }
            Logger.d("#Progress, hide")
        }
    }

    protected fun isProgress(): Boolean {
        // This reads visibility directly, so it stays false between a showProgress call and the
        // moment its posted runnable runs.
        return mProgressView != null && mProgressView!!.visibility == View.VISIBLE
    }

    protected fun showApplicationChooserDialog(nextAction: () -> Unit, allowBack: Boolean = false) {
        activity?.run {
            // This does nothing when the fragment has no activity. allowBack and nextAction are
            // passed on to the dialog.
            TDChooseAppDialog(this, allowBack, nextAction).show()
        }
    }

    fun hideKeyboard() {
        if (activity != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    protected fun showKeyboard() {
        // SHOW_FORCED with toggleSoftInput toggles, so calling this while the keyboard is showing
        // hides it.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Null when the hosting activity is of another type or the fragment is detached.
     */
    val mainActivity: TDGardenMainActivity?
        get() {
            return when (val activity = activity) {
                is TDGardenMainActivity -> {
                    activity
                }
                else -> {
                    null
                }
            }
        }

    /**
     * @param userSignInRequired: prevents deep links that require the user to be signed in
     */
    protected fun handleDeepLink(url: String?, userSignInRequired: Boolean = false, animation: NavigationAnimation = SlideAnimation()) {
        // A null url returns before customAnim is set, so the exit animation stays unchanged.
        if (url == null) return
        Logger.d("#Deeplink url", url)
        customAnim = true
        // Redirects only when identityCore exists and reports signed out; a null identityCore lets
        // the link through. The landing page gets this fragment's id and the url.
        if (userSignInRequired && CoreConfig.identityCore?.isUserSignedIn() == false) {
            activity?.performNavigationCommand(
                NavigationCommand.GoToLandingPage(actionId = id, deeplink = url)
            ) ?: return
            return
        }

        // Ticketmaster links open the account manager with a team id taken
        // from the scheme or from the last path segment
        val uri = when {
            // Matched before the ticketmaster branch, so an http link mentioning ticketmaster is
            // kept unchanged.
            url.indexOfAny(listOf("webview", "webUrl", "purchasetickets"), ignoreCase = true) >= 0 || url.startsWith("http") -> {
                Uri.parse(url)

            }
            url.contains("ticketmaster", ignoreCase = true) -> {
                val scheme = Uri.parse(url).scheme
                val teamId = when (scheme) {
                    "hocapp" -> {
                        AppType.THE_HUB.toString()
                    }
                    "tdgardenapp" -> {
                        AppType.TD_GARDEN.toString()
                    }
                    else -> {
                        url.substring(url.lastIndexOf("/").plus(1))
                    }
                }
                Uri.parse("emvenueBrukm2aac3://accountmanager?team_id=$teamId&provider=tm")
            }
            else -> {
                val uri = Uri.parse(url)
                uri
            }
        }
        // The store page opens but the method does not return, so the same uri is still routed
        // below.
        if (uri.host == "bruins") {
            openStorePage("com.nhl.gc1112.free", "https://play.google.com/store/apps/details?id=com.nhl.gc1112.free&hl=en_US")
        } else if (uri.host == "celtics") {
            openStorePage("com.mobile.android.celtics", "https://play.google.com/store/apps/details?id=com.mobile.android.celtics&hl=en_US")
        }

        // select the app matching the deep link's scheme on the host
        val host = activity?.supportFragmentManager?.fragments?.get(0)?.childFragmentManager?.fragments?.get(0)
        if (host is TDHostFragment && listOf("hocapp", "tdgardenapp").contains(uri.scheme)) {
            host.selectApplication(if (uri.scheme == "hocapp") AppType.THE_HUB else AppType.TD_GARDEN)
        }
        // open ticket purchase SDK, falling back to the web view

        if (uri.host == "purchasetickets") {
            // getQueryParameter returns the decoded value, and it is placed into the webview link
            // as it is. If the parameter is missing, the string "null" is placed instead.
            val answer = uri.getQueryParameter("url")
            if (!openPurchaseSDK(context, answer)) {
                activity?.run {
                    val deepLinkUrl = Uri.parse("tdgardenapp://webview?url=${answer}")
                    performNavigationCommand(
                        NavigationCommand.NavigateToDeeplink(deepLinkUrl, animation)
                    )
                }
            }
        } else if (uri.scheme == "http" || uri.scheme == "https") {
            activity?.run {
                // The whole http(s) url is encoded so its own slashes and query survive as the
                // single url parameter of the webview link.
                val encode = URLEncoder.encode(uri.toString(), StandardCharsets.UTF_8.displayName())
                val deepLinkUrl = Uri.parse("tdgardenapp://webview?url=${encode}")
                performNavigationCommand(
                    NavigationCommand.NavigateToDeeplink(deepLinkUrl, animation)
                )
            }
        } else {
            activity?.run {
                // Other schemes, including the rewritten account-manager uri, are navigated as
                // they are.
                performNavigationCommand(
                    NavigationCommand.NavigateToDeeplink(uri, animation)
                )
            }
        }
    }

    fun handleDeepLinkFromHost(deeplink: String?) {
        activity?.run {
            // The command receives this fragment as its origin together with the parsed link.
            performNavigationCommand(
                NavigationCommand.NavigateFromHostToDeepLink(this@TDGardenFragment, Uri.parse(deeplink))
            )
        }
    }

    protected fun changeHostScreen(actionId: Int, arg: Bundle?) {
        // Set before navigating, so this fragment's exit goes through the custom branch of
        // onCreateAnimation.
        customAnim = true
        activity?.performNavigationCommand(
            NavigationCommand.NavigateHostTo(actionId, arg)
        )
    }

    protected fun setCustomAnimationFlag(){
        // Lets subclasses opt into the custom exit branch before navigating on their own.
        customAnim = true
    }
}
