/*
 * Declares the contract of the bathmos module, which callers reach through get() rather than by
 * constructing it. get() looks the implementation up by a path in the app's module finder and
 * casts the result, so a missing or mismatched registration fails at the cast. Most launch calls
 * return a Pair of a Boolean and a String.
 */
package com.wx.desktop.api.bathmos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.util.ContextUtil
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

interface IBathmosApi : ModuleApi {

    companion object {
        @JvmStatic
        fun get(): IBathmosApi {
            // The cast is to a non-null type, so a null lookup result throws as well as a wrong
            // type does.
            return ContextUtil.getApp().moduleApiFinder.find("/bathmos/bathmos_provider") as IBathmosApi
        }
    }

    /**
     * startBathmos and startBathmosWithJsonParam both return the same Pair shape, one from typed
     * arguments and one from a single JSON string.
     */
    fun startBathmos(context: Context, referer: String, isLaunchByOtherApp: Boolean, flag: Int): Pair<Boolean, String>

    fun startBathmosWithJsonParam(jsonData: String): Pair<Boolean, String>
    /**
     * Description: 设置一个weakReference，保存浴室相关activity的弱引用
     *
     */
    fun setBathmosActivityReference(weakReference: WeakReference<Activity>)

    /**
     * Description: 清除弱引用
     *
     */
    fun cleanBathmosActivityReference()

    fun isBathmosRunning(): Boolean

    fun silentDownloader(): ISilentDownloader
    fun buildDeepLink(source: String): String

    fun isBathmosVisible(): Boolean

    fun setBathMosVisible(visible: Boolean)

    fun interceptRequest(request: WebResourceRequest): WebResourceResponse?

    fun getBathMosClassName(): String

    fun getSessionId(): Long

    fun operatorRegisterInit()

    fun getVersionData(roleID: Int): String

    fun ctaRegisterLauncher(activity: FragmentActivity, callback: IPrivacyDialogListener): ActivityResultLauncher<Intent>

}
