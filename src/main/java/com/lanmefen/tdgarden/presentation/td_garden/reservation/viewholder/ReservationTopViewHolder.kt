/*
 * Shows the reservation header: binds the ReservationTop and loads its photo into the top image
 * with Glide.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanmefen.tdgarden.databinding.CellMakeReservationTopBinding
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationTop

class ReservationTopViewHolder(
    val binding: CellMakeReservationTopBinding
) : RecyclerView.ViewHolder(
    binding.root
) {

    fun bind(item: ReservationTop) {
        binding.item = item
        // Caches both source and transformed images on disk and leaves the memory cache on, so
        // rebinding a recycled cell can reuse the photo.
        Glide.with(binding.topImage).load(item.photo).apply(
            RequestOptions.diskCacheStrategyOf(
                DiskCacheStrategy.ALL
            ).skipMemoryCache(false)
        ).into(binding.topImage)
    }
}
