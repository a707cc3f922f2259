/*
 * Holds one settings row and reports switch toggles and row taps to the listener, identifying the
 * row by the label last passed to bind.
 */
package com.lanmefen.tdgarden.presentation.share.settings

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.databinding.CellSettingsBinding
import com.lanmefen.tdgarden.presentation.share.listeners.SettingsListener

class CellSettingsViewHolder(val binding: CellSettingsBinding, val listener: SettingsListener?) : RecyclerView.ViewHolder(binding.root) {
    init {
        // This fires on every checked-state change, including ones made in code, not only on user
        // taps.
        binding.settingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            listener?.onSwitchChanged(binding.text, isChecked)

        }
        binding.root.setOnClickListener {
            listener?.onSettingsMenuClicked(binding.text)
        }
    }

    fun bind(string: String) {
        binding.text = string
    }
}
