/*
 * Signs the user in through the identity core, using an e-mail and password that are either typed
 * or loaded by fingerprint. A success either starts storing the credentials, whose callbacks come
 * back to goToHome, or goes to goToHome straight away. goToHome first asks the user to choose an
 * app when no choice was made. openHome then opens the host screen, or replays the deeplink that
 * was taken from the arguments.
 */
package com.lanmefen.tdgarden.presentation.share.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.utils.extension.getHostNavController
import com.lanmefen.tdgarden.utils.extension.goBack
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand
import com.lanmefen.tdgarden.utils.helpers.PreferenceHelper
import com.lanmefen.tdgarden.utils.helpers.biometric.BiometricHelper
import com.lanmefen.tdgarden.utils.helpers.biometric.BiometricHelperListener
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseLabel

/**
 * E-mail and password sign-in. Stored credentials can be loaded with a fingerprint; after the first
 * successful sign-in on a device with biometrics, the user is offered to store them.
 */
class SignInFragment : TDGardenFragment(), BiometricHelperListener {

    /**
     * Read from the arguments in onViewCreated; openHome treats both null and the text "null" as
     * no link.
     */
    private var deeplink: String? = null
    /**
     * Built lazily at first use, which is in onViewCreated, once the fragment has a context.
     */
    private val biometricHelper by lazy { BiometricHelper(context, this) }

    override fun tag(): String = SignInFragment::class.java.name

    override fun prepareLayout(): Int = R.layout.fragment_sign_in

    /**
     * A getter, so availability and the blocked state are checked again at view setup and after
     * each successful sign-in.
     */
    private val canUseBiometric get() = biometricHelper.isBiometricAvailable() && !biometricHelper.isBiometricBlocked

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deeplink = arguments?.get("deeplink") as? String

        view.findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener { goBack() }
        view.findViewById<AppCompatTextView>(R.id.forgot_password).setOnClickListener {
            activity?.performNavigationCommand(NavigationCommand.NavigateHostTo(R.id.action_signInFragment_to_forgotPasswordFragment))
        }
        view.findViewById<AppCompatTextView>(R.id.sign_in_button).setOnClickListener {
            signIn(view.findViewById<TextInputEditText>(R.id.email_editText).text.toString(),
                view.findViewById<TextInputEditText>(R.id.password_editText).text.toString())
        }
        view.findViewById<AppCompatImageView>(R.id.fingerprint_button).apply {
            // Hidden unless biometrics are usable and credentials are already stored, since a tap
            // can only load them.
            visibility = if (canUseBiometric && biometricHelper.hasStoredCredentials) View.VISIBLE else View.GONE
            setOnClickListener { biometricHelper.listen(this@SignInFragment) }
        }
    }

    private fun signIn(email: String, password: String) {
        hideKeyboard()
        showProgress()
        CoreConfig.identityCore?.callSignIn(email, password) {
            // The answer can come after the fragment was removed; getString and requireContext
            // below would then throw, so the result is dropped.
            if (!isAdded)
                return@callSignIn
            hideProgress()
            when (it) {
                is ErrorResponse -> showMessage(getString(R.string.sorry), it.message, getString(R.string.try_again))
                is SuccessResponse -> {
                    logFirebaseEvent(FirebaseCategory.LOGIN, FirebaseAction.MEMBER_LOGIN, FirebaseLabel.LOGIN)
                    // The offer to keep the credentials for fingerprint sign-in is made once.
                    if (canUseBiometric && !biometricHelper.hasStoredCredentials && !PreferenceHelper.wasFingerprintActivated(requireContext())) {
                        // Storing runs on its own; onSaveCredentialsSuccess and
                        // onSaveCredentialsError both lead to goToHome, so either outcome reaches
                        // home.
                        biometricHelper.store(this, email, password)
                    } else {
                        goToHome()
                    }
                }
            }
        }
    }

    private fun goToHome() {
        if (PreferenceHelper.didUserChooseApp(context)) {
            openHome()
        } else {
            // openHome is handed to the dialog and runs once the choice is made.
            showApplicationChooserDialog({ openHome() })
        }
    }

    private fun openHome() {
        val deeplink = this.deeplink
        if (deeplink == null || "null" == deeplink) {
            activity?.performNavigationCommand(
                NavigationCommand.PopUpAndNavigateHostTo(R.id.action_signInFragment_to_TDGardenHostFragment, R.id.landingFragment))
        } else {
            // The landing screen and everything above it are popped before the deeplink is
            // handled.
            activity?.getHostNavController()?.popBackStack(R.id.landingFragment, true)
            handleDeepLink(deeplink)
        }
    }

    // The biometric callbacks arrive on the prompt's worker thread.
    override fun onSaveCredentialsSuccess() {
        activity?.runOnUiThread { goToHome() }
    }

    override fun onSaveCredentialsError(message: String) {
        // A failed store still goes home, because the sign-in itself has already succeeded.
        activity?.runOnUiThread { goToHome() }
    }

    override fun onLoadCredentialsSuccess(email: String, password: String) {
        // Loaded credentials take the same path as typed ones; the offer to store them is skipped
        // because they already exist.
        activity?.runOnUiThread { signIn(email, password) }
    }

    override fun onLoadCredentialsError(message: String) {
        activity?.runOnUiThread { showMessage(getString(R.string.sorry), message, getString(R.string.ok_button)) }
    }
}
