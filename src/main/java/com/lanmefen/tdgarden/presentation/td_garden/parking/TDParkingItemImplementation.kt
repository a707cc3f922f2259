package com.lanmefen.tdgarden.presentation.td_garden.parking

import com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel

/**
 * Data for one parking row: image URL, title, checked deep link and sign-in flag.
 */
class TDParkingItemImplementation(override val imageUrl: String?, override val title: String, override val item: String?, override val requiredSignIn: Boolean) :
    ItemViewModel
