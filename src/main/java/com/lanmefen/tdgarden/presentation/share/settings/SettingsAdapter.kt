/*
 * Shows a list of setting labels in a RecyclerView, one CellSettingsViewHolder per label, and all
 * holders share the same listener.
 */
package com.lanmefen.tdgarden.presentation.share.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.databinding.CellSettingsBinding
import com.lanmefen.tdgarden.presentation.share.listeners.SettingsListener

/**
 * Reassigning or mutating array does not notify the adapter, so the caller must trigger a refresh.
 */
class SettingsAdapter(
    var array: ArrayList<String>?,
    val listener: SettingsListener?
) : RecyclerView.Adapter<CellSettingsViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellSettingsViewHolder {
        val cellSettingBinding = CellSettingsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CellSettingsViewHolder(cellSettingBinding, listener)
    }

    override fun getItemCount(): Int {
        // A null array shows no rows, and that is the only case in which the empty-string fallback
        // in onBindViewHolder applies.
        return array?.size ?: 0
    }

    override fun onBindViewHolder(holder: CellSettingsViewHolder, position: Int) {
        holder.bind(array?.get(position) ?: "")
    }


}
