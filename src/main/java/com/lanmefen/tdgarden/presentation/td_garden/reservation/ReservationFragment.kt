/*
 * Runs a restaurant-style booking flow as one RecyclerView whose contents are rebuilt from
 * fragment state after every user action. The date item, the time-cell callback and the
 * user-information item each update availableTimes or lastSelectedTime and then rebuild the list
 * through createList, so sections appear in stages: date entry, then available times after a
 * lookup, then the contact form once a time is picked. getAvailableTimes asks the backend held by
 * CoreConfig for slots around the chosen time, and createReservation sends the booking and slides
 * in a confirmation panel on success. The item objects are kept as fields and re-added on each
 * rebuild, so values the user typed survive.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.data.map_poi.Poi
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationDateItem
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationModel
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationSectionTitle
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationSubmit
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationTop
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationUser
import com.lanmefen.tdgarden.utils.extension.displayDuration
import com.lanmefen.tdgarden.utils.extension.goBack
import com.lanmefen.tdgarden.utils.extension.scrollToPositionWithOffset
import kotlinx.android.synthetic.main.fragment_make_reservation.*
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ReservationFragment : TDGardenFragment() {
    override fun tag(): String {
        return ReservationFragment::class.java.simpleName
    }

    private var poiItem: Poi? = null
    /**
     * Three states drive createList: null means no lookup has run, so no time section is shown; an
     * empty list shows the "no reservations" message; a non-empty list shows one grid cell per
     * time.
     */
    var availableTimes: List<SevenRoomsAvailableTime>? = null
    /**
     * Gates both the user-information section and booking. createList compares each time against
     * it by equality to set the selected flag.
     */
    private var lastSelectedTime: SevenRoomsAvailableTime? = null
    /**
     * Tapping a time cell stores the choice, copies its text into the confirmation panel and
     * rebuilds the list, which now contains the user form that updateList scrolls to.
     */
    private val adapter: ReservationsAdapter =
        ReservationsAdapter { time: SevenRoomsAvailableTime? ->
            lastSelectedTime = time
            confirmation_time_subheader!!.text = time?.time
            updateList()
        }

    /**
     * Lazy because getString needs the fragment attached to a context, which a plain field
     * initializer would not guarantee. Its button starts the availability lookup and is enabled
     * only while the date item holds complete input.
     */
    private val dateTitle by lazy {
        ReservationSectionTitle(
            getString(R.string.reservation_select_date_header),
            visibleButton = true,
            onButtonClick = {
                getAvailableTimes()
            }
        )
    }

    /**
     * Any edit to date, time, party size or duration discards earlier results and the selected
     * time and hides the book button, because those results belonged to the old inputs.
     */
    private val userDate = ReservationDateItem {
        availableTimes = null
        lastSelectedTime = null
        book_button.visibility = View.GONE
        // Duration is required only when it is shown. For example, partySize 0 or a blank time
        // takes the else branch and disables the lookup button.
        if ((!it.showDuration || it.durationInMinutes > 0) && it.date.isNotBlank() && it.time.isNotBlank() && it.partySize > 0) {
            // Selected date comes as yyyy-MM-dd in UTC
            confirmation_date_subheader.text = try {
                // Parsing and formatting both use UTC so the stored calendar day is not shifted by
                // the device's offset. A parse failure yields null and clears the subheader text.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                format.timeZone = TimeZone.getTimeZone("UTC")
                format.parse(it.date)
            } catch (error: Exception) {
                null
            }?.let { date: Date -> SimpleDateFormat("", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date) }
            confirmation_party_size_subheader.text = it.partySize.toString()
            // The duration views are only ever made visible here.
            if (it.showDuration) {
                confirmation_duration_header.visibility = View.VISIBLE
                confirmation_duration_subheader.visibility = View.VISIBLE
                confirmation_duration_subheader.text = it.durationInMinutes.displayDuration()
            }
            dateTitle.enableButton = true
            adapter.data = createList()
        } else {
            dateTitle.enableButton = false
            adapter.data = createList()
        }
    }

    /**
     * Runs on each change to the contact fields. The book button is shown only while the form
     * validates, and the keyboard is dismissed once it does.
     */
    private val userInformation: ReservationUser = ReservationUser {
        if (it.validate())
            hideKeyboard()
        book_button.visibility = if (it.validate()) View.VISIBLE else View.GONE
    }

    /**
     * Same guard as the book button: without a selected time and valid contact details nothing is
     * sent.
     */
    private val submit: ReservationSubmit = ReservationSubmit {
        if (lastSelectedTime == null || !userInformation.validate()) return@ReservationSubmit
        createReservation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing or not a Poi, poiItem stays null and createList returns an
        // empty list, so the screen shows no items.
        poiItem = arguments?.get("") as? Poi
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareList()
        back_button.setOnClickListener {
            goBack()
        }
        book_button.setOnClickListener {
            if (lastSelectedTime == null || !userInformation.validate()) return@setOnClickListener
            createReservation()
        }
    }

    private fun prepareList() {
        // Two columns: time cells take one span each, so they sit two per row, while every other
        // view type spans both columns. View types are compared as layout resource IDs.
        val gridLayoutManager = GridLayoutManager(activity, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(p: Int): Int {
                val itemType = adapter.getItemViewType(p)
                return if (itemType == R.layout.cell_make_reservation_available_time) {
                    1
                } else {
                    2
                }
            }
        }
        reservation_content.layoutManager = gridLayoutManager
        reservation_content.adapter = adapter
        adapter.data = createList()
        // Fills the header image of the hidden confirmation panel ahead of time, so it is ready
        // when a booking succeeds.
        Glide.with(confirmation_image)
            .load(poiItem?.poi_detail_image)
            .into(confirmation_image)
    }

    /**
     * Order is top banner, date title, date item, then the optional time and user sections. For
     * example, after a lookup returning three times with none picked, the list has 3 + 1 + 3 = 7
     * items.
     */
    internal fun createList(): List<ReservationModel> {
        return mutableListOf<ReservationModel>().apply {
            poiItem?.let {
                // Recomputed from the Poi on every rebuild. The same flag picks the top subheader
                // text and controls whether a duration is required.
                userDate.showDuration =
                    it.custom_metadata_1.equals("", ignoreCase = true)
                add(
                    ReservationTop(
                        it.poi_detail_image,
                        getString(
                            if (userDate.showDuration) R.string.reservation_top_subheader_topgolf
                            else R.string.reservation_top_subheader_banners
                        )
                    )
                )
                add(dateTitle)
                add(userDate)
                val times = availableTimes
                if (times != null) {
                    if (times.isNotEmpty()) {
                        add(
                            ReservationSectionTitle(
                                getString(R.string.reservation_select_available_time_header),
                                getString(R.string.reservation_select_available_time_subheader)
                            )
                        )
                        // Flags are reset on every rebuild, so at most the cell equal to
                        // lastSelectedTime is marked and any earlier highlight is cleared.
                        times.forEach { time ->
                            time.selected = time == lastSelectedTime
                        }
                        addAll(times)
                    } else {
                        add(
                            ReservationSectionTitle(
                                "",
                                "There are no reservations available at the requested time. Please select again."
                            )
                        )
                    }
                    // Nested under the non-null check, so the form disappears together with the
                    // times when the date item clears both fields.
                    if (lastSelectedTime != null) {
                        add(
                            ReservationSectionTitle(
                                getString(R.string.reservation_select_user_information_header)
                            )
                        )
                        add(userInformation)
                    }
                }
            }
        }
    }

    private fun updateList() {
        adapter.data = createList()
        // indexOf gives -1 when the form is absent; the clamp turns that into 0, so the list
        // scrolls to the top instead.
        reservation_content.scrollToPositionWithOffset(
            (adapter.data.indexOf(userInformation)).coerceAtLeast(0).coerceAtMost(adapter.itemCount)
        )
    }

    internal fun getAvailableTimes() {
        poiItem?.let {
            val timeParts =
                try {
                    // Any failure to read hour and minute from the entered time falls back to
                    // 0:00.
                    userDate.time.split(*charArrayOf()).let { list -> list[0].toInt() to list[1].toInt() }
                } catch (error: Exception) {
                    0 to 0
                }
            val (hour, minute) = timeParts
            // The query window runs from one hour before to two hours after the entered time,
            // clamped to hours 0..23. For example, 18:30 gives 17:30 to 20:30, and 0:15 gives 0:15
            // to 2:15. Only the minutes are zero-padded.
            val from = "${(hour - 1).coerceAtLeast(0)}:${minute.toString().padStart(2, '0')}"
            val to = "${(hour + 2).coerceAtMost(23)}:${minute.toString().padStart(2, '0')}"

            launch {
                showProgress()
                hideKeyboard()
                // A duration is sent only when it is positive; otherwise null is passed.
                CoreConfig.sevenRoomsCore?.getAvailableTime(
                    it.custom_metadata_5,
                    userDate.date,
                    from,
                    to,
                    userDate.partySize,
                    if (userDate.durationInMinutes > 0) userDate.durationInMinutes else null
                ) {
                    hideProgress()
                    when (it) {
                        is SuccessResponse -> {
                            // Stores the result, which may be empty, and rebuilds the list so the
                            // time section or the no-availability message appears.
                            availableTimes = it.response
                            adapter.data = createList()
                        }

                        is ErrorResponse -> showMessage(
                            "Error",
                            it.message,
                            ""
                        )

                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun createReservation() {
        launch {
            // Filled before the request so the confirmation panel already shows the contact
            // details when it slides in.
            confirmation_contact_subheader!!.text =
                "${userInformation.firstName} ${userInformation.lastName}\n${userInformation.email}\n${userInformation.phoneNumber}"

            poiItem?.let {
                showProgress()
                // Produces a zero-padded HH:mm string from the selected time. In the first branch
                // an hour other than 12 gains 12 (7:15 becomes 19:15, 12:30 stays 12:30). In the
                // second branch hour 12 becomes 00 (12:05 becomes 00:05, 9:00 becomes 09:00).
                // Unparseable parts fall back to 0:00.
                val time =
                    lastSelectedTime?.time?.split(*charArrayOf())?.get(0)?.let { timeString ->
                        val timeParts =
                            try {
                                timeString.split(*charArrayOf()).let { list -> list[0].toInt() to list[1].toInt() }
                            } catch (error: Exception) {
                                0 to 0
                            }
                        val (hour, minute) = timeParts
                        // Convert the displayed 12-hour time to 24-hour format
                        if (lastSelectedTime?.time.toString().contains("", ignoreCase = true)) {
                            if (hour != 12) "${(hour + 12).toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
                            else "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
                        } else {
                            if (hour == 12) "00:${minute.toString().padStart(2, '0')}"
                            else "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
                        }
                    }
                // The request is sent only when a time string could be taken from the selection.
                if (time != null) {
                    CoreConfig.sevenRoomsCore?.createReservation(
                        it.custom_metadata_5,
                        userDate.date,
                        time,
                        userDate.partySize,
                        userInformation.firstName,
                        userInformation.lastName,
                        userInformation.email,
                        userInformation.phoneNumber,
                        if (userDate.durationInMinutes > 0) userDate.durationInMinutes else null
                    ) { response ->
                        hideProgress()
                        when (response) {
                            is SuccessResponse -> {
                                // Places the panel one screen width to the right, makes it
                                // visible, then animates it back to x = 0 over 500 ms, so it
                                // slides in from the right edge.
                                reservation_confirmation_layout.translationX =
                                    resources.displayMetrics.widthPixels.toFloat()
                                reservation_confirmation_layout.visibility = View.VISIBLE
                                reservation_confirmation_layout.animate()
                                    .setDuration(500)
                                    .setInterpolator(AccelerateDecelerateInterpolator())
                                    .translationX(0f)
                                    .start()
                            }

                            is ErrorResponse -> showMessage(
                                "Error",
                                response.message,
                                ""
                            )

                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Layout whose views are referenced through the synthetic imports above.
     */
    override fun prepareLayout(): Int = R.layout.fragment_make_reservation
}
