/*
 * Runs a three-page sign-up form inside a RecyclerView: page 0 asks for first and last name, page
 * 1 for email and zip code, and page 2 for a password and its repeat. Each page's view holder
 * re-validates on every keystroke and fades its action button in or out as the inputs become valid
 * or invalid. All holders write into one RegisterUserModel owned by the adapter, so values stored
 * on earlier pages stay in it when later pages hand it on. Button taps go to the SignUpListener
 * with the tapped view id and the step number 1, 2 or 3.
 */
package com.lanmefen.tdgarden.presentation.share.login

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.utils.extension.isEmpty
import com.lanmefen.tdgarden.utils.extension.isNotEmpty
import com.lanmefen.tdgarden.utils.helpers.AnimationUtils
import kotlinx.android.synthetic.main.cell_sign_up_step_1.view.*
import kotlinx.android.synthetic.main.cell_sign_up_step_2.view.*
import kotlinx.android.synthetic.main.cell_sign_up_step_3.view.*
import java.util.Locale

class SignUpStepAdapter(
    var mSignUpListener: SignUpListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fade duration in milliseconds, used for every fade-in and fade-out of the action buttons.
     */
    val ANIMATION_DURATION = 500L
    /**
     * The zip text must match one alternative as a whole, because it is checked with
     * String.matches. Examples are "12345" or "12345-6789" for the first alternative, or "K1A 0B1"
     * for the second, whose middle may have any number of spaces or dashes.
     */
    private val zipPattern = "(^\\d{5}(-\\d{4})?)|(^[ABCEGHJKLMNPRSTVXY]\\d[A-Z][- ]*\\d[A-Z]\\d$)".toPattern()

    /**
     * The holders are inner classes, so all three write into this single instance: step 1 stores
     * the names, step 2 the email and zip, and step 3 the passwords.
     */
    private val mRegisterUserModel = RegisterUserModel()

    interface SignUpListener{
        // The id is the tapped view's id and step is 1, 2 or 3. The value passed as any is null
        // from step 1 and the shared model from steps 2 and 3.
        fun onActionButtonClicked(id:Int, step: Int, any : Any?)
    }

    inner class Step1ViewHolder(private val view: View, private var signUpListener: SignUpListener) : RecyclerView.ViewHolder(view) {

        /**
         * Records whether the next button has been faded in, so a fade runs only when validity
         * changes and not on every keystroke.
         */
        private var isButtonVisible = false

        init {
            view.findViewById<View>(R.id.next).setOnClickListener {
                // Null text is stored as an empty string, so the model never receives null names.
                mRegisterUserModel.firstName = view.first_name_input.text?.toString() ?: ""
                mRegisterUserModel.lastName = view.last_name_input.text?.toString() ?: ""
                signUpListener.onActionButtonClicked(it.id, 1, null)
            }

            // No check runs at creation, so the next button keeps its layout state until the first
            // edit.
            init()
        }

        private fun init() {
            view.first_name_input.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                    after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    checkInputData()
                }
            })
            view.last_name_input.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    checkInputData()
                }
            })


        }

        /**
         * Shows the button once both names are non-empty and hides it when either is cleared. For
         * example, typing into the last name after the first name is filled fades it in, and
         * deleting the last name fades it out again.
         */
        fun checkInputData(){
            if (view.first_name_input.isNotEmpty() && view.last_name_input.isNotEmpty()) {
                if (!isButtonVisible){
                    AnimationUtils.fadeIn(view.findViewById<View>(R.id.next), ANIMATION_DURATION)
                    isButtonVisible = true
                }
            } else {
                if (isButtonVisible && (view.first_name_input.isEmpty() || view.last_name_input.isEmpty())){
                    AnimationUtils.fadeOut(view.findViewById<View>(R.id.next), ANIMATION_DURATION)
                    isButtonVisible = false
                }
            }


        }



    }

    inner class Step2ViewHolder(private val view: View, private var signUpListener: SignUpListener) : RecyclerView.ViewHolder(view) {

        private var isButtonVisible = false

        init {
            view.findViewById<View>(R.id.next).setOnClickListener {
                mRegisterUserModel.emailAddress  = view.email_input.text.toString()
                mRegisterUserModel.zipCode  = view.zip_input.text.toString()
                // The model passed here also carries the names, if step 1's button stored them
                // earlier.
                signUpListener.onActionButtonClicked(it.id, 2, mRegisterUserModel)
            }

            init()
        }

        private fun init() {
            view.email_input.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    checkInputData()
                }
            })
            view.zip_input.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    checkInputData()
                }
            })
        }

        fun checkInputData(){
            if (!isButtonVisible && view.email_input.isNotEmpty() &&
                (Patterns.EMAIL_ADDRESS.matcher(view.email_input.text.toString()).matches()) &&
                view.zip_input.isNotEmpty() && view.zip_input.text.toString().matches(zipPattern.pattern().toRegex())){
                    AnimationUtils.fadeIn(view.findViewById<View>(R.id.next), ANIMATION_DURATION)
                    isButtonVisible = true
            }else if (isButtonVisible){
                if ((view.email_input.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(view.email_input.text.toString()).matches()) ||
                    (view.zip_input.isEmpty() || !view.zip_input.text.toString().matches(zipPattern.pattern().toRegex()))) {
                    AnimationUtils.fadeOut(view.findViewById<View>(R.id.next), ANIMATION_DURATION)
                    isButtonVisible = false
                }
            }
        }

    }

    inner class Step3ViewHolder(private val view: View, private var signUpListener: SignUpListener) : RecyclerView.ViewHolder(view) {

        private var isButtonVisible = false

        private var passwordText = ""
        private var rePasswordText = ""

        private var lastValidationResult = false

        init {
            // Both password strings are stored as typed and sent with the model, which still holds
            // the values from the earlier steps.
            view.create.setOnClickListener {
                mRegisterUserModel.password   = view.password_input.text.toString()
                mRegisterUserModel.rePassword = view.re_password_input.text.toString()

                signUpListener.onActionButtonClicked(it.id, 3, mRegisterUserModel)
            }

            init()
        }

        private fun init() {
            view.password_input.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    checkInputData()
                }
            })

            view.re_password_input.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    checkInputData()
                }
            })
        }

        /**
         * Uses the create button's actual visibility instead of a flag. It fades in when every
         * requirement passes while the button is not VISIBLE, and fades out when the button is
         * visible and any requirement fails.
         */
        fun checkInputData(){
            val validationResult = passwordCheck()
            if (validationResult && (view.password_input.isNotEmpty() && view.re_password_input.isNotEmpty()) && view.create.visibility != View.VISIBLE){
                AnimationUtils.fadeIn(view.findViewById<View>(com.tdgardenhub.android.R.id.create), ANIMATION_DURATION)
            } else {
                // Calls passwordCheck a second time, which sets the requirement indicators again.
                if (view.create.visibility == View.VISIBLE && !(passwordCheck() && (!view.password_input.isEmpty() && !view.re_password_input.isEmpty()))) {
                    AnimationUtils.fadeOut(view.findViewById<View>(com.tdgardenhub.android.R.id.create), ANIMATION_DURATION)
                }
            }
        }

        /**
         * Sets the selected state of the four requirement views as live indicators. It returns
         * true only when all four requirements hold and both fields are non-empty.
         */
        private fun passwordCheck(): Boolean {
            val password = view.password_input?.text?.toString() ?: ""

            // The password needs at least 8 characters.
            view.pass_req_length.isSelected = password.length >= 8

            // The password needs at least one lower-case and one upper-case letter. "abc1" equals
            // its lower-case form and fails, while "aB" passes.
            view.pass_req_case.isSelected = (password != password.uppercase(Locale.US) && password != password.lowercase(Locale.US))

            // The password needs at least one digit anywhere.
            view.pass_req_number.isSelected = password.matches(".*\\d.*".toRegex())

            // The password needs a character outside ASCII letters, digits and space. "Abcdefg1!"
            // passes, while "Abcdefg1 " fails because space is in the allowed class.
            view.pass_req_special.isSelected = !password.matches("[A-Za-z0-9 ]*".toRegex())

            return view.pass_req_length.isSelected &&
                    view.pass_req_case.isSelected &&
                    view.pass_req_number.isSelected &&
                    view.pass_req_special.isSelected &&
                    view.password_input.isNotEmpty() &&
                    view.re_password_input.isNotEmpty()
        }
    }

    /**
     * View types are layout ids from getItemViewType, and any type other than the first two
     * inflates step 3.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType){
            R.layout.cell_sign_up_step_1 -> {
                Step1ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false), mSignUpListener)
            }
            R.layout.cell_sign_up_step_2 -> {
                Step2ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false), mSignUpListener)
            }
            else -> {
                Step3ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_sign_up_step_3, parent, false), mSignUpListener)
            }
        }
    }

    /**
     * Nothing is bound per position, because each holder wires its listeners once in its init
     * block.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        // The number of steps is fixed at three.
        return 3
    }

    override fun getItemViewType(position: Int): Int {

        // The returned layout id doubles as the view type, and any position from 2 up maps to step
        // 3.
        return when (position) {
            0 -> {
                R.layout.cell_sign_up_step_1
            }
            1 -> {
                R.layout.cell_sign_up_step_2
            }
            else -> {
                R.layout.cell_sign_up_step_3
            }
        }
    }

}
