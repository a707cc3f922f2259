package com.lanmefen.tdgarden.utils.helpers.biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyStore
import javax.crypto.KeyGenerator

/**
 * The AES key of the biometric credentials, kept in the Android keystore under its alias. It is
 * made on first use and can only be used after the user authenticates.
 */
object KeystoreHelper {
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"

    fun getKeyFromKeyStore(alias: String): Key {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        keyStore.getKey(alias, null)?.let { return it }

        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE).run {
            init(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build()
            )
            generateKey()
        }
    }
}
