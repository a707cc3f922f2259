/*
 * Builds the home screen: it wires the adapter callbacks and then starts two loads side by side,
 * the hero menu items and the event list. Both load callbacks read or set the shared
 * eventsDataReady flag. The hero callback hides progress only once events have arrived, while the
 * events callback always hides it. Event results are cut to upcoming events, capped at 20, and
 * prefixed with the hero tile. Ads are added through a helper, and a rating tile is slotted at
 * index 3 unless the user has already rated. A lazily built listener handles the rating cell's
 * actions: a feedback email chooser, the store page, and recording that rating is done.
 */
package com.lanmefen.tdgarden.presentation.td_garden.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.TDGardenApplication
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.models.IListItem
import com.lanmefen.tdgarden.presentation.td_garden.home.rating.IRatingTile
import com.lanmefen.tdgarden.presentation.td_garden.home.rating.RatingActionListener
import com.lanmefen.tdgarden.utils.enums.AppType
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.extension.openStorePage
import com.lanmefen.tdgarden.utils.helpers.addMobileAdToList
import com.lanmefen.tdgarden.utils.helpers.PreferenceHelper
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseLabel
import com.lanmefen.tdgarden.utils.widgets.HalfCircleTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class TDHomeFragment : TDGardenFragment() {

    /**
     * Set by the events callback so the hero callback can tell whether both loads have finished
     * before it hides progress.
     */
    private var eventsDataReady: Boolean = false

    override fun tag(): String {
        return TDHomeFragment::class.java.name
    }

    override fun prepareLayout(): Int {
        return R.layout.fragment_td_garden_home
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set pay button
        view.findViewById<HalfCircleTextView>(R.id.pay_button).setOnClickListener {
            // Logs the analytics event first, then hands a fixed deep link to handleDeepLink.
            logFirebaseEvent(FirebaseCategory.WALLET, FirebaseAction.PAY_BUTTON, FirebaseLabel.PAY_BUTTON_HOME)
            handleDeepLink("emvenueBrukm2aac3://vzpay?view=sdk&launch=PAY", true)
        }

        // Adapter - Init
        mAdapter.mListener = { s, b -> handleDeepLink(s, b) }
        // A tapped event logs its title, or an empty label when the event is null, and then
        // navigates to the detail screen with the event under the key "event".
        mAdapter.onEventClickListener = {
            logFirebaseEvent(
                FirebaseCategory.TDG_HOME,
                FirebaseAction.TILE,
                it?.eventTitle ?: ""
            )
            changeHostScreen(
                R.id.action_TDGardenHostFragment_to_TDEventDetailFragment,
                Bundle().apply { putParcelable("event", it) }
            )
        }
        // All listeners are assigned before the adapter is attached, because the adapter passes
        // them to holders only when it creates them.
        mAdapter.ratingActionListener = ratingActionListener

        // Adapter - Set
        view.findViewById<RecyclerView>(R.id.content_list).adapter = mAdapter

        // Data - Load
        if (TDGardenApplication.currentApp == AppType.TD_GARDEN) {
            // Progress is shown only for the TD_GARDEN app type, but the hideProgress calls below
            // run regardless.
            showProgress()
        }

        // Load feature hero data
        CoreConfig.venueCore?.getTDHomeFeatureMenuItems {
            if (it is SuccessResponse) {
                // On failure the hero data keeps its current value, which starts as null.
                mAdapter.mFeatureHeroData = it.response
            }

            // If events have not arrived yet, progress stays up for the events callback to hide.
            if (eventsDataReady) {
                hideProgress()
            }
        }

        // Load events
        CoreConfig.venueFwkCore?.getTDEventListAsync { response ->
            eventsDataReady = true

            // One reference time is used for the whole filter pass.
            val today = Date()
            when (response) {
                is SuccessResponse -> {
                    // Events without a parseable end date later than now are dropped, and the
                    // first 20 of the rest are kept. The hero tile then goes in at index 0 and
                    // addMobileAdToList is applied with 3. For example, 5 upcoming events become 6
                    // items with the hero before ads are added.
                    mAdapter.mListData = response.response
                        .filter { event ->
                            event.eventEndDate?.let {
                                try {
                                    // A new formatter is built for each event and parses in UTC; a
                                    // parse failure yields null, which the outer let turns into
                                    // false.
                                    SimpleDateFormat(
                                        "yyyy-MM-d HH:mm:ss.S",
                                        Locale.getDefault()
                                    ).apply {
                                        timeZone = TimeZone.getTimeZone("UTC")
                                    }.parse(it)
                                } catch (e: Exception) {
                                    null
                                }?.after(today)
                            } ?: false
                        }
                        .take(20)
                        .toMutableList<IListItem>()
                        .apply { add(0, object : IFeatureHeroTile {}) }
                        ?.let { addMobileAdToList(it, 3, /*isNative=*/false) }
                        ?.apply {
                            // A null context makes the check false, so no tile is added. The size
                            // of at least 3 keeps index 3 within bounds; for example, with exactly
                            // 3 items the tile is appended at the end.
                            if (context?.let { !PreferenceHelper.didUserDoRating(it) } == true && size >= 3) {
                                add(3, object : IRatingTile {})
                            }
                        }
                }
                is ErrorResponse -> {
                    // On error the list holds only the hero tile, so the hero cell still renders.
                    mAdapter.mListData = mutableListOf<IListItem>(object : IFeatureHeroTile {})
                }
            }

            // Always hides progress, whether or not the hero load has finished.
            hideProgress()
        }
    }

    /**
     * Adapter
     */
    private val mAdapter = TDHomeAdapter()

    /**
     * App Rating
     */
    private val ratingActionListener by lazy {
        // Lazy, so the object is built on first access in onViewCreated and the same instance is
        // reused afterwards.
        object : RatingActionListener {
            override fun onFeedbackClicked() {
                // The message/rfc822 type together with the chooser lets the user pick an email
                // client, with the recipient and subject already filled in.
                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@venue.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "App Feedback")
                    type = "message/rfc822"
                }

                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"))
            }

            override fun onStoreReviewClicked() {
                // Passes an empty first argument and the store listing URL as the second.
                openStorePage(
                    "",
                    "https://play.google.com/store/apps/details?id=com.example.app&hl=en_US"
                )
            }

            override fun markAsDone() {
                // Called by the adapter when the rating step becomes HIDDEN; it persists
                // completion so that the next events load skips the rating tile through
                // didUserDoRating.
                PreferenceHelper.markRatingAsDone(context)
            }
        }
    }
}
