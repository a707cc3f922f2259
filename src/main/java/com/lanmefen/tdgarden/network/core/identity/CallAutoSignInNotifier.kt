/*
 * Adapts an automatic sign-in result to the caller's Response listener. On success it caches the
 * profile and passes the same listener to the IdentityManager's getUserData, so the caller is
 * answered only once user details return. A missing profile is reported as SuccessResponse(false),
 * not as an error.
 */
package com.lanmefen.tdgarden.network.core.identity

import com.google.firebase.messaging.FirebaseMessaging
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.data.user.IdentityUserObjectLocal
import com.lanmefen.tdgarden.utils.helpers.DataCache

class CallAutoSignInNotifier(
    private val listener: (Response<Boolean>) -> Unit,
    private val manager: IdentityManager
) : VzLoginNotifier {
    override fun onFailure(status: Int, errorMessage: String?) {
        listener(ErrorResponse(""))
    }

    override fun onSuccess(response: VzUserProfile?) {
        // Registers the push token asynchronously; this runs apart from the branch below, so the
        // listener may be called before these values are updated.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            val props = HashMap<String, Any?>()
            props["deviceToken"] = token
            props["notificationIcon"] = R.mipmap.ic_launcher
            props["anonymous_user"] = false
            manager.mEmkitMaster.updateInitValues(props)
        }
        if (response == null) {
            listener(SuccessResponse(false))
        } else {
            DataCache.profile = IdentityUserObjectLocal(response)
            manager.getUserData(listener)
        }
    }
}
