/*
 * A FrameLayout that hosts a WebViewWrapper and shows a questionnaire page loaded from an H5
 * plugin. setEntry stores the entry, configures the plugin environment and starts a preload. When
 * the preload succeeds, or a local plugin version already exists, a downloaded flag is written to
 * SharedPreferences, and the constructors read it back. show makes the frame and its web views
 * visible and loads the plugin URL unless a page has already finished, reloading first when asked.
 * refresh animates the height to follow the page's aspect ratio, close hides the frame and
 * notifies the lifecycle callback, and isShown is set by onPageFinished and cleared on close or
 * detach.
 */
package com.hihonor.hm.cem_sdk

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.annotation.RequiresApi

import com.hihonor.hm.cem_sdk.bean.QuestionnaireInfo
import com.hihonor.hm.cem_sdk.callback.QuestionnaireLifecycleCallback
import com.hihonor.hm.cem_sdk.jsapi.WebResourceException
import com.hihonor.hm.cem_sdk.util.CemLog
import unnamed.StorageDirs
import com.hihonor.hm.h5.container.H5Container
import com.hihonor.hm.h5.container.WebViewWrapper
import com.hihonor.hm.h5.container.preload.LoadListener
import com.hihonor.hm.plugin.service.PluginService
import com.hihonor.hm.plugin.service.PluginServiceConfig
import com.hihonor.hm.plugin.service.enums.Env
import com.hihonor.hm.plugin.service.utils.SharedPreferencesUtils
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import com.hihonor.hm.h5.container.strategy.PluginStrategy

/**
 * 定制化问卷SDK H5 容器组件
 *
 * @constructor
 *
 * @param context
 */
class CemFrameLayout: FrameLayout {
    private val TAG: String = "CemFrameLayout"
    private lateinit var webViewWrapper: WebViewWrapper
    private var entry: QuestionnaireEntry? = null
    /**
     * True once a page finished loading; loadPlugin then skips loading the plugin URL, and close
     * and onDetachedFromWindow reset it.
     */
    private var isShown = false
    private var needLoad = true
    /**
     * Set by show and consumed once by loadPlugin, which reloads the web view and resets it to
     * false.
     */
    private var needReload = false
    /**
     * Height divided by width as last reported to refresh, e.g. a 360x540 page gives 1.5.
     */
    private var aspectRadio = 1f
    /**
     * Milliseconds for the height animation in refresh.
     */
    private var animatorDuration = 300L
    internal var lifecycleCallback: QuestionnaireLifecycleCallback? = null
    internal var questionnaireInfo: QuestionnaireInfo? = null
    /**
     * Preference key whose value is written only as the string "true"; a missing key reads as
     * "false".
     */
    private val spDownloadedKey = "cem_plugin_downloaded"
    /**
     * Loaded in the constructors and set true when a preload succeeds or a local plugin version
     * exists.
     */
    private var pluginDownloaded = false

