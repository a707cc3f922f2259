/*
 * Adapter for the more-menu list. It shows one CellMoreMenuViewHolder row per EmVenueSubMenuList
 * entry and gives each row the adapter's click listener.
 */
package com.lanmefen.tdgarden.presentation.share.drawer_menu

import android.view.LayoutInflater
import android.view.ViewGroup

import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.databinding.CellMoreMenuBinding
import com.lanmefen.tdgarden.presentation.share.listeners.MenuItemClickListener

class MoreMenuRecyclerViewAdapter(
    var clickListener: MenuItemClickListener?
) : androidx.recyclerview.widget.RecyclerView.Adapter<CellMoreMenuViewHolder>()
{

    var data: List<EmVenueSubMenuList>? = null
        set(value)
        {
            field = value
            // Every assignment redraws the whole list, even when the new list is equal to the old
            // one.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellMoreMenuViewHolder = CellMoreMenuViewHolder(
        CellMoreMenuBinding.inflate(
            LayoutInflater.from(parent.context)

        ),
        clickListener
    )

    /**
     * A null list shows zero rows rather than failing.
     */
    override fun getItemCount(): Int = data?.size ?: 0

    override fun onBindViewHolder(holder: CellMoreMenuViewHolder, position: Int)
    {
        holder.bind(data?.get(position))
    }

}
