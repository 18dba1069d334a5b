/*
 * Generates secp256r1 key pairs and derives shared AES keys by ECDH, both through the
 * AndroidOpenSSL provider. A caller generates a pair, shares the X.509 bytes from
 * getPublicKeyBytes, then passes the peer's Base64 X.509 public key with its own private key to
 * performKeyAgreement; the resulting SecretKey fits CryptTools.doECDHDecrypt. Exceptions propagate
 * to the caller.
 */
package com.hihonor.android.arch.drm

import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

import javax.crypto.KeyAgreement
import javax.crypto.SecretKey

/**
 * Ecdh
 *
 */
object Ecdh {
    private const val SSL = "AndroidOpenSSL"

    private const val ECDH = "ECDH"

    private const val EC = "EC"

    private const val AES = "AES"

    private const val ec_curve_name = "secp256r1"

    /**
     * Basic decoder, so a Base64 key containing line breaks throws IllegalArgumentException.
     */
    private fun base64ToByte(base64Text: String): ByteArray {
        return Base64.getDecoder().decode(base64Text)
    }

    @Throws(Exception::class)
    private fun toPublicKey(publicKey: String?): PublicKey? {
        return publicKey?.let {
            val keyFactory = KeyFactory.getInstance(EC)
            val x509EncodedKeySpec = X509EncodedKeySpec(base64ToByte(it))
            keyFactory.generatePublic(x509EncodedKeySpec)
        }
    }

    @Throws(Exception::class)
    fun generateECDHKeyPair(): KeyPair {
        val keyPairGenerator = KeyPairGenerator.getInstance(EC, SSL)
        val spec = ECGenParameterSpec(ec_curve_name)
        keyPairGenerator.initialize(spec)
        return keyPairGenerator.generateKeyPair()
    }

    fun getPublicKeyBytes(publicKey: PublicKey?): ByteArray? {
        return publicKey?.encoded
    }

    @Throws(Exception::class)
    fun performKeyAgreement(publicKey: String?, privateKey: PrivateKey?): SecretKey? {
        val keyAgreement = KeyAgreement.getInstance(ECDH, SSL)
        keyAgreement.init(privateKey)
        keyAgreement.doPhase(toPublicKey(publicKey), true)
        // The raw shared secret, 32 bytes on this curve, becomes the AES key directly; no key
        // derivation step is applied here.
        return keyAgreement.generateSecret(AES)
    }
}
