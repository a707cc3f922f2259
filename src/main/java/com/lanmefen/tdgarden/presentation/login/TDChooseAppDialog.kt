/*
 * Shows a dialog where the user picks one of two apps. Each option layout stores its selected
 * state in its view tag, and the two backing flags mirror those tags. Every assignment to a flag
 * fades the next button in or out. Pressing next saves the choice to preferences and to
 * TDGardenApplication.currentApp, runs nextListener, then dismisses. A companion flag shared by
 * all instances stops a second dialog from showing while one is already open.
 */
package com.lanmefen.tdgarden.presentation.login

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.TDGardenApplication
import com.lanmefen.tdgarden.utils.enums.AppType
import com.lanmefen.tdgarden.utils.helpers.AnimationUtils
import com.lanmefen.tdgarden.utils.helpers.PreferenceHelper

/**
 * If allowDismiss is false when the dialog closes, the host activity is finished as well.
 */
class TDChooseAppDialog internal constructor(
    var activity: FragmentActivity,
    var allowDismiss: Boolean,
    val nextListener: () -> Unit
)
    : Dialog(activity, R.style.ChooseAppDialog), View.OnClickListener
{
    // The setter runs performButtonAnimation on every assignment, even when the value is
    // unchanged.
    private var tdGardenSelected = false
        set(value) {
            field = value
            performButtonAnimation()
        }

    private var theHubSelected = false
        set(value) {
            field = value
            performButtonAnimation()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_onboarding)

        findViewById<LinearLayout>(R.id.td_option_layout)
            ?.setOnClickListener(this)

        findViewById<LinearLayout>(R.id.the_hub_option_layout)
            ?.setOnClickListener(this)

        findViewById<AppCompatTextView>(R.id.next_button)
            ?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null tag counts as unselected. On the first tap the tag is null, so the checked icon
        // is shown and the flag becomes true.
        if (v?.id == R.id.td_option_layout) {
            findViewById<AppCompatImageView>(R.id.td_garden_check_icon)
                .setImageResource(
                    if (v.tag == true)
                        R.drawable.unchecked_icon
                    else
                        R.drawable.checked_icon
                )

            // The new state is taken from the view tag, not from the current flag value.
            tdGardenSelected = v.tag !=true
            v.tag = tdGardenSelected

            // Only one app can be selected at a time
            if (tdGardenSelected && theHubSelected) {
                // This assignment runs the animation again, but tdGardenSelected is still true, so
                // the next button stays visible.
                theHubSelected = false
                findViewById<LinearLayout>(R.id.the_hub_option_layout)?.tag = theHubSelected
                findViewById<AppCompatImageView>(R.id.the_hub_check_icon)
                    ?.setImageResource(R.drawable.unchecked_icon)
            }
        }
        else if (v?.id == R.id.the_hub_option_layout) {
            findViewById<AppCompatImageView>(R.id.the_hub_check_icon)
                .setImageResource(
                    if (v.tag == true)
                        R.drawable.unchecked_icon
                    else
                        R.drawable.checked_icon
                )

            theHubSelected = v.tag !=true
            v.tag = theHubSelected

            // Only one app can be selected at a time
            if (tdGardenSelected && theHubSelected) {
                // This mirrors the branch above: clearing the other option keeps the next button
                // visible because theHubSelected is true.
                tdGardenSelected = false
                findViewById<LinearLayout>(R.id.td_option_layout)?.tag = tdGardenSelected
                findViewById<AppCompatImageView>(R.id.td_garden_check_icon)
                    ?.setImageResource(R.drawable.unchecked_icon)
            }
        }
        else if (v?.id == R.id.next_button) {
            val context = context
            // If neither flag is set, nothing is saved, but the listener still runs and the dialog
            // still closes.
            when {
                tdGardenSelected -> {
                    PreferenceHelper.userChooseApp(context, AppType.TD_GARDEN)
                    TDGardenApplication.currentApp = AppType.TD_GARDEN
                }
                theHubSelected -> {
                    PreferenceHelper.userChooseApp(context, AppType.THE_HUB)
                    TDGardenApplication.currentApp = AppType.THE_HUB
                }
            }
            nextListener()
            // This is set before dismiss() so that pressing next closes only the dialog and does
            // not finish the activity.
            allowDismiss = true
            dismiss()
        }
    }

    // The button fades only when its visibility actually changes, so repeated assignments do not
    // restart the 500 ms fade. A button that is GONE matches neither check.
    private fun performButtonAnimation() {
        if (tdGardenSelected || theHubSelected) {
            if (findViewById<AppCompatTextView>(R.id.next_button)?.visibility
                == View.INVISIBLE) {
                AnimationUtils.fadeIn(findViewById<AppCompatTextView>(R.id.next_button), 500)
            }
        }
        else {
            if (findViewById<AppCompatTextView>(R.id.next_button)?.visibility
                == View.VISIBLE) {
                AnimationUtils.fadeOut(findViewById<AppCompatTextView>(R.id.next_button), 500)
            }
        }
    }

    // Any close while allowDismiss is false also ends the host activity.
    override fun dismiss() {
        if (allowDismiss) {
            super.dismiss()
        } else {
            super.dismiss()
            activity.finish()
        }
        // The shared flag is reset here so that a later show() can open a dialog again.
        isDialogVisible = false
    }

    override fun show() {
        // This guard prevents stacking a second dialog, from any instance, on top of one that is
        // open.
        if (!isDialogVisible) {
            super.show()
            isDialogVisible = true
        }
    }

    companion object {
        var isDialogVisible = false
    }
}
