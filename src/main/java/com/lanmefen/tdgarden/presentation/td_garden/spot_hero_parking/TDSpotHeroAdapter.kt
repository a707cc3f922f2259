/*
 * Feeds a RecyclerView with parking reservations: one bound cell per reservation, or a single
 * placeholder cell when the list is empty. Setting data redraws the whole list. The view type
 * chosen for each position decides which holder onCreateViewHolder builds, and only reservation
 * holders are bound. The click listener is handed to each holder when it is created, so it must be
 * set before the list first lays out.
 */
package com.lanmefen.tdgarden.presentation.td_garden.spot_hero_parking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellSpotHeroParkingBinding
import com.lanmefen.tdgarden.network.data.reservations.Reservation

internal class TDSpotHeroAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null means nothing has been loaded yet and yields zero rows, unlike an empty list.
     */
    var data: List<Reservation>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var itemClickListener: ((Reservation) -> Unit)? = null

    // An empty list still shows one "no content" cell
    override fun getItemCount(): Int {
        val data = data
        return if (data?.isEmpty() == true) 1
        else data?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val data = data
        if (data?.isNotEmpty() == true) return R.layout.cell_spot_hero_parking
        else return R.layout.cell_spot_hero_no_content

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.cell_spot_hero_parking -> {
                val binding = CellSpotHeroParkingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TDSpotHeroReservationViewHolder(binding, itemClickListener)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_spot_hero_no_content, parent, false)
                TDSpotHeroNoContentViewHolder(view)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TDSpotHeroReservationViewHolder -> holder.bind(data?.get(position))
        }
    }
}
