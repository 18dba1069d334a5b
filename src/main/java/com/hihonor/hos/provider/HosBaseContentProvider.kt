/*
 * Checks who is calling this content provider's call entry point, then passes the parsed
 * frequency-control results to a subclass. call first runs checkSign. checkSign looks the calling
 * package up in a whitelist map from FrequencyControlConfig, then compares the installed app hash
 * with that entry's list of allowed hashes. On rejection, the error bundle goes to
 * onFreControlFail and is returned to the caller. Otherwise arg is parsed from JSON into a list of
 * FreControlResult, given to onFreControlSuccess, and a success bundle is returned. The standard
 * query, insert, update, delete and getType operations do no work.
 */
package com.hihonor.hos.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.hihonor.hos.confusion.AppLogger
import com.hihonor.hos.confusion.FrequencyControlConfig
import com.hihonor.hos.confusion.HosGlobal2
import com.hihonor.hos.provider.model.FreControlResult
import com.hihonor.secure.android.common.sign.HiPkgSignManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import unnamed.MoshiHolder
import unnamed.ResultBundles

@NBSInstrumented
/**
 * 自定义反打扰校验接入Provider
 */
abstract class HosBaseContentProvider : ContentProvider() {
    /**
     * 检查调用请求是否符合签名验证条件
     * 此方法不接收参数，依赖于公共方法来获取调用者包名
     * 它提供了一个鉴权机制，确保只有来自白名单中的应用程序的请求才能通过
     */
    private fun checkSign(): Bundle? {
        // 尝试获取调用者的包名，如果为空则返回包名为空的错误信息
        val callerName = callingPackage
        AppLogger.logger.info("$TAG-> callerName ==$callerName")
        // A null or blank package name fails before any whitelist lookup. The method returns null
        // only when every check passes, so a non-null bundle always means rejection.
        if (callerName.isNullOrBlank()) {
            AppLogger.logger.warning("${TAG}->call  checkAndReturn->package name is null")
            return ResultBundles.create(Bundle(), 1002, "package name is null")
        }
        // 检查调用者包名是否存在于白名单中，如果不存在则返回包名不通过的错误信息
        val signPackage = FrequencyControlConfig.frequencyWhitelist.value
        // The whitelist is keyed by package name, and the value for each key holds that package's
        // allowed hashes.
        if (!signPackage.containsKey(callerName)) {
            AppLogger.logger.warning("${TAG}->call  checkAndReturn->package name is not pass")
            return ResultBundles.create(Bundle(), 1002, "package name is not pass")
        }
        // 获取调用者的签名，如果签名为空或为空白，则返回签名为空的错误信息
        val context: Context? = HosGlobal2.getInstance().context
        // Without a global context no hash can be read, so callerSign becomes null and the request
        // is rejected below with code 1003.
        val callerSign = if (context == null) {
            AppLogger.logger.debug("AIDLUtil getXMLResourceParser context is null")
            null
        } else {
            HiPkgSignManager.getInstalledAppHash(context, callerName)
        }
        if (callerSign.isNullOrBlank()) {
            AppLogger.logger.warning("${TAG}->call  checkAndReturn->sign is null")
            return ResultBundles.create(Bundle(), 1003, "sign is null")
        }
        // 将白名单中的签名字符串分割为字符串列表，如果签名列表不为空，并且签名匹配，则通过验证，否则返回签名不通过的错误信息
        val signConfigList = signPackage[callerName]?.split("|")
        val isSignPass = if (signConfigList.isNullOrEmpty()) {
            false
        } else {
            AppLogger.logger.info("AIDLUtil callerSign : $callerSign")
            signConfigList.contains(callerSign)
        }
        if (!isSignPass) {
            AppLogger.logger.warning("${TAG}->call  checkAndReturn->sign is not pass")
            return ResultBundles.create(Bundle(), 1003, "sign is not pass")
        }
        // 如果通过了所有验证，则返回null表示没有错误
        return null
    }

    /**
     * Java call方法
     */
    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? {
        // The pre/post instrumentation hooks bracket the method, so both the rejection branch and
        // the success branch call sufRunMethod before returning.
        NBSRunnableInstrumentation.preRunMethod(this)
        AppLogger.logger.info("$TAG-> call  start")
        // 鉴权失败则返回对应的错误信息
        val checkSignResult = checkSign()
        if (checkSignResult != null) {
            // The code is read back from the error bundle with 256 as the fallback when the key is
            // absent, and a missing message becomes an empty string.
            val code = checkSignResult.getInt("code", 256)
            val message = checkSignResult.getString("message") ?: ""
            onFreControlFail(code, message)
            NBSRunnableInstrumentation.sufRunMethod(this)
            return checkSignResult
        }
        AppLogger.logger.info("$TAG-> call  arg==$arg")
        var responseTriggerList: MutableList<FreControlResult>? = null
        try {
            // A null arg skips parsing, so onFreControlSuccess receives null. A JSON null or any
            // parse exception yields an empty list instead, so malformed input still ends in a
            // success response.
            if (arg != null) {
                // The element type is given to Moshi at runtime because generic types are erased,
                // which lets the adapter build FreControlResult items.
                val type = Types.newParameterizedType(List::class.java, FreControlResult::class.java)
                val adapter: JsonAdapter<MutableList<FreControlResult>> = MoshiHolder.moshi.adapter(type)
                responseTriggerList = adapter.fromJson(arg) ?: mutableListOf()
            }
        } catch (e: Exception) {
            AppLogger.logger.error("$TAG-> call  error:${e.message}")
            responseTriggerList = mutableListOf()
        }
        AppLogger.logger.info("$TAG-> call  success  responseTriggerList==$responseTriggerList")
        onFreControlSuccess(responseTriggerList)
        val response = ResultBundles.create(Bundle(), 200, "success")
        NBSRunnableInstrumentation.sufRunMethod(this)
        return response
    }

    /**
     * delete and update report -1 rows, while getType, insert and query return null, so only call
     * does any work.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = -1

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    /**
     * No setup is done here. The context is fetched from HosGlobal2 on each call.
     */
    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = -1

    /**
     * 触发反打扰校验操作成功
     * @param data : 需要进行pin卡的反骚扰模型列表
     */
    abstract fun onFreControlSuccess(data: MutableList<FreControlResult>?)

    /**
     * 触发反打扰校验操作失败
     * @param errorCode ：错误码
     * @param errorMessage ：错误信息
     */
    abstract fun onFreControlFail(errorCode: Int, errorMessage: String)

    /**
     * The two type constants correspond to the frequencyCtrlType values "1" (pin card) and "2"
     * (fatigue) described on FreControlResult.
     */
    companion object {
        private const val TAG = "HosBaseContentProvider->"

        // 反打扰卡片类型
        const val FRE_PIN_CARD_TYPE = "1"

        // 反打扰疲劳度类型
        const val FRE_FATIGUE_TYPE = "2"
    }
}
