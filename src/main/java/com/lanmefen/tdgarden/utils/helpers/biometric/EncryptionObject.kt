package com.lanmefen.tdgarden.utils.helpers.biometric

import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Base64.decode
import android.util.Base64.encodeToString
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec

class EncryptionObject private constructor(keyName: String) {
    private val key = KeystoreHelper.getKeyFromKeyStore(keyName)
    private val separator = "<~~>"

    /**
     *  Cipher for encryption.
     */
    val cipherEnc = createCipher()

    /**
     *  Cipher for decryption.
     */
    val cipherDec = createCipher()

    /**
     *  Encrypt function to encrypt passed strings.
     *
     *  @param cipher Cipher for encryption (IT HAS TO BE SAME cipher that init() function initialized before.)
     *  @param data list of items to be encrypted
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun encrypt(cipher: Cipher, vararg data: String): String {
        val encryptedData = cipher.doFinal(data.joinToString(separator).toByteArray(Charsets.UTF_8))
        // Stored format is base64(ciphertext) + "<~~>" + base64(IV). The separator holds no base64
        // characters, so splitting on it is unambiguous.
        return encodeToString(encryptedData, Base64.DEFAULT) + separator + encodeToString(cipher.iv, Base64.DEFAULT)
    }

    /**
     *  Decrypt function to decrypt passed string.
     *
     *  @param cipher Cipher for decryption (IT HAS TO BE SAME cipher that init() function initialized before.)
     *  @param encrypted encoded string to decrypt
     */
    fun decrypt(cipher: Cipher, encrypted: String?): Array<String> {
        if (encrypted != null) {
            try {
                val split = encrypted.split(separator).toMutableList()
                // Drops the IV part. Input without a separator throws here, and the catch turns
                // that into an empty array.
                split.removeAt(1)
                // The cipher must already hold the IV from cipherForDecryption. This is the
                // instance that the decrypt CryptoObject wraps.
                val decryptedData = cipher.doFinal(decode(split[0], Base64.DEFAULT))
                return String(decryptedData, Charsets.UTF_8).split(separator).toTypedArray()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return arrayOf()
    }

    /**
     *  Function to init Cipher.
     */
    fun cipherForEncryption(): Cipher {
        try {
            // With no IV given, encrypt mode picks a fresh one. It is saved beside the ciphertext
            // so decryption can rebuild it.
            cipherEnc.init(Cipher.ENCRYPT_MODE, key)
            return cipherEnc
        }catch (e: Exception) {
            throw RuntimeException("Failed to init Cipher", e)
        }
    }

    /**
     *  Function to init Cipher for decryption.
     */
    fun cipherForDecryption(encoded: String?): Cipher {
        try {
            cipherDec.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(decode(getIvfromEncodedString(encoded).toByteArray(Charsets.UTF_8), Base64.DEFAULT)))
            return cipherDec
        } catch (e: java.lang.Exception) {
            throw RuntimeException("Failed to init Cipher", e)
        }
    }

    /**
     *  Function to create cipher instance.
     */
    private fun createCipher(): Cipher {
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)
    }

    private fun getIvfromEncodedString(encoded: String?): String {
        // With null input this returns "", which gives an empty IV, so init fails.
        return encoded?.split(separator)?.last() ?: ""
    }

    companion object {
        fun newInstance(keyName: String): EncryptionObject {
            return EncryptionObject(keyName)
        }
    }
}
