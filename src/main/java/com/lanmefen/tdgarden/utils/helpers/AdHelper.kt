package com.lanmefen.tdgarden.utils.helpers

import com.lanmefen.tdgarden.presentation.share.models.AdvertisementMenuItem
import com.lanmefen.tdgarden.presentation.share.models.IListItem

/**
 * Inserts an ad after every span items into the given list itself, which is also returned. With
 * span 3 and seven items, ads land at indexes 3 and 7, and no ad follows the last item.
 */
fun addMobileAdToList(list: MutableList<IListItem>, span: Int, useLoop: Boolean = true): MutableList<IListItem> {
    var result = list

    // A span of 0 or 1 leaves the list unchanged.
    if (span > 1) {
        var counter = 0
        val len = list.size
        var index = 0
        // Insertion position in the growing list, counting the ads already added
        var position = 0

        while (index < len) {
            // The counter cycles 0..span, and the slot at span takes an ad without consuming a
            // source item.
            counter %= span + 1
            if (counter == span) {
                result.add(position, AdvertisementMenuItem())
                // With useLoop false, only the first ad is inserted.
                if (!useLoop)
                    break
            } else {
                index++
            }
            position++
            counter++
        }
    }

    return result
}

@JvmName("addMobileAdToListOf")
fun MutableList<IListItem>.addMobileAdToList(span: Int, useLoop: Boolean = true): MutableList<IListItem> =
    addMobileAdToList(this, span, useLoop)
