/*
 * Fills the member number field from the cached profile. On submit, the number is checked, and the
 * user is either sent on to the offer code screen through a host navigation command or shown an
 * error dialog. Validation reads the field at click time, so any edits after prefill count.
 */
package com.lanmefen.tdgarden.presentation.share.aaa_screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.textfield.TextInputEditText
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.base.TDGardenBaseTitleToolbarFragment
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand
import com.lanmefen.tdgarden.utils.helpers.DataCache

class AAALoginFragment : TDGardenBaseTitleToolbarFragment() {
    override fun createFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_aaa_parking_login, container, false)

    override fun tag(): String = AAALoginFragment::class.java.simpleName

    override fun getToolbarTitle(): String = "AAA DISCOUNTED PARKING"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val profile = DataCache.profile
        // A null profile or membershipId leaves the field empty rather than showing "null".
        view.findViewById<TextInputEditText>(R.id.aaa_input).setText(profile?.membershipId ?: "")
        view.findViewById<AppCompatTextView>(R.id.submit_button).setOnClickListener {
            // Navigation runs only while the fragment is attached to an activity.
            if (validate()) {
                activity?.performNavigationCommand(NavigationCommand.NavigateHostTo(R.id.action_AAALoginFragment_to_AAAOfferCodeFragment))
            } else {
                showMessage(
                    "Sorry",
                    "Please enter your member number as it appears on the card.",
                    "Try Again"
                )
            }
        }
    }

    // A member number is accepted only when it has exactly 16 characters
    private fun validate(): Boolean {
        val text = view?.findViewById<TextInputEditText>(R.id.aaa_input)?.text
        // Length counts every character, spaces included, so "1234 5678" fails; text is null once
        // the view is destroyed, which also fails.
        return text != null && text.length == 16
    }
}
