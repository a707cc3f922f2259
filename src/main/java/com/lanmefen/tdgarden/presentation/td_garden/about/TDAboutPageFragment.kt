/*
 * Chooses both the view and the toolbar title from the same page argument, so the two match.
 */
package com.lanmefen.tdgarden.presentation.td_garden.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.SubviewArenaAccessibilityBinding
import com.lanmefen.tdgarden.databinding.SubviewArenaAlcoholProhibitedItemsBinding
import com.lanmefen.tdgarden.databinding.SubviewArenaGuestCodeOfConductBinding
import com.lanmefen.tdgarden.presentation.base.TDGardenBaseTitleToolbarFragment
import java.util.Locale

/**
 * One arena policy page, reached by the "<scheme>://about/<page>" links that the navigation
 * rewrites the accessibility, code of conduct and alcohol policy links to.
 */
class TDAboutPageFragment : TDGardenBaseTitleToolbarFragment() {

    /**
     * Lowercased with Locale.US, so "Accessibility" matches "accessibility"; a missing argument
     * gives an empty string, which falls to the code of conduct.
     */
    private val page: String
        get() = arguments?.getString("page")?.lowercase(Locale.US) ?: ""

    /**
     * Any page other than the two known names, for example "conduct" or an empty string, shows the
     * code of conduct.
     */
    override fun createFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = when (page) {
        "accessibility" -> SubviewArenaAccessibilityBinding.inflate(inflater, container, false).root
        "alcoholpolicy" -> SubviewArenaAlcoholProhibitedItemsBinding.inflate(inflater, container, false).root
        else -> SubviewArenaGuestCodeOfConductBinding.inflate(inflater, container, false).root
    }

    /**
     * Must test the same names as createFragmentView, or the title and the content would disagree.
     */
    override fun getToolbarTitle(): String = getString(
        when (page) {
            "accessibility" -> R.string.homes_accessibility
            "alcoholpolicy" -> R.string.homes_alcohol_policy
            else -> R.string.homes_code_of_conduct
        }
    )

    override fun tag(): String = TDAboutPageFragment::class.java.name
}
