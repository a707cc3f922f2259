package com.lanmefen.tdgarden.utils.helpers.biometric

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import java.util.concurrent.Executors

/**
 * Keeps one prompt, two keystore-backed ciphers and the saved credentials in private preferences.
 * The mode decides which cipher is used, the prompt text and which listener callbacks fire.
 */
class BiometricHelper(private val context: Context?, private val listener: BiometricHelperListener?) {

    companion object {
        /** Title and cancel button of Save prompt */
        private const val TITLE_SAVE = "Saving user credentials"
        private const val CANCEL_SAVE = "Cancel"

        /** Title and cancel button of log in prompt */
        private const val TITLE_LOG_IN = "Biometric authentication"
        private const val CANCEL_LOG_IN = "Sign in using password"

        /**
         * SHARED_PREFERENCES_KEY
         * SHARED_PREFERENCES_DATA
         * are used for store encrypted data inside preferences file.
         */
        private const val SHARED_PREFERENCES_KEY = ".auth"
        private const val SHARED_PREFERENCES_DATA = "ep_iv_key"
        private const val SHARED_PREFERENCES_KEY_BLOCKED = "key_blocked_key"

        private const val NOT_RECOGNIZE_ERROR = "Fingerprint not recognized"

        /**
         * This key used for encryption and decryption.
         */
        internal const val ALIAS = "TDGarden_authentication_information"
    }

    /**
     * The current mode of Biometric helper.
     */
    private var mMode = MODE.STORING

    /**
     * The reference to the BiometricPrompt.
     */
    private var biometricPrompt: BiometricPrompt? = null

    /**
     * The CryptoObject reference.
     */
    private val cryptoObjectEncrypt: BiometricPrompt.CryptoObject? by lazy {
        // lazy caches the result, null included. If the cipher fails to initialize once, every
        // later store on this instance reports "Unknown error".
        createFingerprintHandlerEnc()
    }

    /**
     * The CryptoObject reference.
     */
    private val cryptoObjectDecrypt: BiometricPrompt.CryptoObject?
        // The IV is read from preferences on each access, so credentials stored later through
        // this instance are decrypted with their own IV.
        get() = createFingerprintHandlerDec()

    /**
     * The encryption object.
     */
    private val encryptionObject: EncryptionObject by lazy {
        EncryptionObject.newInstance(ALIAS)
    }

