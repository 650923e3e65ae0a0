/*
 * Creates an RSA key pair in AndroidKeyStore under a given alias and runs byte arrays through
 * RSA/ECB/PKCS1 with a chosen key. getOrCreateKeyEntry generates the pair only when the alias is
 * missing, then returns the stored private-key entry. Its public certificate key and its private
 * key can then be passed to processWithCipher with an encrypt or decrypt mode. Before API 23, both
 * key generation and the cipher provider are picked differently.
 */
package ru.valrilix.moneytransfers.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.security.auth.x500.X500Principal

/**
 * Шифрование данных RSA-ключом из AndroidKeyStore
 */
class KeyStoreCipher(private val alias: String, context: Context) {

    val applicationContext: Context = context.applicationContext

    @Suppress("DEPRECATION")
    fun getOrCreateKeyEntry(context: Context): KeyStore.PrivateKeyEntry {
        // load(null) is required before AndroidKeyStore can be queried.
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        if (!keyStore.containsAlias(alias)) {
            val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE)
            // Before API 23, generation uses KeyPairGeneratorSpec with a self-signed certificate
            // that has serial 1 and is valid from now for ten years.
            val algorithmParameter = if (isPreMarshmallow()) {
                val notBefore = Calendar.getInstance()
                val notAfter = Calendar.getInstance().apply { add(Calendar.YEAR, 10) }
                KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(notBefore.time)
                        .setEndDate(notAfter.time)
                        .setSubject(X500Principal(CERTIFICATE_SUBJECT))
                        .build()
            } else {
                // The ECB mode and PKCS1 padding set here must match CIPHER_TRANSFORMATION, or
                // initialising the cipher with this key fails.
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        or KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build()
            }
            keyPairGenerator.initialize(algorithmParameter)
            // The generated pair is stored under the alias by the keystore provider, so the return
            // value is not needed.
            keyPairGenerator.generateKeyPair()
        }
        return keyStore.getEntry(alias, null) as KeyStore.PrivateKeyEntry
    }

    companion object {
        @SuppressLint("InlinedApi")
        private val CIPHER_TRANSFORMATION = "${KeyProperties.KEY_ALGORITHM_RSA}/${KeyProperties.BLOCK_MODE_ECB}/${KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1}"

        private val ANDROID_OPEN_SSL_PROVIDER = "AndroidOpenSSL"
        @Suppress("DEPRECATION")
        private val ANDROID_KEY_STORE = "AndroidKeyStore"

        private val CERTIFICATE_SUBJECT = "CN=Example,O=Android Authority"

        private fun isPreMarshmallow() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

        @SuppressLint("NewApi")
        fun processWithCipher(key: Key, input: ByteArray, mode: Int): ByteArray {
            // Before API 23 the AndroidOpenSSL provider is requested by name. From API 23 on, the
            // platform chooses the provider.
            val cipher = if (isPreMarshmallow()) {
                Cipher.getInstance(CIPHER_TRANSFORMATION, ANDROID_OPEN_SSL_PROVIDER)
            } else {
                Cipher.getInstance(CIPHER_TRANSFORMATION)
            }
            cipher.init(mode, key)
            val os = ByteArrayOutputStream()
            // Closing the CipherOutputStream finalises the cipher and flushes its output into os,
            // so os.toByteArray must come after close().
            CipherOutputStream(os, cipher).apply { write(input) }.close()
            return os.toByteArray().apply { os.close() }
        }
    }
}