    constructor(context: Context): super(context) {
        initChildrenView()
        // init must run before getString; any exception while reading, or a stored value other
        // than "true" (ignoring case), yields false.
        SharedPreferencesUtils.init(context)
        pluginDownloaded = try {
            SharedPreferencesUtils.getString(spDownloadedKey, "false").toBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 同构造方法，带 AttributeSet 参数
     *
     * @constructor
     *
     * @param context
     * @param attributeSet
     */
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        initChildrenView()
        needLoad = false
        SharedPreferencesUtils.init(context)
        pluginDownloaded = try {
            SharedPreferencesUtils.getString(spDownloadedKey, "false").toBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 初始化子容器 WebView
     *
     */
    private fun initChildrenView() {
        webViewWrapper = WebViewWrapper(context)
        webViewWrapper.tag = "cem_webView_wrapper_tag"
        // 设置背景透明
        webViewWrapper.webView.setBackgroundColor(Color.TRANSPARENT)
        // The frame, wrapper and WebView all start INVISIBLE, and only showLayout makes them
        // visible again.
        webViewWrapper.webView.visibility = View.INVISIBLE
        webViewWrapper.visibility = View.INVISIBLE
        // 添加 WebViewClient监控WebView状态
        webViewWrapper.setWebViewClient(object : NBSWebViewClient() {
            // Both onReceivedError overloads report through callbackError, so the lifecycle
            // callback receives a WebResourceException either way.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                callbackError(errorCode, description)
            }

            // This overload exists only from API 23; older devices call the code and description
            // overload above.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                callbackError(error?.errorCode, error?.description)
            }

            // A null error produces the text "null:null" in the message; nothing is reported while
            // lifecycleCallback is unset.
            private fun callbackError(errorCode: Int?, description: CharSequence?) {
                lifecycleCallback?.onError(
                    WebResourceException(
                        "Web source has Error. $errorCode:$description")
                )
            }

            /**
             * WebView 加载完毕回调
             *
             * @param view
             * @param url
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                CemLog.d(TAG, "onPageFinished: Set field isShown=true")
                super.onPageFinished(view, url)
                // Marks the page as loaded so a later loadPlugin does not load the plugin URL
                // again.
                isShown = true
            }
        })
        // The wrapper fills the frame; the frame's own size comes from the layoutParams that
        // showLayout and refresh set.
        addView(webViewWrapper, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        visibility = View.INVISIBLE
        CemLog.i(
            TAG, "initChildrenView: visibility: this: $visibility wrapper: ${webViewWrapper.visibility}"
        )
    }

    /**
     * 初始化 H5 容器插件加载逻辑
     *
     */
    private fun initH5Plugin(envType: QuestionnaireEntry.Builder.EnvType) {
        // 针对 CemSDK自身逻辑，做插件环境初始化
        val env: Env = when (envType) {
            // DEV maps to SIT and BUILD_TYPE falls back to production; the when must stay
            // exhaustive, so a new EnvType needs a branch here.
            QuestionnaireEntry.Builder.EnvType.DEV -> Env.SIT
            QuestionnaireEntry.Builder.EnvType.UAT -> Env.UAT
            QuestionnaireEntry.Builder.EnvType.PRD -> Env.PRO
            QuestionnaireEntry.Builder.EnvType.BUILD_TYPE -> Env.PRO
        }
        // The strategy is added to the shared H5Container singleton before init, and every
        // setEntry call runs this again.
        val pluginConfig = PluginServiceConfig.Builder()
            .setPlatform("CemSDK")
            .setLogEnabled(false)
            .setAppVersion(10000L)
            .setEnv(env)
            .build()
        H5Container.getInstance().addStrategy(PluginStrategy(pluginConfig))
        H5Container.getInstance().init(context.applicationContext)
        // 配置插件下载路径
        StorageDirs.setExternalFilesDir(context)
    }

    /**
     * 加载 H5 插件
     *
     */
    private fun loadPlugin() {
        CemLog.d(
            TAG, "loadPlugin: visibility: this: $visibility" +
                    " wrapper: ${webViewWrapper.visibility}" +
                    " webview: ${webViewWrapper.webView.visibility}")
        // 在主线程显示容器
        (context as Activity).runOnUiThread {
            // Off the UI thread, showLayout runs later while the reload and URL load below proceed
            // at once.
            showLayout(this)
        }
        // needReload is consumed here whether or not isShown is set, so both a reload and a fresh
        // load can happen in one call.
        if (needReload) {
            webViewWrapper.webView.reload()
            needReload = false
        }
        if (!isShown) {
            // 只有当 webview 尚未显示时，才去加载插件页面
            CemLog.i(TAG, "loadPlugin: webview load url -> ${entry?.appId}")
            // With no entry set, the appId in this URL becomes the text null.
            webViewWrapper.loadUrl("plugin://?id=${entry?.appId}")
        }
    }

    /**
     * 显示容器及其 WebView，缺少布局参数时设置默认值
     *
     */
    private fun showLayout(layout: CemFrameLayout) {
        // Defaults of full width and wrap-content height apply only when no params exist; existing
        // params are kept so refresh can animate their height.
        if (layout.layoutParams == null) {
            CemLog.i(layout.TAG, "show: layoutParams is null")
            layout.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
        // Each level was hidden separately in initChildrenView, so all three must be made VISIBLE.
        layout.visibility = View.VISIBLE
        layout.webViewWrapper.visibility = View.VISIBLE
        layout.webViewWrapper.webView.visibility = View.VISIBLE
        CemLog.i(layout.TAG, "show: Questionnaire show")
        CemLog.i(layout.TAG,
            "show after set layout params: current width: ${layout.width}, height: ${layout.height}")
    }

    /**
     * Clearing isShown makes the next show load the plugin URL again after reattachment.
     */
    override fun onDetachedFromWindow() {
        isShown = false
        super.onDetachedFromWindow()
    }

    /**
     * H5 加载容器内的 WebView
     *
     */
    val questionnaireWebView: WebView
        get() = webViewWrapper.webView

    /**
     * 是否已下载 H5 加载容器所需的插件
     *
     */
    internal val isPluginDownloaded: Boolean
        get() = pluginDownloaded

    internal fun getEntry(): QuestionnaireEntry? {
        return entry
    }

    /**
     * Must run before show, since loadPlugin builds its URL from this entry's appId; the preload
     * result arrives asynchronously through the listener.
     */
    internal fun setEntry(entry: QuestionnaireEntry) {
        this.entry = entry
        initH5Plugin(entry.envType)
        // 开始预下载插件
        H5Container.getInstance().preLoadH5Plugin(
            object : LoadListener {
                override fun onFail(url: String?, msg: String?) {
                    CemLog.i(TAG, "onFail: Failed to preload H5 plugin for $url; $msg")
                    // A failed preload still marks the plugin downloaded when PluginService
                    // already holds a local version for this appId.
                    if (PluginService.getLocalPluginVersion(entry.appId) != null) {
                        pluginDownloaded = true
                        SharedPreferencesUtils.putString(spDownloadedKey, "true")
                    }
                }

                override fun onSuccess(url: String?) {
                    CemLog.i(TAG, "onSuccess: preload H5 plugin succeed")
                    pluginDownloaded = true
                    SharedPreferencesUtils.putString(spDownloadedKey, "true")
                }
            }, entry.appId
        )
    }

    /**
     * 关闭问卷
     *
     * @param questionnaireId 问卷Id
     * @param surveyId 问卷版本Id
     * @param currentQuestionNumber 当前题目序列号
     */
    internal fun close(questionnaireId: Int, surveyId: Int, currentQuestionNumber: Int) {
        (context as Activity).runOnUiThread(Runnable {
            // Hides only the frame; the wrapper and WebView stay VISIBLE, and showLayout sets all
            // three again.
            visibility = View.INVISIBLE
            isShown = false
            CemLog.i(TAG, "close: Questionnaire closed")
            if (lifecycleCallback == null) {
                return@Runnable
            }
            lifecycleCallback?.onClose(questionnaireId, surveyId, currentQuestionNumber)
        })
    }

    /**
     * 触发动态高度调节
     *
     * @param width 问卷实际宽度
     * @param height 问卷实际高度
     */
    internal fun refresh(width: Float, height: Float) {
        // Work is posted to the main looper; layoutParams stays null until the view has a parent
        // or showLayout sets them.
        val handler = Handler(context.mainLooper)
        handler.post {
            if (layoutParams == null) {
                CemLog.e(TAG, "refresh: layoutParams is null")
                return@post
            }
            val layoutParams = layoutParams
            // With width 0 the params take the parent's width and the target height becomes the
            // reported height itself, because aspectRadio is then not a usable ratio.
            if (width == 0f) {
                CemLog.d(TAG, "refresh: width is zero")
                // 宽度为 0 时，使用父容器的宽度
                layoutParams.width = (parent as View).width
            }
            aspectRadio = height / width
            CemLog.d(TAG, "refresh: oldHeight is ${this.height}")
            CemLog.d(TAG, "refresh: oldWidth is ${this.width}")
            // Animates from the current height to aspectRadio times the current view width, e.g. a
            // reported 360x540 page on a 1080-pixel view gives 1.5 * 1080 = 1620.
            val animator = ValueAnimator.ofInt(this.height, (
                    if (width != 0f) (aspectRadio * this.width).toInt() else height
                    ).toInt()
            )
            animator.duration = animatorDuration
            // Reassigning layoutParams on each frame requests a new layout with the interpolated
            // height.
            animator.addUpdateListener {
                layoutParams.height = animator.animatedValue as Int
                this.layoutParams = layoutParams
            }
            animator.start()
        }
    }

    /**
     * Affects only animations started by later refresh calls.
     */
    fun setAnimatorDuration(duration: Long) {
        this.animatorDuration = duration
    }

    internal fun show(needReload: Boolean) {
        CemLog.i(TAG, "show: current width: $width, height: $height")
        // Stored for loadPlugin, which reads and resets it.
        this.needReload = needReload
        loadPlugin()
    }
}
