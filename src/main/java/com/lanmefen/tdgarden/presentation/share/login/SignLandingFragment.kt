/*
 * Landing screen for sign-in: it offers sign-in, sign-up, Facebook login and continuing without an
 * account. An optional deeplink is read from the arguments, passed on to the sign-in and sign-up
 * screens, and decides how openHome leaves this screen. When the view is created it wires the
 * click handlers, turns two phrases in the info text into links, saves the Firebase messaging
 * token for EmkitMaster, and registers the Facebook callback. The Facebook result arrives through
 * onActivityResult and the application's callback manager, then goes to continueFacebookLogin,
 * which asks the identity core to sign in.
 */
package com.lanmefen.tdgarden.presentation.share.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.navArgs
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.messaging.FirebaseMessaging
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.TDGardenApplication
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.utils.extension.getHostNavController
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand
import com.lanmefen.tdgarden.utils.helpers.PreferenceHelper
import java.util.HashMap
import java.util.Locale

class SignLandingFragment : TDGardenFragment() {
    private val args: SignLandingFragmentArgs by navArgs()
    /**
     * Both null and the literal text "null" mean there is no deeplink (see openHome).
     */
    private var deeplink: String? = null

    override fun tag() = "javaClass"

    override fun prepareLayout(): Int = R.layout.fragment_landing

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read straight from the arguments by key; the safe cast yields null when the key is
        // missing or not a String.
        deeplink = arguments?.get("deeplink") as? String

        view.findViewById<AppCompatTextView>(R.id.sign_in).setOnClickListener {
            // The deeplink is forwarded so the next screen can carry it on after sign-in.
            activity?.performNavigationCommand(NavigationCommand.NavigateHostTo(R.id.action_landingFragment_to_signInFragment, Bundle().apply {
                putString("deeplink", deeplink)
            }))
        }
        view.findViewById<AppCompatTextView>(R.id.sign_up).setOnClickListener {
            activity?.performNavigationCommand(NavigationCommand.NavigateHostTo(R.id.action_landingFragment_to_signUpFragment, Bundle().apply {
                putString("deeplink", deeplink)
            }))
        }
        view.findViewById<AppCompatImageView>(R.id.facebook_button).setOnClickListener {
            // The outcome returns through onActivityResult and then reaches the callback
            // registered in initFacebook.
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        }
        view.findViewById<AppCompatTextView>(R.id.continue_without_account_button).setOnClickListener {
            showProgress()
            CoreConfig.identityCore?.callAnonymousUser { coreResponse ->
                if (!isAdded)
                    return@callAnonymousUser
                when (coreResponse) {
                    is ErrorResponse -> {
                        hideProgress()
                        showMessage(getString(R.string.Sorry), coreResponse.message, getString(R.string.ok_button))
                    }
                    is SuccessResponse -> {
                        // Progress is not hidden here because openHome hides it.
                        openHome()
                    }
                }
            }
        }

        prepareInfoText()

        initFirebase()

