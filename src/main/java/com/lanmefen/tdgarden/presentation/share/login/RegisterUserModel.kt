package com.lanmefen.tdgarden.presentation.share.login

/**
 * What the three sign-up steps collect; handed to IdentityCore.callSignUp.
 */
class RegisterUserModel {
    var firstName: String? = null
    var lastName: String? = null
    var emailAddress: String? = null
    var zipCode: String? = null
    var password: String? = null
    var rePassword: String? = null
}
