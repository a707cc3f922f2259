/*
 * Keeps one-time flags and the chosen default app in one private SharedPreferences file, reopened
 * by name in each method. Methods taking a nullable context return false or TD_GARDEN, or do
 * nothing, when it is null. Writes use apply, which changes the in-memory values at once and saves
 * to disk later.
 */
package com.lanmefen.tdgarden.utils.helpers

import android.content.Context

import com.lanmefen.tdgarden.utils.enums.AppType

object PreferenceHelper {
    private const val PREFERENCE_NAME = "td_garden_preference_name"
    private const val FINGERPRINT_INFO_WAS_ACTIVATED = "fingerprint_was_activated"
    private const val APP_CHOOSER_DIALOG_WAS_DONE = "app_choose_dialog_was_done"
    private const val APP_RATINGS_ENCOURAGEMENT = "app_rating_encouragement"
    private const val DEFAULT_APP = "default_app"

    /**
     * Check-and-set: the first call returns false and stores true, so every later call returns
     * true.
     */
    fun wasFingerprintActivated(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        val result =
            sharedPreferences.getBoolean(FINGERPRINT_INFO_WAS_ACTIVATED, false)

        if (!result) {
            sharedPreferences
                .edit()
                .putBoolean(FINGERPRINT_INFO_WAS_ACTIVATED, true)
                .apply()
        }

        return result
    }

    fun didUserChooseApp(context: Context?) = context?.let {
        val preference =
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        return@let preference.getBoolean(APP_CHOOSER_DIALOG_WAS_DONE, false)
    } ?: false

    /**
     * The read-back sees the value apply just stored in memory, so the result is true whenever the
     * context is non-null.
     */
    fun userChooseApp(context: Context?, appType: AppType): Boolean = context?.let {
        val preference =
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        return@let preference.edit()
            .putBoolean(APP_CHOOSER_DIALOG_WAS_DONE, true)
            .putInt(DEFAULT_APP, appType.id)
            .apply()
            .let { preference.getBoolean(APP_CHOOSER_DIALOG_WAS_DONE, false) }
    } ?: false

    /**
     * A missing key gives TD_GARDEN; any other stored id, even one no AppType uses, maps to
     * THE_HUB.
     */
    fun getDefaultAppType(context: Context?) = context?.let {
        val preference =
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        val defaultAppId = preference.getInt(DEFAULT_APP, AppType.TD_GARDEN.id)
        return@let if(defaultAppId == AppType.TD_GARDEN.id) {
            AppType.TD_GARDEN
        } else {
            AppType.THE_HUB
        }
    } ?: AppType.TD_GARDEN

    fun didUserDoRating(context: Context?) = context?.let {
        val preference =
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        return@let preference.getBoolean(APP_RATINGS_ENCOURAGEMENT, false)
    } ?: false

    /**
     * didUserDoRating reads this flag back.
     */
    fun markRatingAsDone(context: Context?) {
        context?.let {
            val preference =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            preference.edit()
                .putBoolean(APP_RATINGS_ENCOURAGEMENT, true)
                .apply()
        }
    }

}
