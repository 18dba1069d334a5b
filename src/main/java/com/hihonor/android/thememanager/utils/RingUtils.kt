/*
 * Encrypts phone numbers with AES under a key hashed from a secret, masks phone numbers for
 * display, and prunes two media folders on external storage. The functions share no state, and
 * each encryption call derives its key and builds its own Cipher.
 */
package com.hihonor.android.thememanager.utils

import android.annotation.SuppressLint
import android.os.Environment
import android.util.Base64
import java.io.File
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import unnamed.ByteCodecUtils
import unnamed.ErrorLogger4
import unnamed.ErrorLogger

object RingUtils {

    /**
     * With this mode the same phone and key always give the same ciphertext.
     */
    private const val AES_TRANSFORMATION = "AES/ECB/PKCS5Padding" // ECB模式

    /**
     * 从 secret 生成 16 字节（128 位）AES 密钥
     * 使用 SHA-1 双重哈希
     */
    private fun deriveKeyFromSecret(secret: String): ByteArray {
        val md = MessageDigest.getInstance("SHA-1")
        var hash = md.digest(secret.toByteArray(Charsets.UTF_8))
        // 再做一次 SHA-1
        val md2 = MessageDigest.getInstance("SHA-1")
        // The second digest is taken over the raw 20 bytes of the first, not over their hex text.
        hash = md2.digest(hash)
        // 转 hex，取前 16 字节（32 hex chars）
        val hexString = hash.joinToString("") { "%02x".format(it) }.substring(0, 32)
        // A SHA-1 digest is 40 hex chars, so the cut at 32 always fits.
        return ByteCodecUtils.hexStringToBytes(hexString)
    }

    fun encryptPhone(phone: String, key: String): String {
        if (phone.isEmpty()) return phone
        val keyBytes = deriveKeyFromSecret(key)
        val keySpec = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance(AES_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec) // ECB 模式，无 IV

        // PKCS5 padding rounds up to 16-byte blocks, so an 11-digit number becomes 16 bytes, which
        // encode to 22 characters without padding.
        val encryptedBytes = cipher.doFinal(phone.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(encryptedBytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE) // URL-safe
    }

    /**
     * 手机号脱敏：
     * - 匹配模式：前 3 位 + **** + 后 4 位
     * - 使用正则替换
     * - 短于 11 位原样返回
     */
    fun safePhone(phone: String): String {
        // Greedy \d* backtracks to leave the last four digits, so 13812345678 becomes 138****5678.
        // Every run of seven or more digits is masked, and strings without such a run come back
        // unchanged.
        if (phone.length < 11) return phone

        // 正则：前3位(\d{3}) + 任意数字(*) + 后4位(\d{4})，替换为 $1****$2
        return phone.replace(Regex("(\\d{3})\\d*(\\d{4})"), "\$1****\$2")
    }

    // 清除振铃、视频文件
    @SuppressLint("SuspiciousIndentation")
    fun traverseFolder(dir: String) {
        try {
            // Only the exact value "/videoRing" selects the video folder, and any other dir
            // selects Music/ringtone.
            val pathName = if (dir == "/videoRing") {
                Environment.getExternalStorageDirectory().path + "/videoRing"
            } else {
                Environment.getExternalStorageDirectory().path + "/Music/ringtone"
            }

            val file = File(pathName)
            if (file.exists() && file.isDirectory) {
                val files = file.listFiles() ?: arrayOf()
                // After this sort, indices 0 and 1 hold the two most recent entries.
                files.sortByDescending { it.lastModified() }
                files.forEach { fileItem ->
                    if (dir == "/videoRing") {
                        // With three or more entries, all but the two newest are deleted, so five
                        // files leave two. With fewer than three, nothing is removed.
                        if (files.size >= 3) {
                            if (files[0] != fileItem && files[1] != fileItem) {
                                fileItem.delete()
                            }
                        }
                    } else {
                        // Seven or more entries delete every file in the folder, newest included,
                        // while six or fewer are all kept.
                        if (files.size >= 7) {
                            fileItem.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logWithPrefix("onDeleteFile Exception = ", e.message, "HwThemeManagerAC_TAG")
        }
    }
}
