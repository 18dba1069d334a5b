@file:JvmName("BoxKt")

package com.hihonor.android.thememanager.common

import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope

import com.hihonor.android.thememanager.ams.bean.AMSBaseRep
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import com.hihonor.android.thememanager.hitop.mate.BaseData
import com.hihonor.uikit.hwimageview.widget.HwImageView

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Response

import unnamed.ConcatLog
import unnamed.LogUtil
import unnamed.TagLog
import unnamed.TextConcat

const val TAG = "Box"

/**
 * Converts HTTP Response to a readable string containing code and message.
 */
fun Response<*>.codeAndMessage(): String =
    TextConcat.concatStringIntStrings(code(), "httpCode:", ",message:", message())

/**
 * Helper to create a mock error HTTP Response.
 */
fun <T> createErrorResponse(code: Int, message: String, url: String? = null): Response<T> =
    Response.error(
        "".toResponseBody(),
        okhttp3.Response.Builder()
            .code(code)
            .message(message)
            .protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url(url ?: "http://localhost/").build())
            .build()
    )

/**
 * Extension to retrieve or create a ViewModel scoped to a ViewModelStoreOwner.
 */
private fun <T : ViewModel> ViewModelStoreOwner.getViewModelX(
    modelClass: Class<T>,
    key: String? = null,
    factory: ViewModelProvider.Factory? = null
): T {
    // Without a factory, the owner's default factory creates the instance.
    val provider = if (factory != null) ViewModelProvider(this, factory) else ViewModelProvider(this)
    // A key keeps separate instances of one class apart in the same owner; without it the
    // class-based key is used, so repeated calls return the same instance.
    return if (key != null) provider.get(key, modelClass) else provider.get(modelClass)
}

/**
 * Simplifies ViewModel initialization.
 */
fun <T : ViewModel> viewModelX(owner: ViewModelStoreOwner, model: Class<T>): T =
    owner.getViewModelX(model, null, null)

/**
 * Executes a coroutine block within viewModelScope, logging any exception it throws.
 */
fun ViewModel.launch(code: suspend () -> Unit): Job = viewModelScope.launch {
    // Any Throwable from the block is logged and not rethrown, so the returned Job completes
    // normally.
    try {
        code()
    } catch (e: Throwable) {
        ConcatLog.logParts("ViewModel.launch - ", ViewModel::class.simpleName, " - ", e.message)
    }
}

/**
 * Executes a block, ensuring any exceptions are caught and returning null on failure.
 */
inline fun <reified T : BaseData> netDispose(code: () -> T): T? {
    // The block's result is non-null, so a null return always means the block threw.
    return try {
        code()
    } catch (e: Throwable) {
        ConcatLog.logParts("netDispose - ", T::class.simpleName, " - ", e.message)
        null
    }
}

/**
 * Specialized netDispose for AMSBaseRep list responses.
 */
inline fun <reified T : List<AMSBaseRep>> netDisposeForAms(code: () -> T): T? {
    // Null means the block threw; an empty list is still returned as a list.
    return try {
        code()
    } catch (e: Throwable) {
        ConcatLog.logParts("netDispose - ", T::class.simpleName, " - ", e.message)
        null
    }
}

/**
 * Specialized netDispose for legacy compatible BaseResponse.
 */
inline fun <reified T : BaseResponse> netDisposeForOld(code: () -> T): T? {
    // Null only when the block threw, matching the other netDispose variants.
    return try {
        code()
    } catch (e: Throwable) {
        ConcatLog.logParts("netDispose - ", T::class.simpleName, " - ", e.message)
        null
    }
}

/**
 * Safely pack and catch exceptions.
 */
fun packError(code: () -> Unit) {
    try {
        code()
    } catch (e: Exception) {
        // Only Exception is caught; an Error still reaches the caller.
        TagLog.logWithTag("packError Exception : ", LogUtil.printException(e), TAG)
    }
}

/**
 * Set the image background based on whether the device is a phone (portrait or landscape)
 * and the item count.
 */
fun HwImageView.setMagicBackgroundResource(deviceType: DeviceType, count: Int) {
    // Only phones with more than two items get the first resource; every other case uses the
    // second.
    if (deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand) {
        if (count > 2) {
            setBackgroundResource(2131231472)
        } else {
            setBackgroundResource(2131231470)
        }
    } else {
        setBackgroundResource(2131231470)
    }
}

/**
 * Set the view with the corresponding background image according to the device type and item count.
 */
fun View.setMagicLayoutBackground(
    deviceType: DeviceType,
    count: Int,
    resSmallId: Int,
    resBigId: Int,
) {
    // On PhonePort with count 3 this picks resSmallId, with count 2 resBigId.
    if (deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand) {
        if (count > 2) {
            setBackgroundResource(resSmallId)
        } else {
            setBackgroundResource(resBigId)
        }
    } else {
        setBackgroundResource(resBigId)
    }
}

/**
 * Returns the corner dimension for the given device type and item count.
 */
fun magicCorners(deviceType: DeviceType, count: Int): Int {
    // Same phone and count rule as the background helpers, so the corner size follows the chosen
    // background.
    return if (deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand) {
        if (count > 2) {
            ThemeManagerApp.app.resources.getDimensionPixelSize(2131165549)
        } else {
            ThemeManagerApp.app.resources.getDimensionPixelSize(2131165547)
        }
    } else {
        ThemeManagerApp.app.resources.getDimensionPixelSize(2131165547)
    }
}

/**
 * The helpers above under the name Box, in the static call form (`Box.launch(model) { }`,
 * `Box.viewModelX(owner, Model::class.java)`) that Kotlin and Java callers use.
 */
object Box {
    @JvmStatic
    fun <T : ViewModel> viewModelX(owner: ViewModelStoreOwner, model: Class<T>): T =
        com.hihonor.android.thememanager.common.viewModelX(owner, model)

    @JvmStatic
    fun launch(model: ViewModel, code: suspend () -> Unit): Job = model.launch(code)

    @JvmStatic
    fun codeAndMessage(response: Response<*>): String = response.codeAndMessage()

    @JvmStatic
    @JvmOverloads
    fun <T> createErrorResponse(code: Int, message: String, url: String? = null): Response<T> =
        com.hihonor.android.thememanager.common.createErrorResponse(code, message, url)

    @JvmStatic
    fun magicCorners(deviceType: DeviceType, count: Int): Int =
        com.hihonor.android.thememanager.common.magicCorners(deviceType, count)
}
