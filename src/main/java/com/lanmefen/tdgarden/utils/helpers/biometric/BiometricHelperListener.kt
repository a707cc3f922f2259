/*
 * Callbacks through which the biometric helper reports saved or loaded credentials, and errors.
 */
package com.lanmefen.tdgarden.utils.helpers.biometric

interface BiometricHelperListener {
    fun onSaveCredentialsSuccess()
    fun onSaveCredentialsError(message: String)
    fun onLoadCredentialsSuccess(email: String, password: String)
    fun onLoadCredentialsError(message: String)
}
