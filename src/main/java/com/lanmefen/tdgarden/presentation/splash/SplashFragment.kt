/*
 * Plays the splash video, then asks for location access, then tries automatic sign-in, and only
 * after that navigates to login or home. Control runs from the video's completion listener to
 * checkPermissions, whose result callback calls tryAutoLogin whatever was granted; the sign-in
 * callback then picks showLogin or goToHome. The Boolean fields are shared state that gate
 * navigation: nothing navigates until the video has finished and a sign-in response has arrived.
 * Returning from a pause re-runs sign-in and restarts the video.
 */
package com.lanmefen.tdgarden.presentation.splash

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand
import com.lanmefen.tdgarden.utils.helpers.PreferenceHelper
import com.lanmefen.utils.android.AndroidPermissions
import com.lanmefen.utils.android.PermissionRationale
import com.lanmefen.utils.android.PermissionsListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashFragment : TDGardenFragment() {


    /**
     * Set in onPause so onResume can tell a return from a pause apart from the first resume;
     * cleared as soon as it is read.
     */
    private var isPaused: Boolean = false

    /**
     * Becomes true only in the video completion listener, and both navigation paths require it.
     */
    private var videoCompleted: Boolean = false

    /**
     * Set together with gotResponse in the sign-in callback; neither flag is reset anywhere in
     * this class.
     */
    private var autoLoginCompleted: Boolean = false

    private var gotResponse: Boolean = false

    override fun tag(): String = "javaClass"

    override fun prepareLayout(): Int = R.layout.fragment_splash

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is registered before playback starts, so the permission request only begins
        // once the video has played to its end.
        requireView().findViewById<VideoView>(R.id.splash_video).setOnCompletionListener {
            videoCompleted = true

            checkPermissions()
        }

        activity?.let {
            // Builds an android.resource URI from the package name and raw resource id; with no
            // activity, nothing here loads or starts the video, so the permission and sign-in
            // chain does not begin.
            requireView().findViewById<VideoView>(R.id.splash_video).setVideoURI(Uri.parse("android.resource://${it.packageName}/${R.raw.splash_video}"))
            requireView().findViewById<VideoView>(R.id.splash_video).start()
        }

    }

    private fun checkPermissions() {
        val rationale = PermissionRationale().apply {
            this.title = "Background Location"
            this.text =
                "We are using background location data" +
                        " to enable additional content and enhance user experience when the user" +
                        " is within a certain radius of our venue"
        }


        AndroidPermissions.requestLocationAccess(
            activity as AppCompatActivity,
            rationale,
            object : PermissionsListener {
                // The result map is logged and the flow goes on to sign-in whatever it holds.
                override fun onResult(results: Map<String, Int>) {
                    Log.e("PERMISSIONS", results.toString())
                    tryAutoLogin()
                }
            },
            true
        )
    }

    private fun tryAutoLogin() {
        // If identityCore is null the call is skipped, no flag changes and no navigation happens.
        CoreConfig.identityCore?.callAutoSignIn {
            gotResponse = true
            autoLoginCompleted = true
            // An error leads to login after a 100 ms delay on the main dispatcher; a success
            // carrying false also goes to login, while true goes home.
            if (it is ErrorResponse<Boolean>) {
                launch(Dispatchers.Main) {
                    delay(100)
                    showLogin()
                }
            } else if (it is SuccessResponse<Boolean>) {
                if (it.response)
                    goToHome()
                else
                    showLogin()
            }
        }
    }

    private fun showLogin() {
        if (isAdded) {
            // Needs the fragment attached and all three flags set; since gotResponse and
            // autoLoginCompleted are set together, this in effect waits on the video having
            // completed.
            if (gotResponse && videoCompleted && autoLoginCompleted) {
                activity?.performNavigationCommand(
                    NavigationCommand.PopUpAndNavigateHostTo(
                        R.id.action_splashFragment_to_landingFragment,
                        R.id.splashFragment
                    )
                )
            }
        }
    }

    private fun goToHome() {
        // Requires a finished video and a sign-in result; a stored app choice opens home directly,
        // otherwise openHome runs from the chooser dialog's callback.
        if (videoCompleted && autoLoginCompleted) {
            if (PreferenceHelper.didUserChooseApp(context))
                openHome()
            else
                showApplicationChooserDialog({
                    openHome()
                })
        }
    }

    override fun onPause() {
        isPaused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only a resume after a pause retries sign-in and restarts the video. If this retry
        // answers before the video completes, the guards ignore it and completion starts another
        // attempt.
        if (isPaused) {
            isPaused = false
            tryAutoLogin()
            requireView().findViewById<VideoView>(R.id.splash_video).start()
        }
    }

    private fun openHome() {

        activity?.performNavigationCommand(
            NavigationCommand.PopUpAndNavigateHostTo(
                R.id.action_splashFragment_to_TDGardenHostFragment,
                R.id.splashFragment
            )
        )

    }

}
