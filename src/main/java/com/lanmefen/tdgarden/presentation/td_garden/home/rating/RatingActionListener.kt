/*
 * Rating actions; the view holder calls the first two after taps.
 */
package com.lanmefen.tdgarden.presentation.td_garden.home.rating

interface RatingActionListener {
    fun onStoreReviewClicked()
    fun onFeedbackClicked()
    fun markAsDone()
}
