/*
 * Binds a contact-details form row and copies each edit of email, first name, last name or phone
 * straight into the bound ReservationUser.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.databinding.CellMakeReservationUserInformationBinding
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationUser

class ReservationUserInformationViewHolder(
    val binding: CellMakeReservationUserInformationBinding
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * Set once per holder; each reads binding.item when it fires, so edits go to the user bound
     * last and are dropped when none is.
     */
    init {
        binding.emailInput.onValueChangeListener = {
            binding.item?.email = it
        }
        binding.firstNameInput.onValueChangeListener = {
            binding.item?.firstName = it
        }
        binding.lastNameInput.onValueChangeListener = {
            binding.item?.lastName = it
        }
        binding.phoneInput.onValueChangeListener = {
            binding.item?.phoneNumber = it
        }
    }

    fun bind(item: ReservationUser?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
