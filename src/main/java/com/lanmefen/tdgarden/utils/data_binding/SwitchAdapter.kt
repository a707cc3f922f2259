/*
 * Binding adapters that set a TDSwitch's checked state, either from a plain boolean or, for the
 * FINGERPRINT key, from BiometricHelper.
 */
package com.lanmefen.tdgarden.utils.data_binding

import androidx.databinding.BindingAdapter

import com.lanmefen.tdgarden.utils.helpers.biometric.BiometricHelper
import com.lanmefen.tdgarden.utils.widgets.TDSwitch

object SwitchAdapter {

    @BindingAdapter("settingsSwitchChecked")
    @JvmStatic
    fun setBulletList(tds: TDSwitch, text: String) {

        // Any text other than FINGERPRINT leaves the switch unchanged.
        when (text) {
            "FINGERPRINT" -> {
                tds.setChecked(BiometricHelper(tds.context, null).isBiometricBlocked, false)
            }

        }

    }

    @BindingAdapter("initValue")
    @JvmStatic
    fun setBulletList(tds: TDSwitch, initValue: Boolean) {
        tds.setChecked(initValue, false)
    }

}
