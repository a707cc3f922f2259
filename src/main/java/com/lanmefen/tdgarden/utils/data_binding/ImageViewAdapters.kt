/*
 * Data-binding adapters that load images into ImageViews through Glide or set bundled drawables,
 * keyed by the attribute names in the annotations. Null models mostly clear the image or load an
 * empty path, while setSocialIcon leaves the view as it is.
 */
package com.lanmefen.tdgarden.utils.data_binding

import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alnovex.emkitmanager.holder.SearchResultItem
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel
import com.lanmefen.tdgarden.utils.helpers.DataCache

import java.util.Locale

object ImageViewAdapters {



    @JvmStatic
    @BindingAdapter("moreIcon")
    fun setMoreIcon(view: ImageView, venueMenuItem: EmVenueSubMenuList?) {
        // Three icons share 80% of the screen width: 1080 px gives 1080 * 0.8 / 3 = 288 px. A
        // width of 0 or less falls back to 480.
        val size = if (DataCache.screenWidth > 0) (DataCache.screenWidth * 0.8 / 3).toInt() else 480
        Glide.with(view)
            .load(venueMenuItem?.selectedIcon ?: "")
            .apply(RequestOptions().override(size, size))
            .into(view)
    }

    @JvmStatic
    @BindingAdapter("menuIcon")
    fun setMenuIcon(view: ImageView, venueMenuItem: EmVenueSubMenuList?) {
        // Prefers icon2X and falls back to icon when it is null.
        Glide.with(view).load(venueMenuItem?.icon2X ?: venueMenuItem?.icon ?: "").into(view)
    }

    @JvmStatic
    @BindingAdapter("searchItemIcon")
    fun setSearchItemIcon(view: ImageView, item: SearchResultItem?) {
        // A poi result without an image URL shows the bundled poi drawable instead.
        if (item?.entityType == "poi" && item?.imageUrl.isNullOrEmpty())
            Glide.with(view).load(R.drawable.poi).into(view)
        else Glide.with(view).load(item?.imageUrl ?: "").into(view)
    }

    @BindingAdapter("socialIcon")
    @JvmStatic
    fun setSocialIcon(view: ImageView, venueMenuItem: EmVenueSubMenuList?) {
        venueMenuItem?.apply {
            // Matching is case-insensitive. Any value that names neither facebook nor twitter
            // shows the instagram icon.
            when {
                value.lowercase(Locale.US).contains("facebook") -> view.setImageResource(R.drawable.ic_facebook)
                value.lowercase(Locale.US).contains("twitter")  -> view.setImageResource(R.drawable.ic_twitter)
                else                                            -> view.setImageResource(R.drawable.ic_instagram)
            }
        }
    }

    @BindingAdapter("listIcon")
    @JvmStatic
    fun setListIcon(view: ImageView, venueMenuItem: ItemViewModel?) {
        if (venueMenuItem != null)
            Glide.with(view).load(venueMenuItem.imageUrl).into(view)
        else
            view.setImageDrawable(null)
    }

    /**
     * Shares its method name with the listIcon adapter; the parameter type keeps the two overloads
     * apart.
     */
    @BindingAdapter("eventThumb")
    @JvmStatic
    fun setListIcon(view: ImageView, event: VenueEvent?) {
        if (event != null)
            Glide.with(view).load(event.eventImage1).into(view)
        else
            view.setImageDrawable(null)
    }

    @BindingAdapter("srcUrl")
    @JvmStatic
    fun loadImageFromUrl(imageView: ImageView, url: String?) {
        // A null url clears the drawable, so a reused view does not keep its previous image.
        if (url != null)
            Glide.with(imageView).load(url).into(imageView)
        else
            imageView.setImageDrawable(null)
    }


    @BindingAdapter("changeSelection")
    @JvmStatic
    fun changeSelection(view: View, selected: Boolean) {
        // Sets the view's selected state, which selected-state drawables and colours depend on.
        view.isSelected = selected
    }


}
