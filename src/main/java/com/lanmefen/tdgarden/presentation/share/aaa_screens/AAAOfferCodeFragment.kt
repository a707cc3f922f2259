/*
 * Shows the fixed offer code "PARKAAA", both on its own and inside a styled info line. The copy
 * button puts the code on the clipboard, and the submit button opens a browse page in whatever app
 * handles ACTION_VIEW for that URI. prepareText runs first in onViewCreated. It needs the view and
 * the activity, so calling it before the view exists leaves the info line unset.
 */
package com.lanmefen.tdgarden.presentation.share.aaa_screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.base.TDGardenBaseTitleToolbarFragment
import com.lanmefen.tdgarden.presentation.share.search.CustomTypefaceSpan

class AAAOfferCodeFragment : TDGardenBaseTitleToolbarFragment() {
    override fun createFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_aaa_offer_code, container, false)

    override fun tag(): String = AAALoginFragment::class.java.simpleName

    override fun getToolbarTitle(): String = "AAA DISCOUNTED PARKING"

    private val offerCode = "PARKAAA"
    /**
     * Resolved on the first copy click; it is null if there is no activity or the service is not a
     * ClipboardManager, and then copying silently does nothing.
     */
    private val clipboardManager: ClipboardManager? by lazy {
        activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareText()
        view.findViewById<AppCompatTextView>(R.id.offer_code).text = offerCode
        view.findViewById<AppCompatTextView>(R.id.copy_button).setOnClickListener {
            // "Copied Text" is only the clip's description label; the pasted content is the offer
            // code itself.
            val clipData = ClipData.newPlainText("Copied Text", offerCode)
            clipboardManager?.setPrimaryClip(clipData)
        }
        view.findViewById<AppCompatTextView>(R.id.submit_button).setOnClickListener {
            activity?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://oss.dranotix.com/aps/tdgarden/EN/buy/browse")
                )
            )
        }
    }

    // Shows the offer code in bold black inside the info text
    private fun prepareText() {
        // The code is appended after a space, so a resource text "X" becomes "X PARKAAA".
        val text = "${getString(R.string.aaa_offer_code_info_list_2)} $offerCode"
        val spannableString = SpannableString(text)
        // indexOf returns the first match, so if the resource text already contains the code, that
        // earlier occurrence gets the styling instead of the appended one.
        val start = text.indexOf(offerCode)
        if (start >= 0) {
            // Without an activity the font cannot be loaded, and the text is still shown, just
            // unstyled.
            activity?.let {
                // With the code appended at position p, the span covers p to p+7 (the code's
                // length); exclusive ends keep text inserted at either edge from taking the style.
                spannableString.setSpan(
                    CustomTypefaceSpan(
                        ResourcesCompat.getFont(
                            it,
                            R.font.gotham_bold
                        ),
                        Color.BLACK
                    ),
                    start,
                    start + offerCode.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // SPANNABLE keeps the text as a Spannable so the span stays attached after setText.
        view?.findViewById<AppCompatTextView>(R.id.info_list)
            ?.setText(spannableString, TextView.BufferType.SPANNABLE)
    }
}
