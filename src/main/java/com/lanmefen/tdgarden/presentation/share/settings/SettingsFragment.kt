/*
 * Shows the settings screen: a list built from one of two string arrays, picked by whether
 * biometric login is available and not blocked, and an action button that signs in or out
 * depending on the cached profile. Row taps come back through the SettingsListener callbacks,
 * which match the row text and then log an analytics event, follow an app deep link, open system
 * settings or start an email chooser. Sign-out asks for confirmation, shows progress and calls the
 * EmkitMaster sign-out; the cached profile is cleared and the landing page opened only on success.
 * The row list and its adapter are shared state that the fingerprint-disable path edits in place.
 */
package com.lanmefen.tdgarden.presentation.share.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.core.SignOutListener
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.presentation.share.listeners.SettingsListener
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand
import com.lanmefen.tdgarden.utils.helpers.DataCache
import com.lanmefen.tdgarden.utils.helpers.biometric.BiometricHelper
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseLabel

class SettingsFragment : TDGardenFragment(), SettingsListener {

    /**
     * Created on first use, which happens in onViewCreated through array, so the fragment has a
     * context by then.
     */
    private val biometricHelper by lazy { BiometricHelper(context, null) }

    /**
     * The array is chosen once per fragment instance and copied into an ArrayList so that rows can
     * later be removed in place.
     */
    private val array by lazy {
        resources.getStringArray(
            if (biometricHelper.isBiometricAvailable() && !biometricHelper.isBiometricBlocked) {
                R.array.settings_fingerprint_list
            } else {
                R.array.settings_nofingerprint_list
            }
        ).toCollection(ArrayList())
    }

    /**
     * Set in onViewCreated; the fingerprint-disable callback relies on it, and that callback only
     * comes from this adapter, after the adapter has been set.
     */
    lateinit var adapter: SettingsAdapter

