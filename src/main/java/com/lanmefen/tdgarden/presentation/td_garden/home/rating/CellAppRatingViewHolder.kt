/*
 * Renders a multi-step app-rating prompt in a RecyclerView row, using one label and two buttons
 * for every step. bind picks a step and sets the label, the button texts and the click handlers. A
 * tap never redraws the row itself. It reports the next step through stepChanged, sometimes after
 * calling RatingActionListener, so whoever owns the holder has to rebind with that step.
 */
package com.lanmefen.tdgarden.presentation.td_garden.home.rating

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellAppRatingsEncouragementBinding

/**
 * Both callbacks are nullable and called with ?., so when stepChanged is null no tap moves the
 * prompt to another step.
 */
class CellAppRatingViewHolder(var binding: CellAppRatingsEncouragementBinding, var ratingActionListener: RatingActionListener?, var stepChanged: ((RATING_STEP) -> Unit)?) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * bind has no layout for HIDDEN; it only leaves this holder through stepChanged.
     */
    enum class RATING_STEP {
        MAIN, FEEDBACK, REVIEW, HIDDEN
    }

    /**
     * Each step sets the text and click listener on the same views, replacing the previous step's
     * handlers; HIDDEN falls into the empty branch and leaves the views as they were.
     */
    fun bind(ratingStep: RATING_STEP) {
        when (ratingStep) {
            RATING_STEP.MAIN -> {
                prepareViewForMainStep()
            }
            RATING_STEP.FEEDBACK -> {
                prepareViewForFeedbackStep()
            }
            RATING_STEP.REVIEW -> {
                prepareViewForReviewStep()
            }
            else -> {}
        }
    }

    /**
     * Opening question: "not really" leads to FEEDBACK, "yes" leads to REVIEW.
     */
    private fun prepareViewForMainStep() {
        binding.apply {
            label.text = itemView.context.getString(R.string.are_you_happy_with_your_app_experience)
            leftButton.apply {
                text = itemView.context.getString(R.string.not_really)
                setOnClickListener {
                    stepChanged?.invoke(RATING_STEP.FEEDBACK)
                }
            }
            rightButton.apply {
                text = itemView.context.getString(R.string.yes)
                setOnClickListener {
                    stepChanged?.invoke(RATING_STEP.REVIEW)
                }
            }
        }
    }

    /**
     * Both buttons end at HIDDEN, but only "yes" first calls onFeedbackClicked.
     */
    private fun prepareViewForFeedbackStep() {
        binding.apply {
            label.text = itemView.context.getString(R.string.would_you_mind_sharing_some_feedback)
            leftButton.apply {
                text = itemView.context.getString(R.string.no_thanks)
                setOnClickListener {
                    stepChanged?.invoke(RATING_STEP.HIDDEN)
                }
            }
            rightButton.apply {
                text = itemView.context.getString(R.string.yes)
                setOnClickListener {
                    ratingActionListener?.onFeedbackClicked()
                    stepChanged?.invoke(RATING_STEP.HIDDEN)
                }
            }
        }
    }

    /**
     * Declining the store review sends the user to FEEDBACK rather than HIDDEN; accepting calls
     * onStoreReviewClicked, then HIDDEN.
     */
    private fun prepareViewForReviewStep() {
        binding.apply {
            label.text =
                itemView.context.getString(R.string.do_you_mind_rating_us_in_the_play_store)
            leftButton.apply {
                text = itemView.context.getString(R.string.no_thanks)
                setOnClickListener {
                    stepChanged?.invoke(RATING_STEP.FEEDBACK)
                }
            }
            rightButton.apply {
                text = itemView.context.getString(R.string.would_love_to)
                setOnClickListener {
                    ratingActionListener?.onStoreReviewClicked()
                    stepChanged?.invoke(RATING_STEP.HIDDEN)
                }
            }
        }
    }

}
