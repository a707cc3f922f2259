/*
 * Shows the ticket sales contact screen: one phone number and two email addresses, each read from
 * string resources. onViewCreated lays a ClickableSpan over the full text of each string. It also
 * gives the two email views click listeners. The phone span ends in an ACTION_DIAL intent, and
 * both email routes end in openEmail. openEmail builds a mailto ACTION_SENDTO intent and shows it
 * through a chooser. The toolbar title comes from getToolbarTitle.
 */
package com.lanmefen.tdgarden.presentation.td_garden.tickets

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.base.TDGardenBaseTitleToolbarFragment

class TDGardenSalesFragment : TDGardenBaseTitleToolbarFragment() {

    /**
     * Opens the dialer pre-filled with the sales number instead of placing the call, so
     * ACTION_DIAL needs no call permission. The number is the same resource text the span covers.
     */
    private val numberSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + getString(R.string.td_garden_sales_number))
            startActivity(intent)
        }
    }

    /**
     * Each email span passes openEmail the same resource string it is laid over, so the address
     * shown and the address used come from one source.
     */
    private val tdGardenEmailSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            openEmail(getString(R.string.connect_td_garden_email))
        }
    }

    private val bostonEmailSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            openEmail(getString(R.string.connect_boston_garden_email))
        }
    }

    override fun createFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_tdgarden_sales, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The span runs from 0 to the string's length and so covers the whole text; a 12-character
        // number gives the range [0, 12). SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing
        // over text inserted at either edge.
        view?.findViewById<AppCompatTextView>(R.id.number)?.let {
            val ss = SpannableStringBuilder(getString(R.string.td_garden_sales_number))
            ss.setSpan(
                numberSpan, 0, getString(R.string.td_garden_sales_number).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = ss
        }
        // This view gets both a click listener here and a span on its text below. Both call
        // openEmail with the same address.
        view?.findViewById<AppCompatTextView>(R.id.connect_td_garden_button)?.setOnClickListener {
            openEmail(getString(R.string.connect_td_garden_email))
        }
        view?.findViewById<AppCompatTextView>(R.id.connect_td_garden_button)?.let {
            val ss = SpannableStringBuilder(getString(R.string.connect_td_garden_email))
            ss.setSpan(
                tdGardenEmailSpan, 0, getString(R.string.connect_td_garden_email).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = ss
        }
        view?.findViewById<AppCompatTextView>(R.id.connect_boston_garden_button)
            ?.setOnClickListener {
                openEmail(getString(R.string.connect_boston_garden_email))
            }
        view?.findViewById<AppCompatTextView>(R.id.connect_boston_garden_button)?.let {
            val ss = SpannableStringBuilder(getString(R.string.connect_boston_garden_email))
            ss.setSpan(
                bostonEmailSpan, 0, getString(R.string.connect_boston_garden_email).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = ss
        }
    }

    /**
     * The mailto: data URI is what gives ACTION_SENDTO its recipient, and EXTRA_EMAIL repeats the
     * address. createChooser makes the user pick an app each time, even when a default is set.
     */
    fun openEmail(email: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:$email")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, email)

        startActivity(Intent.createChooser(emailIntent, "Send Email"))
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.tickets)
    }

    override fun tag(): String {
        return TDGardenSalesFragment::class.java.simpleName
    }

}
