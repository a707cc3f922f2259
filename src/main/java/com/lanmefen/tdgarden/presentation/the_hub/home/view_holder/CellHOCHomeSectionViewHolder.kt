/*
 * Binds one home menu section into a row: the section goes to the data-bound layout, its item list
 * feeds a nested adapter kept for the life of the holder, and a flag picks one of two colour
 * schemes. The listener given to the constructor is passed on to the nested adapter rather than
 * called here.
 */
package com.lanmefen.tdgarden.presentation.the_hub.home.view_holder

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellTheHubHomeSectionBinding
import com.lanmefen.tdgarden.presentation.share.models.MenuSection
import com.lanmefen.tdgarden.presentation.the_hub.home.adapter.HOCSmallHomeItemAdapter

class CellHOCHomeSectionViewHolder(val binding: CellTheHubHomeSectionBinding,
                                   var listener: ((action:String?, showDifferentItem:Boolean)->Unit)?): RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on first use; the listener is copied at that moment, so assigning listener later
     * does not reach the adapter.
     */
    val adapter: HOCSmallHomeItemAdapter by lazy {
        val itemAdapter = HOCSmallHomeItemAdapter()
        itemAdapter.mListener = listener
        itemAdapter
    }

    fun bind(menuSection: MenuSection?, showDifferentItem: Boolean) {

        binding.setSection(menuSection)

        // A null section is still handed to the binding, but the list adapter and colours keep
        // whatever the previous bind set.
        menuSection?.let {
            adapter.menuItems = it.menuList
            binding.contentList.adapter = adapter

            // false gives a white background with a gray title; true gives the category background
            // with a white title.
            when(showDifferentItem) {
                false-> {
                    binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
                    binding.sectionName.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray_113))
                }

                else -> {
                    binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.the_hub_category_bg_color))
                    binding.sectionName.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
                }
            }
        }

    }

}
