/*
 * Loads the user's profile into an edit form and saves the edited fields back through the identity
 * core. onCreate builds the state adapter and the birth date picker before any view exists.
 * onViewCreated then wires the spinner, phone mask, save button and birth date field, and finally
 * calls loadData. loadData asks the core for user data and, on success, populateView copies
 * DataCache.profile into the fields. Save calls validateData first and runs sendData only if it
 * passes; sendData gathers the fields into a map and calls goBack on success.
 */
package com.lanmefen.tdgarden.presentation.share.my_info

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenBaseTitleToolbarFragment
import com.lanmefen.tdgarden.utils.extension.goBack
import com.lanmefen.tdgarden.utils.helpers.DataCache
import com.lanmefen.tdgarden.utils.helpers.PhoneFormatWithMaskTextWatcher
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

class MyInfoFragment : TDGardenBaseTitleToolbarFragment() {

  /**
   * May be null; then the ?. calls below do nothing and no callback runs.
   */
  private val core = CoreConfig.identityCore

  /**
   * Assigned in onCreate and read by the birth date click handler.
   */
  private lateinit var datePickerDialog: DatePickerDialog
  /**
   * Starts at the current date, which seeds the picker, then holds the last picked date.
   */
  private val calendar = Calendar.getInstance()
  /**
   * The last entry serves as the default spinner selection.
   */
  private var statesList: List<String> = emptyList()
  private var mStateAdapter: StateAdapter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity?.let {
      statesList = resources.getStringArray(R.array.states).toList()
      mStateAdapter = StateAdapter(it, statesList)

      // Months are zero-based, so picking year 2000, month 2, day 5 shows "March 5, 2000" in US
      // English.
      datePickerDialog = DatePickerDialog(it, { _, year, month, dayOfMonth ->
        calendar.set(year, month, dayOfMonth)
        val date = "${calendar.getDisplayName(
            Calendar.MONTH,
            Calendar.LONG,
            Locale.US
        )} ${calendar[Calendar.DAY_OF_MONTH]}, ${calendar[Calendar.YEAR]}"

        // The dialog is only opened from a view click, so the view exists here.
        requireView().findViewById<AppCompatTextView>(R.id.birthdate).text = date
      },
          calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH),
          calendar.get(Calendar.DAY_OF_MONTH)
      )
    }

  }

  override fun createFragmentView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_my_info, container, false)

  override fun getToolbarTitle(): String = getString(R.string.my_info)

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<AppCompatSpinner>(R.id.state).adapter = mStateAdapter
    requireView().findViewById<AppCompatEditText>(R.id.phone).addTextChangedListener(
        PhoneFormatWithMaskTextWatcher(
            WeakReference(requireView().findViewById(R.id.phone))
        )
    )
    requireView().findViewById<TextView>(R.id.save_btn)
        .setOnClickListener {
          if (validateData())
            sendData()
        }

    // Default selection until populateView picks the profile's state.
    requireView().findViewById<AppCompatSpinner>(R.id.state)
        ?.setSelection(statesList.size - 1)

    requireView().findViewById<AppCompatTextView>(R.id.birthdate)
        .setOnClickListener { if (!datePickerDialog.isShowing) datePickerDialog.show() }

    // Runs last so that populateView fills fields whose listeners are already set.
    loadData()
  }

  override fun onPause() {
    super.onPause()
    hideKeyboard()
  }

  /**
   * Collects the names of bad fields into one comma-separated string. If any field is bad, it
   * shows a single dialog and returns false.
   */
  private fun validateData(): Boolean {
    var message = ""
    // Phone is optional, but when given the whole text must be ddd-ddd-dddd, such as 555-123-4567.
    val phoneRegex = Pattern.compile("^\\d\\d\\d-\\d\\d\\d-\\d\\d\\d\\d$")
    // US ZIP (optionally ZIP+4) or Canadian postal code
    val canPostalCode =
      Pattern.compile("(^\\d{5}(-\\d{4})?)|(^[ABCEGHJKLMNPRSTVXY]\\d[A-Z][- ]*\\d[A-Z]\\d$)")

    if (requireView().findViewById<AppCompatEditText>(R.id.first_name).text.isNullOrBlank())
      message += "First Name, "
    if (requireView().findViewById<AppCompatEditText>(R.id.last_name).text.isNullOrBlank())
      message += "Last Name, "
    if (requireView().findViewById<AppCompatEditText>(R.id.email).text.isNullOrBlank())
      message += "email, "
    if (!requireView().findViewById<AppCompatEditText>(R.id.phone).text.isNullOrBlank()) {
      if (!requireView().findViewById<AppCompatEditText>(R.id.phone).text.toString()
              .matches(phoneRegex.toRegex())
      )
        message += "phone number, "
    }
    // Postal code is required: blank text and a failed match both add it. "K1A 0B1" passes, while
    // "12345-678" fails.
    if (!requireView().findViewById<AppCompatEditText>(R.id.zip).text.isNullOrBlank()) {
      if (!requireView().findViewById<AppCompatEditText>(R.id.zip).text.toString()
              .matches(canPostalCode.toRegex())
      )
        message += "postal code, "
    } else
      message += "postal code, "

    return if (message.isBlank())
      true
    else {
      // Drops the trailing ", ", so "First Name, email, " becomes "Please enter correct First
      // Name, email."
      message = String.format(
          Locale.getDefault(),
          "Please enter correct %s.",
          message.substring(0, message.length - 2)
      )
      showMessage("", message, "Ok")
      false
    }
  }

  private fun sendData() {
    showProgress()
    // Keys are sent as-is to updateUserData.
    val data = hashMapOf<String, String>()

    // trim with it <= ' ' strips spaces and control characters at both ends. Email and phone are
    // sent untrimmed.
    requireView().findViewById<AppCompatEditText>(R.id.first_name).text.toString().trim { it <= ' ' }
        .also {
          data["FirstName"] = it
        }

    requireView().findViewById<AppCompatEditText>(R.id.last_name).text.toString().trim { it <= ' ' }
        .also {
          data["LastName"] = it
        }

    requireView().findViewById<AppCompatEditText>(R.id.email).text.toString()
        .also { data["Email"] = it }

    requireView().findViewById<AppCompatEditText>(R.id.phone).text.toString()
        .also { data["phone"] = it }

    requireView().findViewById<AppCompatEditText>(R.id.address).text.toString().trim { it <= ' ' }
        .also {
          data["streetAddress"] = it
        }

    (requireView().findViewById<AppCompatSpinner>(R.id.state)?.selectedItem as String)
        .also { data["stateOrProvince"] = it }

    requireView().findViewById<AppCompatEditText>(R.id.zip).text.toString().trim { it <= ' ' }
        .also { data["postalCode"] = it }

    // Sent as the displayed text, such as "March 5, 2000".
    requireView().findViewById<AppCompatTextView>(R.id.birthdate).text.toString()
        .also { data["dob"] = it }

    showProgress()
    // An ErrorResponse shows its message. Any other result hides the keyboard and leaves the
    // screen.
    core?.updateUserData(data) {
      hideProgress()
      if (it is ErrorResponse)
        showMessage("Sorry", it.message, "Ok")
      else {
        hideKeyboard()
        goBack()
      }
    }
  }

  private fun loadData() {
    showProgress()
    // hideProgress runs after either branch.
    core?.getUserData {
      if (it is ErrorResponse)
        showMessage("Sorry", it.message, "ok")
      else {
        populateView()
      }
      hideProgress()
    }
  }

  private fun populateView() {
    // If there is no profile, the fields keep their text. The state is upper-cased in US locale
    // and looked up in statesList; when it is null or not found, the last entry is selected.
    DataCache.profile?.let { profile ->
      requireView().findViewById<AppCompatEditText>(R.id.first_name).setText(profile.getFirstName)
      requireView().findViewById<AppCompatEditText>(R.id.last_name).setText(profile.getLastName)
      requireView().findViewById<AppCompatEditText>(R.id.email).setText(profile.email)
      requireView().findViewById<AppCompatEditText>(R.id.phone).setText(profile.phone)
      requireView().findViewById<AppCompatEditText>(R.id.zip).setText(profile.getPostalCode)
      requireView().findViewById<AppCompatEditText>(R.id.address).setText(profile.address)
      requireView().findViewById<AppCompatTextView>(R.id.birthdate).text = profile.birthDate

      (statesList.indexOf(profile.state?.toUpperCase(Locale.US))
          .takeIf { it >= 0 } ?: statesList.size - 1)
          .let { requireView().findViewById<AppCompatSpinner>(R.id.state).setSelection(it) }
    }
  }

  /**
   * Returns the literal text "javaClass", not the class name.
   */
  override fun tag() = "javaClass"
}
