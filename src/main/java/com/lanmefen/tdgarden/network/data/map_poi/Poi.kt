/*
 * Holds one map point record as a data class and lets Android pass it between components as a
 * Parcelable. writeToParcel writes every field in constructor order, and CREATOR.createFromParcel
 * reads them back in that same order, so the two lists must always change together. Thumbnail
 * images are nested by writing a count, then calling ThumbnailImage's own write and create methods
 * for each item. Two computed flags choose a button by comparing custom_metadata_4 with a fixed
 * word and requiring a non-blank website URL.
 */
package com.lanmefen.tdgarden.network.data.map_poi

import android.os.Parcel
import android.os.Parcelable

data class Poi(
    val custom_metadata_1: String,
    val custom_metadata_2: String,
    val custom_metadata_3: String,
    val custom_metadata_4: String,
    var custom_metadata_5: String,
    val deeplink: String,
    val id: Int,
    val latitude: String,
    val level_id: String,
    val longitude: String,
    val poi_action_type: String,
    val poi_category_id: String,
    val poi_category_name: String,
    val poi_description: String,
    val poi_detail_image: String,
    val poi_icon: String,
    val poi_icon_url: String,
    val poi_id: String,
    val poi_search_tags: List<String>,
    val poi_subtext: String,
    val poi_telephone_number: String,
    val poi_title: String,
    val poi_website_url: String?,
    val thumbnailImages: List<ThumbnailImage>,
    val visible: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(custom_metadata_1)
        parcel.writeString(custom_metadata_2)
        parcel.writeString(custom_metadata_3)
        parcel.writeString(custom_metadata_4)
        parcel.writeString(custom_metadata_5)
        parcel.writeString(deeplink)
        // id is the only Int field, so the reader must call readInt at this exact position,
        // between deeplink and latitude.
        parcel.writeInt(id)
        parcel.writeString(latitude)
        parcel.writeString(level_id)
        parcel.writeString(longitude)
        parcel.writeString(poi_action_type)
        parcel.writeString(poi_category_id)
        parcel.writeString(poi_category_name)
        parcel.writeString(poi_description)
        parcel.writeString(poi_detail_image)
        parcel.writeString(poi_icon)
        parcel.writeString(poi_icon_url)
        parcel.writeString(poi_id)
        // Paired with createStringArrayList in the reader, which rebuilds the list from what
        // writeStringList writes.
        parcel.writeStringList(poi_search_tags)
        parcel.writeString(poi_subtext)
        parcel.writeString(poi_telephone_number)
        parcel.writeString(poi_title)
        // writeString accepts null here, which is why the reader leaves this one field without a
        // non-null assertion.
        parcel.writeString(poi_website_url)
        // Size followed by each image written in place, without per-item null markers
        parcel.writeInt(thumbnailImages.size)
        for (image in thumbnailImages) {
            // The same flags are passed down so each image is flattened under the same write
            // options as this record.
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(visible)
    }

    /**
     * Returning 0 declares that no special objects such as file descriptors are written into the
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Check if the Order button should be shown based on conditions
    val showOrderButton: Boolean
        get() = custom_metadata_4.equals("order", ignoreCase = true) && !poi_website_url.isNullOrBlank()

    // Check if the Website button should be shown based on conditions
    val showWebsiteButton: Boolean
        get() = custom_metadata_4.equals("web", ignoreCase = true) && !poi_website_url.isNullOrBlank()

    companion object CREATOR : Parcelable.Creator<Poi> {
        override fun createFromParcel(parcel: Parcel): Poi {
            // Every non-null String read uses !!, so a parcel whose value is null in such a
            // position throws NullPointerException instead of building a Poi.
            return Poi(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),  // poi_website_url can be null
                run {
                    // The count is read first; for a count of 2, two images are read in sequence
                    // before visible is read last.
                    val size = parcel.readInt()
                    val images = ArrayList<ThumbnailImage>(size)
                    repeat(size) {
                        images.add(ThumbnailImage.CREATOR.createFromParcel(parcel))
                    }
                    images
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Poi?> {
            return arrayOfNulls(size)
        }
    }
}
