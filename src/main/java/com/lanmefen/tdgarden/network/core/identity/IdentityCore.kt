/*
 * Declares the identity operations the app uses: anonymous, password, Facebook and automatic
 * sign-in, sign-up, password reset, and reading and writing user data. Only isUserSignedIn answers
 * directly; every other call reports back through a listener that receives a Response<Boolean>.
 */
package com.lanmefen.tdgarden.network.core.identity

import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.presentation.share.login.RegisterUserModel
import java.util.HashMap

interface IdentityCore {
    fun isUserSignedIn():Boolean
    fun callAnonymousUser(listener: (Response<Boolean>) -> Unit)
    fun callSignIn(username: String?, password: String?, listener: (Response<Boolean>) -> Unit)
    fun callFBSignIn(userId: String, accessToken: String, listener: (Response<Boolean>) -> Unit)
    fun callSignUp(registerUserModel: RegisterUserModel, listener: (Response<Boolean>) -> Unit )
    fun callAutoSignIn(listener: (Response<Boolean>) -> Unit)
    fun getUserData(listener: (Response<Boolean>) -> Unit)
    fun resetPassword(email: String, listener: (Response<Boolean>) -> Unit)
    fun updateUserData(userData: HashMap<String, String>, listener: (Response<Boolean>) -> Unit)
}