    /**
     * The shared preferences reference.
     */
    private val preferences = context?.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)

    /**
     * This must stay below the preferences property. Initializers run in source order, and if
     * preferences were still null here, hasStoredCredentials would read false.
     */
    init {
        // Start in listening mode when credentials were already stored.
        mMode = if (hasStoredCredentials) MODE.LISTENING else MODE.STORING
    }

    /**
     * The email
     */
    private var email: String? = null

    /**
     * The password
     */
    private var password: String? = null

    /**
     * Returns the instance of CryptoObject for Encryption.
     */
    private fun createFingerprintHandlerEnc(): BiometricPrompt.CryptoObject? {
        return try {
            BiometricPrompt.CryptoObject(encryptionObject.cipherForEncryption())
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Returns the instance of CryptoObject for Decryption.
     */
    private fun createFingerprintHandlerDec(): BiometricPrompt.CryptoObject? {
        return try {
            BiometricPrompt.CryptoObject(encryptionObject.cipherForDecryption(preferences?.getString(SHARED_PREFERENCES_DATA, null)))
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Returns is stored credentials or not.
     */
    val hasStoredCredentials: Boolean
        get() = preferences != null && !preferences.getString(SHARED_PREFERENCES_DATA, "").isNullOrBlank()

    /**
     *  Load credentials from storage and return results to the listener with appropriate function.
     */
    fun loadCredentials() {
        // Load encrypted data from SharedPreferences.
        val encryptedData = preferences?.getString(SHARED_PREFERENCES_DATA, null)
        // Decrypt data.
        val decryptedData = encryptionObject.decrypt(encryptionObject.cipherDec, encryptedData)
        // Returns login and password to the listener.
        if (decryptedData.size == 2) {
            // The plaintext is email and password joined by the separator. If either value
            // contains "<~~>", the split gives more than two parts and nothing is reported.
            listener?.onLoadCredentialsSuccess(decryptedData[0], decryptedData[1])
        }
    }

    /**
     *  Store credentials to storage and return results to the listener with appropriate function.
     */
    fun storeCredentials() {
        // Any failure is printed and reported to the error callback.
        try {
            // Encrypt data.
            val encryptedData = encryptionObject.encrypt(encryptionObject.cipherEnc, email ?: "", password
                    ?: "")
            // Store encrypted data into SharedPreferences.
            preferences?.edit()?.apply{
                putString(SHARED_PREFERENCES_DATA, encryptedData)
                // apply() writes to disk in the background, so the success callback may run before
                // the data is on disk.
                apply()
            }
            listener?.onSaveCredentialsSuccess()
        }catch (e: Exception){
            e.printStackTrace()
            sendErrorToHandler(e.message ?: "Unknown error")
        }
    }

    /**
     * Clear credentials
     */
    fun clearStoredCredentials(){
        try {
            preferences?.edit()?.apply {
                // This clears the whole file, including the isBiometricBlocked flag.
                clear()
                apply()
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     *  The public function used for store login and password.
     */
    fun store(fragment: Fragment, email: String?, password: String?) {
        this.email = email
        this.password = password
        mMode = MODE.STORING
        start(fragment)
    }

    /**
     *  The public function used for load login and password.
     */
    fun listen(fragment: Fragment) {
        mMode = MODE.LISTENING
        start(fragment)
    }

    /**
     * Sends an error to the error's event listener.
     */
    private fun sendErrorToHandler(error: String) {
        when (mMode) {
            MODE.LISTENING -> listener?.onLoadCredentialsError(error)
            MODE.STORING -> listener?.onSaveCredentialsError(error)
        }
    }

    /**
     * The private function for Biometric authentication, it will use different modes.
     */
    private fun start(fragment: Fragment) {
        // The prompt keeps the executor it was built with, so its callbacks and listener calls run
        // on that worker thread, not the main thread.
        val executor = Executors.newSingleThreadExecutor()
        if (biometricPrompt == null) {
            // The prompt is built once and tied to the first fragment passed in. Its callback
            // reads mMode when an event arrives, not when the prompt was built.
            biometricPrompt = BiometricPrompt(fragment, executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Cancel buttons and cancellation by the user (code 10) are not reported;
                    // other errors return to the error listener
                    if (CANCEL_LOG_IN != errString && CANCEL_SAVE != errString && errorCode != 10) {
                        sendErrorToHandler(errString.toString())
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // Load or store credentials.
                    when (mMode) {
                        MODE.LISTENING -> loadCredentials()
                        MODE.STORING -> storeCredentials()
                    }
                }

                // This is called for each unrecognized attempt while the prompt stays open, so the
                // error callback can fire several times per prompt.
                override fun onAuthenticationFailed() {
                    sendErrorToHandler(NOT_RECOGNIZE_ERROR)
                }
            })
        }
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(if (mMode == MODE.STORING) TITLE_SAVE else TITLE_LOG_IN)
                .setNegativeButtonText(if (mMode == MODE.STORING) CANCEL_SAVE else CANCEL_LOG_IN)
                .build()

        // Check for crypto object before using it due to the use of lazy
        val cryptoObject = if (mMode == MODE.STORING) cryptoObjectEncrypt else cryptoObjectDecrypt
        if (cryptoObject != null) {
            biometricPrompt?.authenticate(promptInfo, cryptoObject)
        } else {
            sendErrorToHandler("Unknown error")
            // Dropping the prompt forces a rebuild on the next start.
            biometricPrompt = null
        }
    }

    /**
     * Check if the device can use biometrics API
     */
    fun isBiometricAvailable(): Boolean{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null
                && BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            return true
        }
        return false
    }

    /**
     * Stored in the same file as the credentials, so clearStoredCredentials resets it to false.
     */
    var isBiometricBlocked: Boolean
        get() = preferences?.getBoolean(SHARED_PREFERENCES_KEY_BLOCKED, false) ?: false
        set(newValue) {
            preferences?.edit()?.putBoolean(SHARED_PREFERENCES_KEY_BLOCKED, newValue)?.apply()
        }
}
