/*
 * Shows a forgot-password form with a back button, an email field and a reset button, and every
 * view is looked up by id from requireView. Each keystroke enables or disables the reset button,
 * depending on whether the field is non-empty and matches the platform email pattern. A click
 * repeats that check before calling identityCore.resetPassword with the text as typed. The
 * progress indicator is shown before the request and hidden first in its callback. Success then
 * shows an info dialog whose OK hides the keyboard and navigates back, and an error shows a retry
 * message.
 */
package com.lanmefen.tdgarden.presentation.share.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.utils.extension.goBack
import com.lanmefen.tdgarden.utils.extension.isNotEmpty

/**
 * Is responsible to show forgot password form and address user's request to reset password.
 *
 * @constructor Create empty Forgot password fragment
 */
class ForgotPasswordFragment : TDGardenFragment() {
    /**
     * The fully qualified class name identifies this fragment.
     */
    override fun tag(): String = ForgotPasswordFragment::class.java.name

    override fun prepareLayout(): Int = R.layout.fragment_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leaves the screen without sending anything.
        requireView().findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener {
            goBack()
        }

        requireView().findViewById<TextInputEditText>(R.id.email_editText)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<AppCompatTextView>(R.id.reset_password_button).isEnabled =
                        requireView().findViewById<EditText>(R.id.email_editText).isNotEmpty() &&
                            (Patterns.EMAIL_ADDRESS.matcher(
                                view.findViewById<TextInputEditText>(R.id.email_editText).text.toString()
                            ).matches())
                }
            })

        requireView().findViewById<AppCompatTextView>(R.id.reset_password_button).setOnClickListener {
            // The check is repeated here, so a click sends a request only when the current text is
            // a valid address.
            if (requireView().findViewById<EditText>(R.id.email_editText).isNotEmpty() &&
                (Patterns.EMAIL_ADDRESS.matcher(
                    view.findViewById<TextInputEditText>(R.id.email_editText).text.toString()
                ).matches())
            ) {
                showProgress()
                // The safe call means no request is made while identityCore is null.
                CoreConfig.identityCore?.resetPassword(
                    requireView().findViewById<TextInputEditText>(R.id.email_editText).text.toString(),
                    { response ->
                        hideProgress()
                        // Success uses an empty title, and only its OK button leaves the screen.
                        // An error keeps the user on the form to try again. Any other response
                        // type only hides the progress indicator.
                        when (response) {
                            is SuccessResponse ->
                                showMessage(
                                    "",
                                    getString(R.string.reset_password_info),
                                    getString(android.R.string.ok),
                                    positiveButtonListener = {
                                        hideKeyboard()
                                        goBack()
                                    })

                            is ErrorResponse ->
                                showMessage(
                                    getString(R.string.sorry),
                                    getString(R.string.error_email_unable_to_reset),
                                    getString(R.string.try_again))
                        }
                    })
            }
        }
    }
}
