/*
 * Decrypts protected content with AES-GCM and unwraps keys for it. decryptFileByAES reads a
 * little-endian header to locate an IV and ciphertext inside a file and hands that slice to
 * uniqueDecrypt; decryptCEK unwraps a Base64 RSA-OAEP encrypted key with a Base64 PKCS#8 private
 * key; doECDHDecrypt decrypts an IV-prefixed message with a SecretKey such as the one
 * Ecdh.performKeyAgreement derives. Checked crypto failures are logged and turned into null or an
 * empty array instead of being thrown, so callers must check the result.
 */
package com.hihonor.android.arch.drm

import android.text.TextUtils

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.JvmStatic

import unnamed.ErrorLogger
import unnamed.LogUtil

/**
 * CryptTools
 *
 */
object CryptTools {
    private const val AES_GCM = "AES/GCM/NoPadding"

    private const val TAG = "CryptTool"

    /**
     * Tag length in bits, so the last 16 bytes of each ciphertext are the GCM authentication tag;
     * a tag mismatch surfaces as AEADBadTagException, a BadPaddingException subtype.
     */
    private const val GCM_LENGTH = 128

    private const val IV_LENGTH = 12

    @JvmStatic
    fun decryptFileByAES(encryptFile: ByteArray?, key: ByteArray?): ByteArray? {
        if (encryptFile == null || key == null) {
            return null
        }
        try {
            // Bytes 0-3 plus IV_LENGTH give where the IV starts and bytes 4-7 the size of IV plus
            // ciphertext; e.g. 14 00 00 00 (20) gives offset 32, and a length of 100 puts the IV
            // at 32..43 and ciphertext with tag at 44..131, so the file needs at least 132 bytes.
            // Inputs shorter than 8 bytes throw IndexOutOfBoundsException, caught below as a
            // RuntimeException.
            val offset = encryptFile.copyOfRange(0, 4).toInt() + IV_LENGTH
            val length = encryptFile.copyOfRange(4, 8).toInt()
            val keyLength = key.size
            LogUtil.info(TAG,
                "offset = " + offset + " , length = " + length + "  keyLength = " + keyLength)
            // Rejects header values that decode negative, e.g. FF FF FF FF is -1 and gives offset
            // 11, and keeps offset + length inside the array.
            if (offset >= IV_LENGTH && length <= encryptFile.size - offset) {
                return uniqueDecrypt(encryptFile, key, offset, length)
            }
        } catch (ec: RuntimeException) {
            ErrorLogger.e(
                "decryptFileByAES RuntimeException : ",
                LogUtil.printException(ec),
                TAG)
        } catch (oe: OutOfMemoryError) {
            ErrorLogger.e(
                "decryptFileByAES OutOfMemoryError : ",
                LogUtil.printException(oe),
                TAG)
        }
        // Null here means the input or header was rejected, while an empty array from
        // uniqueDecrypt means the crypto step itself failed.
        return null
    }

    /**
     * Little-endian: the byte at index i is shifted by 8*i, so 0C 01 00 00 becomes 12 + 256 = 268;
     * masking with 0xFF stops bytes above 0x7F from sign-extending.
     */
    private fun ByteArray.toInt(): Int = this.foldIndexed(0) { index, acc, byte ->
        (byte.toInt() and 0xFF).shl(8 * index) + acc
    }

