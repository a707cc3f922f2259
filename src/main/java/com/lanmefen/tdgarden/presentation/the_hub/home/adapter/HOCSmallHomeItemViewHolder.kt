/*
 * Binds one venue menu item into a half-width tile and turns a tap on it into an analytics event
 * followed by a listener call.
 */
package com.lanmefen.tdgarden.presentation.the_hub.home.adapter

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.alnovex.emvenue.model.VenueMenuItem
import com.lanmefen.tdgarden.databinding.CellSmallTheHubHomeItemBinding
import com.lanmefen.tdgarden.utils.extension.getCheckedDeepLink
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory

class HOCSmallHomeItemViewHolder(val binding: CellSmallTheHubHomeItemBinding, var mListener: ((String?, Boolean) -> Unit)?) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Registered once per holder, this reads binding.item at tap time, so it acts on the item
        // bound last. It does nothing while mListener is null.
        binding.root.setOnClickListener { view ->
            mListener?.let {
                logFirebaseEvent(view,
                    FirebaseCategory.HOC_HOME,
                    FirebaseAction.TILE,
                    binding.item?.value ?: ""
                )
                it(binding.item?.getCheckedDeepLink(), binding.item?.isSignUpRequired() ?: false)
            }
        }
    }

    fun bind(menuItem: VenueMenuItem?) {
        // half the screen width minus a 6dp margin
        binding.root.layoutParams.width = binding.root.resources.displayMetrics.widthPixels / 2 -
                (Resources.getSystem().displayMetrics.density * 6).toInt()
        // The hard cast throws for any item that is not an EmVenueSubMenuList, including null.
        binding.item = menuItem as EmVenueSubMenuList
        binding.executePendingBindings()
    }

}
