/*
 * Binds one search result cell. It shows the title with every match of the search text
 * highlighted, and it forwards taps on the row to the listener with the item's deep link.
 */
package com.lanmefen.tdgarden.presentation.share.search

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emkitmanager.holder.SearchResultItem
import com.lanmefen.tdgarden.databinding.CellSearchItemBinding
import java.util.Locale

class SearchCellViewHolder(val binding: CellSearchItemBinding, val listener: ((url: String?, isOutSideUrl: Boolean) -> Unit)?) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // The item is read when the tap happens, so a recycled holder reports whatever it was last
        // bound to. This holder always passes false as the second argument.
        binding.root.setOnClickListener {
            listener?.invoke(
                binding.item?.deepLink,
                false
            )
        }
    }

    fun bind(item: SearchResultItem?, searchText: String?, typeface: Typeface?, color: Int?) {
        binding.item = item
        if ((searchText?.isNotEmpty() == true)) {
            // Highlight every case-insensitive occurrence of the search text in the title
            val string = SpannableString(item?.title ?: "")
            var index = item?.title?.lowercase(Locale.US)?.indexOf(searchText.lowercase(Locale.US))
            while (index != null && index >= 0) {
                if (index >= 0) {
                    string.setSpan(
                        CustomTypefaceSpan(typeface, color),
                        index,
                        index + searchText.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // Searching again from index + 1 also finds overlapping matches. In "Garden Rose
                // Garden" with "garden", spans cover 0 to 6 and 12 to 18, and "aaa" with "aa"
                // gives spans starting at 0 and 1.
                index = item?.title?.lowercase(Locale.US)?.indexOf(searchText.lowercase(Locale.US), index + 1)
            }
            binding.title.text = string
        } else {
            binding.title.text = item?.title ?: ""
        }
        binding.executePendingBindings()
    }
}
