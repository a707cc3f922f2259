/*
 * Loads notification categories from the venue core, puts a master row keyed MAIN in front, and
 * shows them above a save cell sized to fill the rest of the view. Toggling the master row sets
 * every category, and toggling one category recomputes the master row as "all enabled". After each
 * toggle the states are compared with a snapshot taken on load and after each successful save, and
 * the save button shows only while they differ. Saving sends every non-MAIN category's key and
 * state back to the core.
 */
package com.lanmefen.tdgarden.presentation.share.settings.notifications

import android.content.res.Resources
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.core.venue.VenueCore
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseLabel

import kotlin.math.roundToInt

class NotificationsFragment : TDGardenFragment() {

    override fun prepareLayout(): Int = R.layout.fragment_notfications

    override fun tag() = NotificationsFragment::class.java.simpleName

    var mNotificationsAdapter: NotificationsAdapter = NotificationsAdapter { sendData() }

    var mVenueCore: VenueCore? = null

    var mNotificationsList: List<NotificationCategoryObject>? = null

    var mStartSwitchesStates: ArrayList<Boolean>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (context != null) {
            mVenueCore = CoreConfig.venueCore
        }
        mNotificationsAdapter.onValueChanged = { item, isChecked, position ->
            if (item?.key == "MAIN") {
                mNotificationsList?.forEach { it.setEnabled(isChecked) }
                mNotificationsAdapter.updateSwitchValues()
            } else {
                // position indexes mNotificationsList directly because the adapter shows that same
                // list, with the master row at index 0.
                val currItem = mNotificationsList?.get(position)
                currItem?.setEnabled(isChecked)
                // mainSwitchNewValue is the master row's current state, or null without a list; if
                // it differs from the all-enabled value of the other rows, the master row is
                // corrected, e.g. turning off one of three enabled categories flips it from true
                // to false.
                val mainSwitchNewValue = mainSwitchValue(mNotificationsList)?.let {
                    mNotificationsList?.get(0)?.isEnabled()
                }
                if (mainSwitchNewValue != mainSwitchValue(mNotificationsList)) {
                    mNotificationsList?.get(0)?.setEnabled(mainSwitchValue(mNotificationsList) ?: false)
                    mNotificationsAdapter.updateMainSwitch()
                }
            }

            mNotificationsAdapter.showSaveButton = !areSwitchStatesTheSame()

            logFirebaseEvent(FirebaseCategory.NOTIFICATION_SETTINGS, item?.value ?: "",
                if (isChecked) FirebaseLabel.ON else FirebaseLabel.OFF)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgress()
        view?.findViewById<RecyclerView>(R.id.notification_list)?.adapter = mNotificationsAdapter

        mVenueCore?.getNotificationsCategories { mEmkitResponse ->
            hideProgress()
            when (mEmkitResponse) {
                is SuccessResponse -> {
                    // An empty or missing response leaves the list unset, so the adapter shows no
                    // rows at all, not even the save cell.
                    if (mEmkitResponse?.response.isNullOrEmpty()) return@getNotificationsCategories
                    var list = mEmkitResponse.response?.toMutableList()
                    val emptyRow = NotificationCategoryObject()
                    emptyRow.setEnabled(mainSwitchValue(mEmkitResponse.response) ?: false)
                    emptyRow.setValue("ALL NOTIFICATIONS")
                    emptyRow.setKey("MAIN")
                    list?.add(0, emptyRow)

                    //calculate height for button for "push down" effect
                    Resources.getSystem().displayMetrics?.let { displayMetrics ->
                        val cellHeight = (51 * displayMetrics.density).roundToInt()
                        // The save cell takes what is left of the view below the categories,
                        // counted at 51 dp each without the master row; e.g. density 2.0, 6
                        // categories and a 1000 px view give 102 * 6 = 612 and a 388 px cell.
                        var actualHeight = cellHeight * (mEmkitResponse.response?.size ?: 0)
                        val screenHeight = view.measuredHeight
                        actualHeight = screenHeight - actualHeight
                        mNotificationsAdapter.saveCellHeight = actualHeight

                        mNotificationsAdapter.notificationsList = list
                        mNotificationsList = list
                        // The snapshot is taken after the master row is added, so its indices
                        // match mNotificationsList.
                        initStartStateArray()
                    }
                }

                is ErrorResponse -> {
                    showMessage(getString(R.string.sorry), mEmkitResponse.message, getString(R.string.ok_button))

                }
            }
        }
    }

    private fun initStartStateArray() {
        mStartSwitchesStates = arrayListOf()
        mNotificationsList?.forEach { mStartSwitchesStates?.add(it.isEnabled()) }
    }

    private fun areSwitchStatesTheSame(): Boolean {
        // Compares each snapshot index with the live list; any difference, including on the master
        // row, counts as an unsaved change.
        val statesCount = mStartSwitchesStates?.size ?: 1
        for (switchPosition in 0 until statesCount) {
            if (mStartSwitchesStates?.get(switchPosition) != mNotificationsList?.get(switchPosition)?.isEnabled()) return false
        }
        return true
    }

    private fun mainSwitchValue(list: List<NotificationCategoryObject>?): Boolean? =
            list?.filter { it.key != "MAIN" }?.all { it.isEnabled() }

    private fun prepareListForEmkit(): List<NotificationCategory>? {
        // The MAIN row exists only on screen, so it is dropped before the categories are sent.
        return mNotificationsList?.filter { it.key != "MAIN" }?.mapTo(ArrayList()) { NotificationCategory(it.key, it.isEnabled()) }
    }

    private fun sendData() {
        showProgress()
        val notificationsList = prepareListForEmkit() ?: return
        CoreConfig.venueCore?.updateNotificationsCategories(notificationsList) { mEmkitResponse ->
            hideProgress()
            if (mEmkitResponse is SuccessResponse) {
                mNotificationsAdapter.showSaveButton = false
                // A successful save becomes the new baseline, so later toggles are compared with
                // the saved states.
                initStartStateArray()

            } else if (mEmkitResponse is ErrorResponse) {
                showMessage(getString(R.string.sorry), mEmkitResponse.message, getString(R.string.ok_button))
            }
        }
    }
}
