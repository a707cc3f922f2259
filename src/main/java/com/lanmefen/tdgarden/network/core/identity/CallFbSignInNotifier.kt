/*
 * Reports a Facebook sign-in result through a Response listener, caching the returned profile in
 * DataCache when one is present.
 */
package com.lanmefen.tdgarden.network.core.identity

import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.data.user.IdentityUserObjectLocal
import com.lanmefen.tdgarden.utils.helpers.DataCache

class CallFbSignInNotifier(private val listener: (Response<Boolean>)->Unit) : VzLoginNotifier {
    override fun onSuccess(response: VzUserProfile?) {
        if(response != null)
            DataCache.profile = IdentityUserObjectLocal(response)
        // Success is reported as true even when the profile is null, unlike the auto sign-in path,
        // and no user details are fetched.
        listener(SuccessResponse(true))
    }

    override fun onFailure(status: Int, errorMessage: String?) {
        listener(ErrorResponse(errorMessage ?: "Failed to sign in with Facebook"))
    }
}
