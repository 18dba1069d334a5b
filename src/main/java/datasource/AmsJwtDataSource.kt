/*
 * Caches one JWT with its expiry, and getJwt returns it while it is unexpired and, when an id is
 * given, issued for that uid. Otherwise getJwt fetches a new token through IAmsJwt, reports the
 * outcome to the analytics in AmsOperationManager and stores the token. getUidFromJwt reads the
 * uid claim from the payload, and clearJwtCache empties the cache so that the next getJwt fetches
 * again.
 */
package datasource

import android.util.Base64

import bean.AmsJwtData

import commoninterface.IAmsJwt

import org.json.JSONObject

import unnamed.AmsOperationManager
import unnamed.AmsOperationType
import unnamed.BooleanLogUtil
import unnamed.ConcatLogUtil
import unnamed.ErrorConcatLogUtil
import unnamed.ErrorTwoPartLogUtil
import unnamed.LogUtil

class AmsJwtDataSource(private val amsJwtImpl: IAmsJwt) {

    private val amsJwtData = AmsJwtData()

    private fun verifyValidJwt(): Boolean {
        return amsJwtData.jwtToken != null && amsJwtData.expireTime != null
                && System.currentTimeMillis() < amsJwtData.expireTime!!
    }

    /**
     * The token is valid when token and expiry are both set, the expiry (epoch millis) is still
     * ahead, and, if an id is given, the token's uid equals it ignoring case; for example, uid
     * "ab12" matches id "AB12".
     */
    private fun verifyValidJwt(id: String?): Boolean {
        val jwtToken = amsJwtData.jwtToken
        val expireTime = amsJwtData.expireTime
        if (jwtToken == null || expireTime == null || System.currentTimeMillis() >= expireTime) {
            return false
        }
        // A null or empty id skips the uid check, so any unexpired cached token is reused.
        if (id.isNullOrEmpty()) {
            return true
        }

        // check whether the uid in jwtToken matches the input id
        val tokenUid = getUidFromJwt(jwtToken)
        // A token whose uid can't be read never matches a non-empty id, so a new fetch follows.
        val isIdMatch = !tokenUid.isNullOrEmpty() && tokenUid.equals(id, ignoreCase = true)

        BooleanLogUtil.infoWithFlag("verifyValidJwt userId isIdMatch: ", TAG, isIdMatch)
        return isIdMatch
    }

    fun clearJwtCache() {
        LogUtil.info(TAG, "clearJwtCache")
        amsJwtData.expireTime = null
        amsJwtData.jwtToken = null
    }

    suspend fun getJwt(id: String?): String? {
        if (verifyValidJwt(id)) {
            LogUtil.info(TAG, "getJwt -> return valid cache jwt.")
            return amsJwtData.jwtToken
        }
        ConcatLogUtil.infoFourParts(
            "response jwtToken before:",
            getUidFromJwt(amsJwtData.jwtToken),
            " jwtToken:",
            maskToken(amsJwtData.jwtToken),
            TAG
        )
        val jwtResponse = amsJwtImpl.getJwtToken()
        if (jwtResponse == null) {
            LogUtil.info(TAG, "jwtResponse null.")
            return null
        }
        // Any result code other than "0" counts as failure and clears the cache.
        if ("0" != jwtResponse.resultCode) {
            AmsOperationManager.amsAnalyticsImpl
                .reportAmsServiceOperation(AmsOperationType.GET_JWT_TOKEN.typeName, "失败", "结果码异常")
            ErrorConcatLogUtil.errorFourParts(
                "jwt resultCode:",
                jwtResponse.resultCode,
                " resultInfo:",
                jwtResponse.resultInfo,
                TAG
            )
            clearJwtCache()
            return null
        }

        AmsOperationManager.amsAnalyticsImpl
            .reportAmsServiceOperation(AmsOperationType.GET_JWT_TOKEN.typeName, "成功", null)

        // Expiry and token are taken as given; a null expireTime still returns the token now, but
        // the next call fails verifyValidJwt and refetches.
        amsJwtData.expireTime = jwtResponse.expireTime
        amsJwtData.jwtToken = jwtResponse.jwtToken
        ConcatLogUtil.infoFourParts(
            "response jwtToken after:",
            getUidFromJwt(amsJwtData.jwtToken),
            " jwtToken:",
            maskToken(amsJwtData.jwtToken),
            TAG
        )
        return amsJwtData.jwtToken
    }

    // never write the token itself to the log
    private fun maskToken(token: String?): String? {
        return if (token == null) null else "***"
    }

    fun getUidFromJwt(token: String?): String? {
        return try {
            if (token == null) {
                return null
            }
            // The token must have exactly three dot-separated parts; the middle one is the
            // base64url payload, switched to the standard base64 alphabet before decoding.
            val parts = token.split(".")
            if (parts.size != 3) {
                return null
            }
            val payloadBase64 = parts[1]
                .replace('-', '+')
                .replace('_', '/')
            val payloadBytes = Base64.decode(payloadBase64, android.util.Base64.DEFAULT)
            val payloadJson = String(payloadBytes, Charsets.UTF_8)
            val payloadObj = JSONObject(payloadJson)
            // Returns the uid claim or null; bad base64 or bad JSON lands in the catch and also
            // yields null.
            payloadObj.optString("uid", null)
        } catch (e: Exception) {
            ErrorTwoPartLogUtil.errorTwoParts("getUidFromJwt fail:", e.message, TAG)
            null
        }
    }

    companion object {
        private const val TAG = "AmsJwtDataSource"
    }
}
