/*
 * Adapts a list of strings to a list widget, inflating cell_state_item for each row and writing
 * the string into that layout's name text view. It reports one entry fewer than the backing list
 * holds and derives each row ID from the string itself.
 */
package com.lanmefen.tdgarden.presentation.share.my_info

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.lanmefen.tdgarden.R
import java.util.Locale

class StateAdapter(context: Context, contentData: List<String>) : ArrayAdapter<String>(context, R.layout.cell_state_item, com.tdgardenhub.android.R.id.name, contentData) {
    private val mSuggestions: MutableList<String> = ArrayList()
    /**
     * Equal strings yield equal IDs and a null item yields 0, so IDs repeat whenever the list
     * holds duplicates.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        return (item?.hashCode() ?: 0).toLong()
    }

    // The last entry of the backing list is not exposed
    override fun getCount(): Int {
        // A backing list of 51 entries reports 50. An empty list stays at 0 instead of becoming
        // -1.
        val count = super.getCount()
        return if (count > 0) count - 1 else count
    }

    private val stateFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            mSuggestions.clear()
            var resultSet: FilterResults
            if (constraint == null) {
                resultSet = FilterResults()
            } else {
                val count = this@StateAdapter.count
                if (count > 0) {
                    for (i in 0 until count) {
                        val item = getItem(i)
                        if (item != null) {
                            if (item.lowercase(Locale.US).startsWith(constraint.toString().lowercase(Locale.US))) mSuggestions.add(item)
                        }
                    }
                }
                resultSet = FilterResults()
                resultSet.values = mSuggestions
                resultSet.count = mSuggestions.size
            }
            return resultSet
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.values is List<*> && results.count > 0) {
                clear()
                addAll(mSuggestions)
                notifyDataSetChanged()
            }
        }
    }
}
