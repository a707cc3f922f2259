/*
 * Relays a password reset result to a Response listener, turning success into true and failure
 * into an error carrying the library's description, or an empty message when it gives none.
 */
package com.lanmefen.tdgarden.network.core.identity

import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse

class PasswordResetNotifier(
    private val listener: (Response<Boolean>) -> Unit
) : ResetPasswordNotifier {
    override fun onFailure(status: Int, errDesc: String?) {
        listener(ErrorResponse(errDesc ?: ""))
    }

    override fun onSuccess() {
        listener(SuccessResponse(true))
    }
}