    private fun uniqueDecrypt(
        toDecryptFile: ByteArray,
        key: ByteArray,
        offset: Int,
        length: Int
    ): ByteArray {
        try {
            val secretKeySpec = SecretKeySpec(key, AES_GCM)
            val ivStart = offset
            val ivEnd = ivStart + IV_LENGTH
            val iv = toDecryptFile.copyOfRange(ivStart, ivEnd)
            val cipher = Cipher.getInstance(AES_GCM)
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, GCMParameterSpec(GCM_LENGTH, iv))
            // Decrypts the length - IV_LENGTH bytes after the IV, which include the 16-byte tag;
            // the key must be 16, 24 or 32 bytes or init throws InvalidKeyException.
            return cipher.doFinal(toDecryptFile, ivEnd, length - IV_LENGTH)
        } catch (ike: InvalidKeyException) {
            LogUtil.error(TAG, "解密初始化cipher失败")
            ErrorLogger.e("========error=====", LogUtil.printException(ike), TAG)
        } catch (iee: IllegalBlockSizeException) {
            LogUtil.error(TAG, "解密使用Cipher解密数据出现非法块错误")
            ErrorLogger.e("========error=====", LogUtil.printException(iee), TAG)
        } catch (bpe: BadPaddingException) {
            LogUtil.error(TAG, "解密使用Cipher解密数据出现填充错误")
            ErrorLogger.e("========error=====", LogUtil.printException(bpe), TAG)
        } catch (npe: NoSuchPaddingException) {
            ErrorLogger.e(
                "uniqueDecryptV1 NoSuchPaddingException ：",
                LogUtil.printException(npe),
                TAG)
        } catch (nse: NoSuchAlgorithmException) {
            ErrorLogger.e(
                "uniqueDecryptV1 NoSuchAlgorithmException ：",
                LogUtil.printException(nse),
                TAG)
        } catch (iee: InvalidAlgorithmParameterException) {
            ErrorLogger.e(
                "uniqueDecryptV1 InvalidAlgorithmParameterException ：",
                LogUtil.printException(iee),
                TAG)
        } catch (ec: Exception) {
            ErrorLogger.e("uniqueDecryptV1 Exception ：", LogUtil.printException(ec), TAG)
        }
        return byteArrayOf()
    }

    /**
     * Uses the basic java.util.Base64 encoder, so the output has no line breaks; null input gives
     * null.
     */
    fun base64EncodeToString(byteArray: ByteArray?): String? {
        return byteArray?.let { inA ->
            return Base64.getEncoder().encodeToString(inA)
        }
    }

    /**
     * Expects the wrapped key and a PKCS#8 RSA private key, both Base64; unwrapping uses OAEP with
     * SHA-1 and MGF1. Empty or null inputs and any exception give an empty array.
     */
    fun decryptCEK(encryptedStr: String?, privateKey: String?): ByteArray {
        if (TextUtils.isEmpty(encryptedStr) || TextUtils.isEmpty(privateKey)) {
            return byteArrayOf()
        }
        try {
            val encrypted = android.util.Base64.decode(encryptedStr, android.util.Base64.DEFAULT)
            val privateKeyByte = android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT)
            val keySpec = PKCS8EncodedKeySpec(privateKeyByte)
            val privateKeySpec = KeyFactory.getInstance("RSA").generatePrivate(keySpec)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1ANDMGF1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKeySpec)
            return cipher.doFinal(encrypted)
        } catch (e: Exception) {
            ErrorLogger.e("decryptByteV2 causeException : ", LogUtil.printException(e), TAG)
        }
        return byteArrayOf()
    }

    fun doECDHDecrypt(message: ByteArray, secretKey: SecretKey?): ByteArray {
        try {
            // Layout is the IV in bytes 0-11, then ciphertext with its 16-byte tag; requiring more
            // than 28 bytes leaves at least one plaintext byte, e.g. a 40-byte message yields 12
            // bytes of plaintext.
            if (message.size > IV_LENGTH + 16) {
                val ivParameterSpec = GCMParameterSpec(GCM_LENGTH, message, 0, IV_LENGTH)
                val cipher = Cipher.getInstance(AES_GCM)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
                return cipher.doFinal(message, IV_LENGTH, message.size - IV_LENGTH)
            } else {
                LogUtil.error(
                    "CryptTool",
                    "decrypt IllegalArgumentException message.length < IV_LENGTH + 16 ")
            }
        } catch (nsae: NoSuchAlgorithmException) {
            ErrorLogger.e("decrypt NoSuchAlgorithmException ：", LogUtil.printException(nsae), TAG)
        } catch (nspe: NoSuchPaddingException) {
            ErrorLogger.e("decrypt NoSuchPaddingException ：", LogUtil.printException(nspe), TAG)
        } catch (ike: InvalidKeyException) {
            ErrorLogger.e("decrypt InvalidKeyException ：", LogUtil.printException(ike), TAG)
        } catch (iape: InvalidAlgorithmParameterException) {
            ErrorLogger.e(
                "decrypt InvalidAlgorithmParameterException ：",
                LogUtil.printException(iape),
                TAG)
        } catch (ibse: IllegalBlockSizeException) {
            ErrorLogger.e("decrypt IllegalBlockSizeException ：", LogUtil.printException(ibse), TAG)
        } catch (bpe: BadPaddingException) {
            ErrorLogger.e("decrypt BadPaddingException ：", LogUtil.printException(bpe), TAG)
        }
        return byteArrayOf()
    }
}
