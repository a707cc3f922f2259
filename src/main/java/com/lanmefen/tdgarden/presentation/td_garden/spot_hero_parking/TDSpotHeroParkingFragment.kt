/*
 * Shows the user's parking reservations in a list and opens a reservation's detail screen when a
 * row is tapped. On view creation it wires the row click, attaches the adapter, then either reuses
 * reservations kept on this fragment instance or loads them through the SpotHero core. A
 * successful result is cached, so a recreated view skips the reload.
 */
package com.lanmefen.tdgarden.presentation.td_garden.spot_hero_parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.data.reservations.Reservation
import com.lanmefen.tdgarden.presentation.base.TDGardenBaseTitleToolbarFragment
import com.lanmefen.tdgarden.presentation.share.ModalAnimation
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand
import kotlinx.coroutines.launch

/**
 * TD Spot Hero Parking Fragment
 */

class TDSpotHeroParkingFragment : TDGardenBaseTitleToolbarFragment() {

    override fun tag(): String = TDSpotHeroParkingFragment::class.java.simpleName

    internal var reservations: List<Reservation>? = null

    private val adapter = TDSpotHeroAdapter()
    override fun createFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_spot_hero_parking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the adapter is attached, because each holder captures the listener when it is
        // created. The tapped reservation goes under the "reservation" key, which the detail
        // fragment reads in onCreate.
        adapter.itemClickListener = {
            activity?.let { activity ->
                val args = Bundle()
                args.putParcelable("reservation", it)
                activity.performNavigationCommand(
                    NavigationCommand.NavigateHostTo(
                        R.id.action_TDSpotHeroParkingFragment_to_TDSpotHeroParkingReservationFragment,
                        args,
                        ModalAnimation()
                    )
                )
            }
        }

        requireView().findViewById<RecyclerView>(R.id.content_list).adapter = adapter

        // Reuse reservations that were already loaded, otherwise fetch them
        reservations?.let {
            populate(it)
        } ?: run {
            showProgress()
            CoreConfig.spotHeroCore?.loadReservations {
                launch {
                    hideProgress()
                    // Any non-success response leaves the adapter data null, so the list shows no
                    // rows, not even the empty placeholder. Nothing is cached either, so the next
                    // view creation tries the load again.
                    when (it) {
                        is SuccessResponse -> {
                            populate(it.response)
                            reservations = it.response
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun populate(reservations: List<Reservation>) {
        adapter.data = reservations
    }

    override fun getToolbarTitle(): String {
        return "MY PARKING"
    }
}
