/*
 * Drives the reservation screen list from a list of reservation models. Setting data diffs the new
 * list against the current one and sends only the resulting changes to the RecyclerView. Each
 * model maps to a layout resource id that serves as its view type. onCreateViewHolder inflates the
 * matching binding for that id, and onBindViewHolder binds only when the holder and model types
 * pair up. Taps on available-time cells go to the callback given to the constructor.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellMakeReservationAvailableTimeBinding
import com.lanmefen.tdgarden.databinding.CellMakeReservationDateBinding
import com.lanmefen.tdgarden.databinding.CellMakeReservationDateWithDurationBinding
import com.lanmefen.tdgarden.databinding.CellMakeReservationSubmitBinding
import com.lanmefen.tdgarden.databinding.CellMakeReservationTitleBinding
import com.lanmefen.tdgarden.databinding.CellMakeReservationTopBinding
import com.lanmefen.tdgarden.databinding.CellMakeReservationUserInformationBinding
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationDateItem
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationModel
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationSectionTitle
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationSubmit
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationTop
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationUser
import com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder.ReservationAvailableTimeViewHolder
import com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder.ReservationDateTimeDurationViewHolder
import com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder.ReservationDateTimeViewHolder
import com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder.ReservationSubmitViewHolder
import com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder.ReservationTitleViewHolder
import com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder.ReservationTopViewHolder
import com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder.ReservationUserInformationViewHolder

/**
 * onItemSelected receives the chosen available time. Only available-time holders are given it.
 */
class ReservationsAdapter(
    private val onItemSelected: (SevenRoomsAvailableTime) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Reads the current data. The setter replaces it before dispatching updates, so the count
     * matches the new list while rows rebind.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Starts empty, so the first assignment is reported as an insertion of every row.
     */
    var data: List<ReservationModel> = listOf()
        set(value) {
            // The diff must be computed before field is overwritten, because it needs the old
            // list. It runs synchronously on the calling thread.
            val diffKey = DiffUtil.calculateDiff(ReservationContentDiffUtilCallback(value, field))
            field = value
            // Dispatching after the assignment lets the notified RecyclerView read the new list
            // when it rebinds the changed rows.
            diffKey.dispatchUpdatesTo(this)
        }

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can switch on the same
     * values.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].let { item ->
            when (item) {
                is SevenRoomsAvailableTime -> {
                    R.layout.cell_make_reservation_available_time
                }
                is ReservationDateItem -> {
                    // A date item picks its cell by showDuration. For example, showDuration true
                    // gives the duration layout and, later, a
                    // ReservationDateTimeDurationViewHolder.
                    if (item.showDuration) {
                        R.layout.cell_make_reservation_date_with_duration
                    } else {
                        R.layout.cell_make_reservation_date
                    }
                }
                is ReservationSectionTitle -> {
                    R.layout.cell_make_reservation_title
                }
                is ReservationUser -> {
                    R.layout.cell_make_reservation_user_information
                }
                is ReservationSubmit -> {
                    R.layout.cell_make_reservation_submit
                }
                else -> {
                    // Any other model, ReservationTop included, falls back to the top cell.
                    R.layout.cell_make_reservation_top
                }
            }
        }
    }

    /**
     * Each binding is inflated with the parent and attachToParent false, because RecyclerView
     * attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            R.layout.cell_make_reservation_available_time -> {
                // Only this holder gets onItemSelected, so taps on available times reach the
                // constructor callback.
                ReservationAvailableTimeViewHolder(
                    CellMakeReservationAvailableTimeBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ), onItemSelected
                )
            }
            R.layout.cell_make_reservation_date -> {
                ReservationDateTimeViewHolder(
                    CellMakeReservationDateBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            R.layout.cell_make_reservation_date_with_duration -> {
                ReservationDateTimeDurationViewHolder(
                    CellMakeReservationDateWithDurationBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            R.layout.cell_make_reservation_submit -> {
                ReservationSubmitViewHolder(
                    CellMakeReservationSubmitBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            R.layout.cell_make_reservation_title -> {
                ReservationTitleViewHolder(
                    CellMakeReservationTitleBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            R.layout.cell_make_reservation_user_information -> {
                ReservationUserInformationViewHolder(
                    CellMakeReservationUserInformationBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            else -> {
                // Unknown view types also fall back here, matching the else branch of
                // getItemViewType.
                ReservationTopViewHolder(
                    CellMakeReservationTopBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
        }
    }

    /**
     * Each branch pairs a holder type with the model type it binds. A pair that matches no branch
     * is left unbound, for example a fallback top holder given a model other than ReservationTop.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        if (holder is ReservationTopViewHolder && item is ReservationTop) {
            holder.bind(item)
        } else if (holder is ReservationTitleViewHolder && item is ReservationSectionTitle) {
            holder.bind(item)
        } else if (holder is ReservationDateTimeViewHolder && item is ReservationDateItem) {
            // Both date holders accept ReservationDateItem. Which holder arrives depends on
            // showDuration when the view type was looked up.
            holder.bind(item)
        } else if (holder is ReservationDateTimeDurationViewHolder && item is ReservationDateItem) {
            holder.bind(item)
        } else if (holder is ReservationAvailableTimeViewHolder && item is SevenRoomsAvailableTime) {
            holder.bind(item)
        } else if (holder is ReservationUserInformationViewHolder && item is ReservationUser) {
            holder.bind(item)
        } else if (holder is ReservationSubmitViewHolder && item is ReservationSubmit) {
            holder.bind(item)
        }
    }
}
