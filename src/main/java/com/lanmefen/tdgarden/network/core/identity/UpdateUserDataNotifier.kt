/*
 * Handles the result of a user-info update: the response JSON is parsed with Gson into a
 * ProfileHolder and its user properties are merged into the cached profile, as GetUserDataNotifier
 * does after fetching details.
 */
package com.lanmefen.tdgarden.network.core.identity

import com.google.gson.Gson
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.data.user.ProfileHolder
import com.lanmefen.tdgarden.utils.helpers.DataCache

class UpdateUserDataNotifier(
    private val listener: (Response<Boolean>) -> Unit
) : EmkitUpdateUserNotifier {
    override fun onUpdateUserError() {
        listener(ErrorResponse(""))
    }

    override fun onUpdateUserSuccess(response: String) {
        val holder = Gson().fromJson(response, ProfileHolder::class.java)
        DataCache.profile?.updateExternalIds(holder.userProperties)
        listener(SuccessResponse(true))
    }
}