        initFacebook()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback manager returns true when it handled the result; only unhandled results go
        // on to the superclass.
        if (!TDGardenApplication.facebookCallbackManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun prepareInfoText() {
        val infoTextView = requireView().findViewById<AppCompatTextView>(R.id.info_text)
        val infoText = infoTextView.text.toString()

        // The search runs on a lowercased copy so case does not matter, and the index is then
        // applied to the original text. For "By continuing you agree to our Terms of Service and
        // Privacy Policy", the index is 31 and the span covers 31 to 47.
        val termsOfServiceStartSpan = infoText.toLowerCase(Locale.getDefault()).indexOf("terms of service")
        val privacyPolicyStartSpan = infoText.toLowerCase(Locale.getDefault()).indexOf("privacy policy")
        // If either phrase is missing, the text stays plain and has no links.
        if (termsOfServiceStartSpan == -1 || privacyPolicyStartSpan == -1)
            return

        val infoTextSpannable = SpannableStringBuilder(infoText)

        infoTextSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val termsOfServiceUrl = widget.resources.getString(R.string.terms_of_service_url)
                widget.context?.let { context ->
                    if (termsOfServiceUrl.isNotBlank()) {
                        context.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(termsOfServiceUrl) })
                    }
                }
            }
        }, termsOfServiceStartSpan, termsOfServiceStartSpan + "terms of service".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        infoTextSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val termsOfServiceUrl = widget.resources.getString(R.string.privacy_policy_url)
                widget.context?.let { context ->
                    if (termsOfServiceUrl.isNotBlank()) {
                        context.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(termsOfServiceUrl) })
                    }
                }
            }
        }, privacyPolicyStartSpan, privacyPolicyStartSpan + "privacy policy".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The ClickableSpans only receive taps when LinkMovementMethod is set.
        infoTextView.movementMethod = LinkMovementMethod.getInstance()
        infoTextView.text = infoTextSpannable
    }

    /**
     * Builds the value map for EmkitMaster from the push token and the launcher icon.
     */
    private fun updateEmkitInfo(token: String, anonymousUser: Boolean? = null) {
        val emkitInfo = HashMap<String, Any>()

        emkitInfo["deviceToken"] = token
        emkitInfo["notificationIcon"] = R.mipmap.ic_launcher

        // The anonymous_user key is added only when a value is given; initFirebase passes only the
        // token, so the key is left out.
        if (anonymousUser != null)
            emkitInfo["anonymous_user"] = anonymousUser

        // Skipped when the fragment has no activity.
        activity?.let { EmkitMaster.getInstance(it).updateInitValues(emkitInfo) }
    }

    fun continueFacebookLogin(loginResult: LoginResult) {
        showProgress()
        // Both the Facebook user id and the access token string are sent to the identity core.
        CoreConfig.identityCore?.callFBSignIn(loginResult.accessToken.userId, loginResult.accessToken.token) {
            if (!isAdded)
                return@callFBSignIn
            hideProgress()
            when (it) {
                is ErrorResponse -> {
                    showMessage(getString(R.string.Sorry), it.message, getString(R.string.ok_button))
                }
                is SuccessResponse -> {
                    // A SuccessResponse whose response is false still counts as a failed sign-in.
                    if (it.response) {
                        openHome()
                    } else {
                        showMessage(getString(R.string.Sorry), "Failed to sign in with Facebook", getString(R.string.ok_button))
                    }
                }
            }
        }
    }

    fun goToHome() {
        // If the user has not yet chosen an app, the chooser dialog is shown first and home opens
        // from its callback.
        if (PreferenceHelper.didUserChooseApp(context)) {
            openHome()
        } else {
            showApplicationChooserDialog({
                openHome()
            }, true)
        }
    }

    internal fun openHome() {
        hideProgress()
        if (deeplink == null || deeplink == "null") {
            // With no deeplink, the landing fragment is popped and the host fragment is opened in
            // its place.
            activity?.performNavigationCommand(NavigationCommand.PopUpAndNavigateHostTo(R.id.action_landingFragment_to_TDGardenHostFragment, R.id.landingFragment))
        } else {
            // With a deeplink, the landing fragment is only popped, including itself, which
            // returns to the screen below it.
            activity?.getHostNavController()?.let { navController ->
                navController.popBackStack(R.id.landingFragment, true)
            }
        }
    }

    private fun initFacebook() {
        // The callback is registered on the shared application callback manager each time the view
        // is created.
        LoginManager.getInstance().registerCallback(TDGardenApplication.facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                continueFacebookLogin(loginResult)
            }

            // A cancelled login shows no message.
            override fun onCancel() {}

            override fun onError(error: FacebookException?) {
                showMessage(getString(R.string.Sorry), error?.message
                        ?: "Failed to sign in with Facebook", getString(R.string.ok_button))
            }
        })
    }

    private fun initFirebase() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            activity?.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)?.edit()?.apply {
                putString("registration_id", token)
                apply()
            }

            updateEmkitInfo(token)
        }
    }
}
