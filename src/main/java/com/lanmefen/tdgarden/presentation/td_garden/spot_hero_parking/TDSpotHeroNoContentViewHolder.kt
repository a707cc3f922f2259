/*
 * Holds the placeholder row shown when there are no reservations. It binds nothing.
 */
package com.lanmefen.tdgarden.presentation.td_garden.spot_hero_parking

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class TDSpotHeroNoContentViewHolder(view: View) : RecyclerView.ViewHolder(view)
