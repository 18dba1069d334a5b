/*
 * Fetches the account's age group and the child protection switch from the theme server on the IO
 * dispatcher. It turns the replies into a SimpleAccount or a nullable Boolean. The two suspend
 * calls share no state and can run in any order. Each returns null when the request fails or the
 * reply is unusable, so callers must treat null as unknown. The age mapping folds unknown and
 * minor types into adult, so only type 2 yields a child account.
 */
package com.hihonor.android.thememanager.child

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetUserAgeInfoBodyBean
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChildProtectionRequester {

    companion object {
        private const val TAG = "ChildProtectionRequester"
        // 账号年龄类型：-1（未知）、0（成人）、1（青少年）、2（儿童）
        private const val ACCOUNT_UNKNOWN = -1
        private const val ACCOUNT_ADULT = 0
        private const val ACCOUNT_MINOR = 1
        private const val ACCOUNT_CHILD = 2
    }

    /**
     * Only accountType 2 maps to ACCOUNT_CHILD; -1, 0, 1 and any other value become ACCOUNT_ADULT.
     * For example, (1, 15) gives SimpleAccount(ACCOUNT_ADULT, 15), and the age passes through
     * unchanged.
     */
    private fun createAccountAge(accountType: Int, age: Int): SimpleAccount {
         return when (accountType) {
            ACCOUNT_ADULT, ACCOUNT_UNKNOWN, ACCOUNT_MINOR -> AccountType.ACCOUNT_ADULT
            ACCOUNT_CHILD -> AccountType.ACCOUNT_CHILD
            else -> AccountType.ACCOUNT_ADULT
        }.let { SimpleAccount(it, age) }
    }

    /**
     * Because this is a getter, each access calls RetrofitClient.create again instead of reusing
     * one instance.
     */
    private val mApi: ThemeServerApi
        get() = RetrofitClient.create(ThemeServerApi::class.java)

    /**
     * Returns null when the reply is null or legalAge is not positive; otherwise it maps
     * ageGroupFlag and legalAge through createAccountAge.
     */
    suspend fun requestChildAccountAge(): SimpleAccount? {
        printInfo(TAG, "requestChildAccountAge")
        return withContext(Dispatchers.IO) {
            // 从服务器请求账号年龄
            printInfo(TAG, "http getUserAge")
            val resp = NetHelper.getUserAge(GetUserAgeInfoBodyBean(), Const.Cache.NET)
            printInfo(TAG, "http getUserAge finish")
            resp?.let { rsp ->
                val accountType = rsp.ageGroupFlag
                val legalAge = rsp.legalAge
                // The age must be positive: legalAge 0 logs the value and returns null, even when
                // ageGroupFlag is 2.
                legalAge.takeIf { it > 0 }?.let {
                    createAccountAge(accountType, it)
                } ?: kotlin.run {
                    printError(TAG, "setChildAccountInfo age=$legalAge")
                    null
                }
            } ?: kotlin.run {
                printError(TAG, "http request account age failed")
                null
            }
        }
    }

    // 返回值 true 表示开启，false 表示关闭，null 表示未知
    suspend fun requestChildProtectionConfig(): Boolean? {
        printInfo(TAG, "requestChildProtectionConfig")
        return withContext(Dispatchers.IO) {
            printInfo(TAG, "http getSystemParams")
            // Any exception while building the body or making the call, including a null body
            // hitting the !!, becomes a null response and yields null below.
            val resp = try {
                val body = SystemParamManager.buildParamsRequest(
                    OnlineConfigData.sign(),
                    *arrayOf(arrayOf("10001000", "themes_children_protection"))
                )
                mApi.getSystemParams(body!!, Const.Cache.NET)
            } catch (e: Exception) {
                printError(TAG, "getSystemParams", e)
                null
            }
            printInfo(TAG, "http getSystemParams finish")
            // An unsuccessful or null response gives null, and a null or empty list gives true.
            // Otherwise the result is true only if some entry has this key, prefix 10001000,
            // status "1" and a value other than "0". For example, a single matching entry with
            // value "0" gives false.
            if (resp?.isSuccess == true) {
                // 参数列表为空时默认开启
                (resp.list.takeIf { !it.isNullOrEmpty() }?.let { list ->
                    list.any { entry ->
                        entry.key == "themes_children_protection" &&
                                entry.keyPrefix == "10001000" &&
                                entry.status == "1" &&
                                entry.value != "0"
                    }
                } ?: true).also {
                    printInfo(TAG, "http getSystemParams success")
                }
            } else {
                printError(TAG, "response error: $resp")
                null
            }
        }
    }
}
