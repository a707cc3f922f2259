/*
 * Handles an email sign-in result: a returned profile is cached and the EmkitMaster is told the
 * user is not anonymous, then user details are fetched through the IdentityManager, which answers
 * the listener.
 */
package com.lanmefen.tdgarden.network.core.identity

import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.data.user.IdentityUserObjectLocal
import com.lanmefen.tdgarden.utils.helpers.DataCache

class CallSignInNotifier(
    private val listener: (Response<Boolean>) -> Unit,
    private val manager: IdentityManager
) : VzLoginNotifier {
    override fun onFailure(status: Int, errDesc: String?) {
        // Every failure gets the same fixed message; the status and the library's description are
        // dropped.
        listener(ErrorResponse("User Name and/or Password Not Recognized."))
    }

    override fun onSuccess(emvUserData: VzUserProfile?) {
        if (emvUserData != null) {
            DataCache.profile = IdentityUserObjectLocal(emvUserData)
            val props = HashMap<String, Any?>()
            props["anonymous_user"] = false
            manager.mEmkitMaster.updateInitValues(props)
        }
        manager.getUserData(listener)
    }
}
