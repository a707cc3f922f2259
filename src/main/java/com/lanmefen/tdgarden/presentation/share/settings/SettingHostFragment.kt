/*
 * Settings host screen. Its toolbar shows the settings title and its body is inflated from
 * fragment_host_settings.
 */
package com.lanmefen.tdgarden.presentation.share.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.base.TDGardenBaseTitleToolbarFragment

class SettingHostFragment : TDGardenBaseTitleToolbarFragment() {
   override fun tag(): String {
        return SettingHostFragment::class.java.name
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.settings)
    }

    override fun createFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the container to the fragment machinery.
        return inflater.inflate(R.layout.fragment_host_settings, container, false)
    }
}
