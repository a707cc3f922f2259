/*
 * Runs a multi-step sign-up form whose steps are pages of a RecyclerView, with SignUpStepAdapter
 * calling back into onActionButtonClicked when a step's button is pressed. Scrolling updates the
 * step label and mCurrentStep, and the "next" action uses that value to pick the page to scroll
 * to. The "create" action checks that the two passwords match and submits the model through
 * CoreConfig.identityCore. On success it logs an analytics event, then opens home, going through
 * the app chooser dialog first when no app has been picked yet, and ends at either the host screen
 * or a deep link.
 */
package com.lanmefen.tdgarden.presentation.share.login

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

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
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseLabel

class SignUpFragment : TDGardenFragment(), SignUpStepAdapter.SignUpListener {

    private lateinit var mSignUpStepAdapter: SignUpStepAdapter
    /**
     * Once the scroll listener has run, this holds the zero-based position of the first visible
     * step, and "next" scrolls to this value plus one.
     */
    private var mCurrentStep: Int = 1
    /**
     * Deep link taken from the fragment arguments and read again in openHome.
     */
    private var deeplink: String? = null

    override fun tag(): String {
        return SignUpFragment::class.java.name
    }

    override fun prepareLayout(): Int {
        return R.layout.fragment_sign_up
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast gives null when the argument is missing or is not a String.
        deeplink = arguments?.get("deeplink") as? String
        mSignUpStepAdapter =
            SignUpStepAdapter(
                this
            )
        requireView().findViewById<RecyclerView>(R.id.form_container).adapter = mSignUpStepAdapter
        requireView().findViewById<RecyclerView>(R.id.form_container).setHasFixedSize(true)
        // PagerSnapHelper makes scrolling settle on one whole item, so each step shows as a single
        // page.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.form_container))
        requireView().findViewById<RecyclerView>(R.id.form_container)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast needs the container's layout manager to be a LinearLayoutManager.
                    // The first visible position is taken as the current step, so index 1 shows
                    // "STEP 2/3" and stores 1.
                    val position =
                        (requireView().findViewById<RecyclerView>(R.id.form_container).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                    requireView().findViewById<AppCompatTextView>(R.id.step_status).text =
                        "STEP ${position + 1}/3"
                    mCurrentStep = position
                }
            })
        // Block manual swiping; steps advance only through the action buttons
        requireView().findViewById<RecyclerView>(R.id.form_container).setOnTouchListener { v, event -> true; }
        requireView().findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener { goBack() }

    }

    override fun onActionButtonClicked(id: Int, step: Int, data: Any?) {
        when (id) {
            R.id.next -> {
                // The form only advances while the tracked step is within 0..3; any other value
                // makes the click do nothing.
                if (mCurrentStep in 0..3) {
                    // Leaving step 2 with a RegisterUserModel first asks the user to confirm the
                    // email address. Only the positive button moves to the next page, and the
                    // negative button just closes the dialog.
                    if (step == 2 && data is RegisterUserModel) {
                        showMessage(
                            getString(R.string.mail_confirmation_title), getString(
                                R.string.mail_confirmation_message,
                                data.emailAddress ?: ""
                            ),
                            positiveButtonText = getString(R.string.mail_confirmation_yes),
                            negativeButtonText = getString(R.string.mail_confirmation_no),
                            positiveButtonListener = {
                                requireView().findViewById<RecyclerView>(R.id.form_container)
                                    .smoothScrollToPosition(mCurrentStep + 1)
                            },
                            negativeButtonListener = {
                                it.dismiss()
                            }
                        )
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.form_container)
                            .smoothScrollToPosition(mCurrentStep + 1)
                    }
                }
            }
            com.tdgardenhub.android.R.id.create -> {
                if (data is RegisterUserModel) {
                    // When the passwords differ, the code stops here with a dismissible message
                    // and sends no request.
                    if (data.password != data.rePassword) {
                        showMessage(getString(R.string.sorry), getString(R.string.passwords_do_not_match),getString(R.string.update) ,positiveButtonListener = {
                            it.dismiss()
                        })
                    } else {
                        // The progress indicator stays on until the sign-up callback runs, and the
                        // callback hides it before handling either response type.
                        showProgress()
                        CoreConfig.identityCore?.callSignUp(data) {
                            hideProgress()
                            when (it) {
                                is ErrorResponse -> {
                                    showMessage(
                                        getString(R.string.sorry),
                                        it.message,
                                        getString(R.string.try_again)
                                    )
                                }
                                is SuccessResponse<*> -> {
                                    // The analytics event is logged before navigation, and only
                                    // for a successful response.
                                    logFirebaseEvent(
                                        FirebaseCategory.LOGIN,
                                        FirebaseAction.SIGN_UP ,
                                        FirebaseLabel.SIGN_UP
                                    )
                                    gotToHome()
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    private fun gotToHome() {
        hideKeyboard()

        // If the user has already chosen an app, home opens at once; otherwise openHome runs from
        // the chooser dialog's callback.
        if (PreferenceHelper.didUserChooseApp(context)) {
            openHome()

        } else {
            showApplicationChooserDialog({
                openHome()

            })
        }
    }

    private fun openHome() {
        val deeplink = this.deeplink
        // The literal text "null" is handled the same as a missing link, so both cases navigate to
        // the host fragment and pop back to the landing fragment.
        if (deeplink == null || "null" == deeplink) {
            activity?.performNavigationCommand(
                NavigationCommand.PopUpAndNavigateHostTo(
                    R.id.action_signUpFragment_to_TDGardenHostFragment,
                    R.id.landingFragment
                )
            )
        } else {
            // Removes the landing fragment and everything above it from the host back stack before
            // handleDeepLink gets the link.
            activity?.getHostNavController()?.popBackStack(R.id.landingFragment, true)
            handleDeepLink(deeplink)
        }
    }
}
