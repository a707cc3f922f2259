/*
 * Builds a labelled input from a header text view, an edit field and a blocker view. The input
 * kind is read once from XML in init and never changes afterwards. Text, email, digit and phone
 * kinds are typed into the edit field. Date, time and duration kinds open a picker when the
 * blocker is tapped; they keep a raw value in a private field and show a formatted one in the edit
 * field. Every change to the edit field restarts a 500 ms timer, whose runnable passes the current
 * valueText to onValueChangeListener.
 */
package com.lanmefen.tdgarden.utils.widgets

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.utils.extension.displayDuration
import com.lanmefen.tdgarden.utils.helpers.PhoneFormatWithMaskTextWatcher
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A header text above a single input field.
 *
 *  * The styled [Type] selects how the field is set up and how [valueText] is read.
 *
 */
class SimpleTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Compared against the int read from the inputKind attribute; TEXT is used when there are no
     * attributes or the value matches none of these.
     */
    object Type {
        const val TEXT = 1
        const val DIGITS = 2
        const val EMAIL = 3
        const val PHONE = 4
        const val DATE = 5
        const val TIME = 6
        const val DURATION = 7
    }

    /**
     * Set once in init; it decides both the setup branch and which source the valueText getter
     * reads.
     */
    private val inputType: Int

    /**
     * Raw picker results that valueText returns for the TIME, DATE and DURATION kinds, while the
     * edit field holds a display form; each stays empty until a pick is made.
     */
    private var selectedTime: String = ""
    private var selectedDate: String = ""
    private var selectedDuration: String = ""

    /**
     * The picker that is open, if any. Click handlers open a new one only while this is null, so
     * rapid taps show a single dialog. The dismiss listeners and the set callbacks both clear it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Reads valueText when it runs, not when it is posted, so the listener gets the value after
     * the last edit of a burst; for picker kinds that is the stored raw value, not the shown text.
     */
    private val notification = Runnable {
        onValueChangeListener?.invoke(valueText)
    }

    var onValueChangeListener: ((String) -> Unit)? = null

    private val checkEditTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // run our notification after half a second if nothing else has been typed
            removeCallbacks(notification)
            postDelayed(notification, 500L)
        }
    }


    var headerText: String
        get() = findViewById<AppCompatTextView>(R.id.header).text.toString()
        set(value) {
            findViewById<AppCompatTextView>(R.id.header).text = value
        }


    /**
     * For picker kinds, reads and writes use different sources: the setter always writes the edit
     * field, but the getter returns the stored raw value, so setting valueText on a DATE input
     * does not change what the getter returns.
     */
    var valueText: String
        get() = when (inputType) {
            Type.DATE -> selectedDate
            Type.TIME -> selectedTime
            Type.DURATION -> selectedDuration
            else -> findViewById<AppCompatEditText>(R.id.input_value).text.toString()
        }
        set(v) = findViewById<AppCompatEditText>(R.id.input_value).setText(v)


    /**
     * True only when the blocker is clickable, enabled and focusable at once; the setter changes
     * only the enabled state of the edit field and the blocker.
     */
    var isFieldClickable: Boolean
        get() = findViewById<View>(R.id.blocker).isClickable && findViewById<View>(R.id.blocker).isEnabled && findViewById<View>(
            R.id.blocker
        ).isFocusable
        set(v) {
            findViewById<AppCompatEditText>(R.id.input_value).isEnabled = v
            findViewById<View>(R.id.blocker).isEnabled = v
        }


    init {
        LayoutInflater.from(context).inflate(R.layout.view_simple_text_input, this, true)
        if (attrs != null) {
            val xmlAttrs = context.obtainStyledAttributes(attrs, R.styleable.SimpleTextInput)
            headerText = xmlAttrs.getString(R.styleable.SimpleTextInput_headerText) ?: ""
            valueText = xmlAttrs.getString(R.styleable.SimpleTextInput_valueText) ?: ""
            inputType = xmlAttrs.getInt(R.styleable.SimpleTextInput_inputKind, Type.TEXT)
            xmlAttrs.recycle()
        } else {
            inputType = Type.TEXT
        }
        when (inputType) {
            Type.TEXT -> setupAsText()
            Type.EMAIL -> setupAsEmail()
            Type.DIGITS -> setupAsDigits()
            Type.PHONE -> setupAsPhone()
            Type.DATE -> setupAsDate()
            Type.TIME -> setupAsTime()
            Type.DURATION -> setupAsDuration()
            else -> setupAsText()
        }
        // Attached after the setup call and after the XML value is written, so the initial value
        // posts no notification; for PHONE it is added after the mask watcher from setupAsPhone.
        findViewById<AppCompatEditText>(R.id.input_value).addTextChangedListener(
            checkEditTextWatcher
        )
    }

    /**
     * The picker starts on today. The callback stores yyyy-MM-dd with the zero-based month shifted
     * by one, so month index 2 and day 5 give -03-05. It then re-parses that string to show
     * weekday, month and day in English, or empty text if parsing fails.
     */
    private fun setupAsDate() {
        findViewById<View>(R.id.blocker).setOnClickListener {
            if (dialog == null) {
                val c = Calendar.getInstance()
                var formattedDate: String? = null

                val datePickerDialog = DatePickerDialog(
                    context, { _, year, month, day ->
                        dialog = null
                        selectedDate = "$year-${(month + 1).toString().padStart(2, '0')}-${day.toString().padStart(2, '0')}"
                        formattedDate = selectedDate?.let {
                            try {
                                val input = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it)
                                input?.let {
                                    SimpleDateFormat("EEE, MMM dd", Locale.ENGLISH).format(it)
                                }
                            } catch (e: Exception) {
                                null
                            }
                        }
                        valueText = formattedDate ?: ""
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
                )
                // Choices run from one second before now to 1.21E9 ms after now, roughly fourteen
                // days ahead.
                datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
                datePickerDialog.datePicker.maxDate = (System.currentTimeMillis() + 1.21E9).toLong()
                datePickerDialog.setOnDismissListener {
                    dialog = null
                }
                dialog = datePickerDialog
                datePickerDialog.show()
            }
        }
    }

    /**
     * Opens a 12-hour picker preset to 12:00. selectedTime keeps a 24-hour HH:mm form, while the
     * field shows a padded 12-hour form with AM or PM. For example, 15:05 is stored as 15:05 and
     * shown as 03:05 PM, and 0:30 is shown as 12:30 AM.
     */
    private fun setupAsTime() {
        findViewById<View>(R.id.blocker).setOnClickListener {
            if (dialog == null) {
                val mTimePicker: TimePickerDialog
                mTimePicker = TimePickerDialog(
                    context, { _, selectedHour, selectedMinute ->
                        val pm = if (selectedHour < 12) 0 else 1
                        selectedTime =
                            "${selectedHour.toString().padStart(2, '0')}:${selectedMinute.toString()
                                .padStart(2, '0')}"
                        // Hour 12 stays 12 and gets PM, since pm is set from hour 12 up; only
                        // hours above 12 are shifted down.
                        valueText = "${if (selectedHour > 12) (selectedHour - 12).toString()
                            .padStart(2, '0') else if (selectedHour == 0) "12" else selectedHour.toString()
                            .padStart(2, '0')}:${selectedMinute.toString()
                            .padStart(2, '0')} ${if (pm != 0) "PM" else "AM"}"
                        dialog = null
                    }, 12, 0, false
                )
                mTimePicker.setOnDismissListener {
                    dialog = null
                }
                dialog = mTimePicker
                mTimePicker.show()
            }
        }
    }

    /**
     * Uses a 24-hour picker as an hour-and-minute count, starting at 1:00 through updateTime.
     * selectedDuration keeps total minutes, so 1 h 30 min stores 90, and the field shows that
     * count passed through displayDuration.
     */
    private fun setupAsDuration() {
        findViewById<View>(R.id.blocker).setOnClickListener {
            if (dialog == null) {
                val mTimePicker: TimePickerDialog
                mTimePicker = TimePickerDialog(context, { _, selectedHour, selectedMinute ->
                    val duration = selectedHour*60 + selectedMinute
                    selectedDuration = duration.toString()
                    valueText = duration.displayDuration().toString()
                    dialog = null
                }, 12, 0, true)

                mTimePicker.setOnDismissListener {
                    dialog = null
                }
                mTimePicker.updateTime(1, 0)
                dialog = mTimePicker
                mTimePicker.show()
            }
        }

    }

    private fun setupAsText() {
        findViewById<AppCompatEditText>(R.id.input_value).inputType = android.text.InputType.TYPE_CLASS_TEXT
    }

    private fun setupAsEmail() {
        findViewById<AppCompatEditText>(R.id.input_value).inputType =
                android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    /**
     * The key listener accepts only the characters 0 through 9, narrowing what the number input
     * type alone would accept.
     */
    private fun setupAsDigits() {
        findViewById<AppCompatEditText>(R.id.input_value).inputType = android.text.InputType.TYPE_CLASS_NUMBER or
                android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<AppCompatEditText>(R.id.input_value).keyListener = DigitsKeyListener.getInstance("0123456789")
    }
    private fun setupAsPhone() {
        findViewById<AppCompatEditText>(R.id.input_value).inputType = android.text.InputType.TYPE_CLASS_PHONE
        // The mask watcher reaches the edit field through a WeakReference and is registered before
        // the change watcher that init adds.
        val textWatcher = PhoneFormatWithMaskTextWatcher(WeakReference(findViewById<AppCompatEditText>(R.id.input_value)))
        findViewById<AppCompatEditText>(R.id.input_value).addTextChangedListener(
            textWatcher
        )
    }
}