    override fun tag(): String {
        // Uses the fully qualified class name as the fragment tag.
        return SettingsFragment::class.java.name
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = SettingsAdapter(array, this)
        this.view?.findViewById<RecyclerView>(R.id.settings_list)?.adapter = adapter
        // The label is chosen once, when the view is created, and is not refreshed if the profile
        // changes while the screen is shown.
        this.view?.findViewById<AppCompatTextView>(R.id.action_button)?.text =
            getString(if (DataCache.profile != null) R.string.sign_out else R.string.sign_in)

        this.view?.findViewById<AppCompatTextView>(R.id.action_button)?.setOnClickListener {
            // The profile is checked again at click time: a signed-in user gets a confirmation
            // dialog, while a signed-out user goes straight to the landing page.
            if (DataCache.profile != null) {
                // If the fragment is no longer attached to an activity, the click does nothing.
                activity?.let { activity ->
                    showMessage(getString(R.string.warning),
                        getString(R.string.logout_message),
                        getString(R.string.yes),
                        getString(R.string.cancel),
                        {
                            // Progress is shown before the asynchronous call, and both callbacks
                            // hide it again.
                            showProgress()
                            EmkitMaster.getInstance(activity)
                                .signOut(object : SignOutListener {
                                    override fun onSuccess() {
                                        logFirebaseEvent(FirebaseCategory.SETTINGS,
                                            FirebaseAction.LOGOUT,
                                            FirebaseLabel.LOGGED_OUT
                                        )
                                        hideProgress()
                                        // The profile is cleared before navigating, so the landing
                                        // page sees a signed-out state.
                                        DataCache.profile = null
                                        openSignInSingUpScreen()
                                    }

                                    // The error message is shown and the profile is kept, so the
                                    // user stays signed in.
                                    override fun onFailure(errorMessage: String?) {
                                        hideProgress()
                                        // Falls back to the warning string when the sign-out call
                                        // gives no message.
                                        Toast.makeText(activity,
                                            errorMessage ?: activity.getString(R.string.warning),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                })
                        },
                        null)
                }
            } else {
                openSignInSingUpScreen()
            }
        }
    }

    override fun onSwitchChanged(key: String?, checked: Boolean) {
        // The switch state is written straight into the blocked flag; the row list is not rebuilt
        // here, so the array choice only changes when the fragment is recreated.
        biometricHelper.isBiometricBlocked = checked
    }

    override fun onSettingsMenuClicked(string: String?) {
        // Rows are matched by their exact text from the string arrays, so renaming an array entry
        // without updating these cases makes that row do nothing; null or unmatched text is
        // ignored.
        string?.let {
            when (it) {

                "ABOUT" -> {
                    logFirebaseEvent(FirebaseCategory.SETTINGS,
                        FirebaseAction.ABOUT,
                        FirebaseLabel.VIEWED_ABOUT
                    )
                    handleDeepLink("tdgardenapp://about")
                }

                "NOTIFICATIONS" ->
                    activity?.performNavigationCommand(
                        NavigationCommand.NavigateToDeeplink(
                            Uri.parse("tdgardenapp://notifications")
                        )
                    )

                "LOCATION DETECTION" -> activity?.let { activity ->
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // A package-scheme URI with this app's package name points the system
                            // app-details screen at this app.
                            data = Uri.fromParts("package", activity.packageName, null)
                        }
                    activity.startActivity(intent)
                }

                "DISABLE FINGERPRINT LOGIN" -> showMessage(getString(R.string.warning),
                    getString(R.string.fingerprint_disable_dialog_info),
                    getString(R.string.ok_button),
                    getString(R.string.cancel),
                    {
                        // Clearing the credentials and setting the blocked flag make a newly built
                        // list use the no-fingerprint array, while the removal below updates the
                        // list already on screen; it assumes the fingerprint row sits at index 2.
                        biometricHelper.clearStoredCredentials()
                        biometricHelper.isBiometricBlocked = true
                        // Drop the fingerprint entry from the settings list
                        array.removeAt(2)
                        adapter.notifyItemRemoved(2)
                        logFirebaseEvent(FirebaseCategory.SETTINGS,
                            FirebaseAction.FINGERPRINT,
                            FirebaseLabel.OFF
                        )
                    })

                "APP FEEDBACK" -> {
                    logFirebaseEvent(FirebaseCategory.SETTINGS,
                        FirebaseAction.APP_FEEDBACK,
                        FirebaseLabel.VIEWED_APP_FEEDBACK
                    )
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        arrayOf("support@venue-app.example")
                    )
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Feedback")
                    // The message/rfc822 type narrows the chooser to apps that handle email.
                    emailIntent.type = "message/rfc822"
                    startActivity(Intent.createChooser(emailIntent,
                        "Choose an Email client :"
                    ))
                }

                "PRIVACY POLICY" -> {
                    logFirebaseEvent(FirebaseCategory.SETTINGS,
                        FirebaseAction.PRIVACY_POLICY,
                        FirebaseLabel.VIEWED_PRIVACY_POLICY
                    )
                    // If the fragment has no context, the url parameter is left empty but the deep
                    // link is still followed.
                    handleDeepLink("tdgardenapp://webview?url=${context?.resources?.getString(R.string.privacy_policy_url)
                        ?: ""}&title=PRIVACY POLICY")
                }
                "TERMS AND CONDITIONS" -> {
                    logFirebaseEvent(FirebaseCategory.SETTINGS,
                        FirebaseAction.TERMS_CONDITIONS,
                        FirebaseLabel.VIEWED_TERMS_CONDITIONS
                    )
                    handleDeepLink("tdgardenapp://webview?url=${context?.resources?.getString(R.string.terms_of_service_url)
                        ?: ""}&title=TERMS AND CONDITIONS")
                }
                else -> Unit
            }
        }

    }

    override fun prepareLayout(): Int {
        // The layout must contain the settings_list and action_button views that onViewCreated
        // looks up.
        return R.layout.fragment_settings
    }

    /**
     * Used both for signing in and after a successful sign-out; it returns null when the fragment
     * is detached, and callers ignore the result.
     */
    fun openSignInSingUpScreen(): Unit? {
        return activity?.performNavigationCommand(
            NavigationCommand.GoToLandingPage(
                R.id.action_settingHostFragment_to_landingFragment
            )
        )
    }
}
