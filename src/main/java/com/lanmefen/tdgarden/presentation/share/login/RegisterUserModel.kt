package com.lanmefen.tdgarden.presentation.share.login

/**
 * Sign-up form values, filled step by step during sign-up and handed to the identity core.
 */
class RegisterUserModel {
    var firstName: String? = null
    var lastName: String? = null
    var emailAddress: String? = null
    var zipCode: String? = null
    var password: String? = null
    var rePassword: String? = null
}
