/*
 * Implements IdentityCore by forwarding sign-up, sign-in, profile update, password reset and
 * user-details requests to an EmkitMaster, wrapping the caller's listener in a notifier that turns
 * library callbacks into Response values. Email and automatic sign-in pass this manager to their
 * notifiers, which call back into getUserData and mEmkitMaster, so the listener is answered only
 * after the details request finishes. Results arrive asynchronously through callbacks, not as
 * return values.
 */
package com.lanmefen.tdgarden.network.core.identity

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.EmkitMaster.getInstance
import com.alnovex.emkitmanager.holder.EmkitFacebookObject
import com.alnovex.initv2.holder.EmkitInitNotifier
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.IdentityLoginType
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.share.login.RegisterUserModel

class IdentityManager(context: Context) : IdentityCore {

    /**
     * Shared with the notifiers in this package, which use it to push init values after sign-in.
     */
    internal val mEmkitMaster: EmkitMaster = getInstance(context)

    override fun callSignUp(
        registerUserModel: RegisterUserModel,
        listener: (Response<Boolean>) -> Unit
    ) {
        // Copies the form fields onto a new EmvUserData; the zip code is sent as the postal code.
        val userData = EmvUserData()
        userData.lastName = registerUserModel?.lastName
        userData.givenName = registerUserModel?.firstName
        userData.emailAddress = registerUserModel?.emailAddress
        userData.password = registerUserModel?.password
        userData.postalCode = registerUserModel?.zipCode
        mEmkitMaster.registerUser(userData, CallSignUpNotifier(listener))
    }

    override fun callSignIn(
        username: String?, password: String?, listener: (Response<Boolean>) -> Unit
    ) {
        mEmkitMaster.loginUser(
            EmvUserData().apply {
                setUserName(username)
                setPassword(password)
                setType(IdentityLoginType.EMAIL)
                setToken(null)
            },
            CallSignInNotifier(listener, this)
        )
    }

    override fun callAutoSignIn(listener: (Response<Boolean>) -> Unit) {
        mEmkitMaster.autoSignIn(CallAutoSignInNotifier(listener, this))
    }

    override fun callFBSignIn(
        userId: String, accessToken: String, listener: (Response<Boolean>) -> Unit
    ) {
        val fbObj = EmkitFacebookObject()
        fbObj.facebookId = userId
        fbObj.facebookToken = accessToken
        // Uses the no-argument getInstance rather than mEmkitMaster; the Facebook notifier only
        // caches the profile and does not fetch user details.
        getInstance().loginWithFacebook(fbObj, CallFbSignInNotifier(listener))
    }

    override fun callAnonymousUser(listener: (Response<Boolean>) -> Unit) {
        // Anonymous setup waits for the push token first; if the token cannot be obtained, init is
        // never called and the listener gets an error.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            val props = HashMap<String, Any?>()
            props["deviceToken"] = token
            props["notificationIcon"] = R.mipmap.ic_launcher
            props["anonymous_user"] = true
            getInstance().init(props, object : EmkitInitNotifier {
                override fun sdkInitFailure() {
                    listener(ErrorResponse("Please check internet connection and try again later"))
                }

                // The listener is answered before a second init with the same values and no
                // notifier, so that call's outcome is not reported.
                override fun sdkInitSuccess(emp2UserId: String?) {
                    listener(SuccessResponse(true))
                    getInstance().init(props, null)
                }

            })
        }.addOnFailureListener {
            listener(ErrorResponse("Please check internet connection and try again later"))
        }
    }

    override fun updateUserData(userData: HashMap<String, String>, listener: (Response<Boolean>) -> Unit) {
        mEmkitMaster.updateUserInfo(userData, UpdateUserDataNotifier(listener))
    }

    override fun resetPassword(email: String, listener: (Response<Boolean>) -> Unit) {
        mEmkitMaster.resetPassword(email, PasswordResetNotifier(listener))
    }

    override fun getUserData(listener: (Response<Boolean>) -> Unit) {
        // Ends the sign-in chain: GetUserDataNotifier merges the fetched properties into the
        // cached profile before answering.
        getInstance().getUserInfo(GetUserDataNotifier(listener))
    }

    override fun isUserSignedIn(): Boolean {
        return mEmkitMaster.isUserSignedIn()
    }
}
