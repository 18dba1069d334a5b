/*
 * Backs an in-app web screen that can hold several pages, each keyed by index in mates with its
 * title, URL, mode and load state. It decides which URLs get account cookies or a token by
 * checking them against white lists. Those lists are loaded asynchronously at construction from
 * server system params plus built-in WhiteUrl lists. UI events (title, back, reload, progress,
 * state, toast, dialog, intent) go out as LiveData through Box helpers, while activity results,
 * permission results and bar params go out on SharedFlows. Until createWhiteUrl finishes, urlList
 * is empty and tokenInUrlList is refilled from the built-ins on demand. onModelTask must run for
 * an index before the methods that read mates[index] without a null check.
 */
package com.hihonor.android.thememanager.logic.web.model

import unnamed.ErrorLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.SparseArray
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.web.WebNavigator
import com.hihonor.android.thememanager.logic.web.mate.ActivityResult
import com.hihonor.android.thememanager.logic.web.mate.PermissionsResult
import com.hihonor.android.thememanager.logic.web.mate.WebData
import com.hihonor.android.thememanager.logic.web.mate.WhiteUrl
import com.hihonor.android.thememanager.logic.web.source.WebAccountSource
import com.hihonor.android.thememanager.logic.web.source.WebPrivacySource
import com.hihonor.android.thememanager.logic.web.source.WebSource
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BitmapUtils3
import unnamed.LogHelper
import unnamed.NetWorkUtil

/**
 * The lint suppression covers the Activity stored by setActivityContext, which is used for the
 * content resolver when a camera result is saved.
 */
@SuppressLint("StaticFieldLeak")
class WebModel(app: Application) : AndroidViewModel(app) {
    /**
     * WebSource is built with this model and supplies the web and chrome clients, URL
     * normalization, bar params and the can-go-back check.
     */
    private val source by lazy {
        WebSource(this)
    }

    /**
     * Handles AMS URL detection and title computation, and is handed to the JS bridge through
     * onJs.
     */
    private val privacySource by lazy {
        WebPrivacySource(this)
    }

    /**
     * Owns the cookie work: countAccount writes account cookies, countCleanCookie removes them,
     * and storeDeviceInfo is called from onCheckSecurity.
     */
    internal val webAccountSource by lazy {
        WebAccountSource(this)
    }

    /**
     * Used only by onDisposeUrl, for the support, login and country-change checks.
     */
    private val accountSource by lazy {
        AccountSource()
    }

    /**
     * Writes the signed-in account's cookies for the H5 pages (or leaves them as the account
     * state says); the caller may join the job before loading a page.
     */
    fun injectCookie(): Job = viewModelScope.launch { webAccountSource.countAccount() }

    private var activity: Activity? = null

    /**
     * The WebView file-chooser callback, set from outside; onActivityResultTask answers it with a
     * URI array or null.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var photo: Bitmap? = null

    /**
     * Set to true by onDialogTask before the account reload is posted; it is not read in this
     * class.
     */
    var accountRefresh = false

    var hasReceiver = false

    var receiver: BroadcastReceiver? = null

    /**
     * Sparse map from page index to WebData; entries are created only by onModelTask.
     */
    val mates = SparseArray<WebData>()

    /**
     * Default page index for isCanInToken and isWhiteListUrl; onResumeTask updates it after a 5 ms
     * delay.
     */
    var nowIndex: Int = 0

    /**
     * Exact-match URL white list; a non-empty server value replaces it before the WhiteUrl
     * built-ins are appended.
     */
    private var urlList: MutableList<String> = mutableListOf()

    /**
     * Host suffixes for which token injection is allowed; matched by isHostMatched.
     */
    private var tokenInUrlList: MutableList<String> = mutableListOf()

    /**
     * The getter calls RetrofitClient.create on every access.
     */
    private val api: ThemeServerApi
        get() = RetrofitClient.create(ThemeServerApi::class.java)

    /**
     * On the IO dispatcher, requests system params signed with OnlineConfigData.sign() and returns
     * the value of the entry whose key is cookie_white_list, whose prefix matches and whose status
     * is "1". It returns null on a thrown error, a non-success response, an empty list or no
     * matching entry.
     */
    private suspend fun checkIsWhiteUrl(): String? {
        return withContext(Dispatchers.IO) {
            var data: GetSystemParamRspBean? = null
            val sign = OnlineConfigData.sign()
            try {
                data = api.getSystemParams(
                    SystemParamManager.buildParamsRequest(
                        sign, arrayOf("10001000", "cookie_white_list")
                    ), Const.Cache.NET
                )
            } catch (e: Throwable) {
                // The failure is only logged; data stays null, so the check below returns null.
                ErrorLogger.logError("netDispose - ", GetSystemParamRspBean::class.simpleName, " - ", e.message)
            }
            if (data?.isSuccess != true) {
                return@withContext null
            }

            if (data.list.isNotEmpty()) {
                val whiteUrl = data.list.find {
                    (it.key == "cookie_white_list" && it.keyPrefix == "10001000") && (it.status == "1")
                }
                if (whiteUrl != null) {
                    return@withContext whiteUrl.value
                }
            } else {
                return@withContext null
            }
            return@withContext null
        }
    }

    /**
     * Starts the white-list load as soon as the model exists; the lists stay partly filled until
     * the coroutine completes.
     */
    init {
        createWhiteUrl()
    }

    /**
     * Splits the server value on commas without trimming, so "a,b" gives two entries while "a, b"
     * keeps a leading space on the second. The built-in lists are then appended to both lists.
     */
    private fun createWhiteUrl() = viewModelScope.launch {
        val origin = checkIsWhiteUrl()
        if (!origin.isNullOrEmpty()) {
            urlList = origin.split(",") as MutableList<String>
        }
        val whiteUrl = WhiteUrl()
        urlList.addAll(whiteUrl.whiteUrlList)
        tokenInUrlList.addAll(whiteUrl.tokenInjectUrlList)
    }

    fun attachNavigator(navigator: WebNavigator) {
        source.attachNavigator(navigator)
    }

    /**
     * mates[index] must already exist, because its url is read without a null check.
     */
    fun checkIsAmsUrl(index: Int): Boolean {
        return privacySource.countIsAmsUrl(mates[index].url)
    }

    /**
     * A page counts as privacy either by its stored mode or because its URL is an AMS URL.
     */
    fun checkIsPrivacyUrl(index: Int): Boolean {
        return mates[index].mode == MODE_PRIVACY || checkIsAmsUrl(index)
    }

    fun findIndexByUrl(input: String): Int {
        for (i in 0 until mates.size()) {
            val key = mates.keyAt(i)
            val data = mates.valueAt(i)

            if (data.url.isNullOrBlank()) {
                continue
            }

            if (input.contains(data.url!!)) {
                return key
            }
        }

        return Int.MIN_VALUE
    }

    /**
     * A missing entry or null URL reaches isTokenInUrlList as null, which is not a valid URL, so
     * the result is false.
     */
    fun isCanInToken(): Boolean {
        return isTokenInUrlList(mates[nowIndex]?.url)
    }

    /**
     * Parses the host and tests it against each suffix. An invalid URL returns false at once, but
     * a parse failure or no match also launches countCleanCookie before returning false.
     */
    fun isTokenInUrlList(url: String?): Boolean {
        LogHelper.info(TAG, "isTokenInUrlList url = $url tokenInUrlList = $tokenInUrlList")

        if (!URLUtil.isValidUrl(url)) {
            return false
        }

        // Covers calls made before createWhiteUrl has filled the list.
        if (tokenInUrlList.isEmpty()) {
            tokenInUrlList.addAll(WhiteUrl().tokenInjectUrlList)
        }

        try {
            val parsedUrl = URL(url)
            for (suffix in tokenInUrlList) {
                val host = parsedUrl.host
                if (host != null && isHostMatched(host, suffix)) {
                    LogHelper.info(TAG, "isTokenInUrlList true url = $url")
                    return true
                }
            }
        } catch (e: Exception) {
            LogHelper.logWithTag("isTokenInUrlList exception = ", LogHelper.printException(e), TAG)
        }

        LogHelper.info(TAG, "isTokenInUrlList false url = $url")
        viewModelScope.launch {
            webAccountSource.countCleanCookie()
        }
        return false
    }

    /**
     * With suffix ".example.com", "a.example.com" matches but "example.com" does not. With
     * "example.com", both "example.com" and "a.example.com" match, but "badexample.com" does not.
     */
    private fun isHostMatched(host: String, suffix: String): Boolean {
        if (suffix.isEmpty()) {
            return false
        }
        if (suffix.startsWith(".")) {
            return host.endsWith(suffix)
        }
        return host == suffix || host.endsWith(".$suffix")
    }

    /**
     * An invalid URL clears cookies and resets a non-default page mode to MODE_DEFAULT. A URL
     * equal to a urlList entry returns true. Otherwise a mode of MODE_ACCOUNT or higher is stored
     * as MODE_PRIVACY. JvmOverloads gives Java an overload that uses nowIndex.
     */
    @JvmOverloads
    fun isWhiteListUrl(url: String?, mode: Int?, index: Int = nowIndex): Boolean {
        if (!URLUtil.isValidUrl(url)) {
            viewModelScope.launch {
                webAccountSource.countCleanCookie()
            }
            if (mode != null && mode != MODE_DEFAULT) {
                mates[index]?.mode = MODE_DEFAULT
            }
            return false
        }

        // every entry of the list is compared
        if (urlList.contains(url)) {
            return true
        }

        if (mode != null && mode >= MODE_ACCOUNT) {
            mates[index]?.mode = MODE_PRIVACY
        }
        return false
    }

    /**
     * Every result is first emitted to acResult. Request codes 101 and 103 then answer
     * filePathCallback; other codes only get the emission.
     */
    fun onActivityResultTask(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModelScope.launch {
            _acResult.emit(ActivityResult(requestCode, resultCode, data))
        }
        when (requestCode) {
            // Decodes the image from the data URI path with a size limit, falling back to the
            // "data" extra. It saves the bitmap to MediaStore and passes the new URI. With no data
            // or extras, the callback gets null; any exception also yields null.
            101 -> {
                try {
                    var result: Array<Uri>? = null
                    if (data != null && (data.data != null || data.extras != null)) {
                        val dataUri = data.data
                        if (dataUri != null) {
                            photo = BitmapUtils3.decodeFileWithSizeLimit(dataUri.path)
                        }

                        if (photo == null) {
                            val extras = data.extras
                            if (extras != null) {
                                photo = extras.get("data") as Bitmap
                            }
                        }
                        val uri = insertImage(activity?.contentResolver!!, photo, "", "")
                        result = arrayOf(Uri.parse(uri))
                    }
                    filePathCallback?.onReceiveValue(result)
                } catch (e: Exception) {
                    LogHelper.logWithTag("onActivityResult Exception = ", LogHelper.printException(e), TAG)
                    filePathCallback?.onReceiveValue(null)
                }
            }
            // Returns without work when no callback is waiting. It passes the picked URI only on
            // RESULT_OK with a dataString, and null otherwise.
            103 -> {
                try {
                    if (filePathCallback == null) {
                        return
                    }
                    var result: Array<Uri>? = null
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val dataString = data.dataString
                        if (dataString != null) {
                            result = arrayOf(Uri.parse(dataString))
                        }
                    }
                    filePathCallback?.onReceiveValue(result)
                } catch (e: Exception) {
                    LogHelper.logWithTag("onActivityResult Exception = ", LogHelper.printException(e), TAG)
                }
            }
        }
    }

    /**
     * Returns false after posting the index to back when the page can go back and the network is
     * available. True leaves the back press to the caller.
     */
    fun onBackTask(index: Int = 0): Boolean {
        val web = mates[index]?.web
        if (web != null) {
            if (source.countCanGoBack(web) && NetWorkUtil.isNetworkAvailable(getApplication())) {
                Box.once(_back, index)
                return false
            }
        }
        return true
    }

    /**
     * A title is posted only while exactly one page exists.
     */
    fun onBarTitle(input: String?) {
        if (mates.size() == 1) {
            Box.once(_barTitle, privacySource.countTitle(input))
        }
    }

    /**
     * Device info is stored only when ActivityMgr reports a single activity.
     */
    fun onCheckSecurity() {
        if (ActivityMgr.getSize() == 1) {
            viewModelScope.launch {
                webAccountSource.storeDeviceInfo()
            }
        }
    }

    fun onChromeClient(index: Int): WebChromeClient {
        return source.provideChromeClient(index)
    }

    /**
     * Posts Int.MAX_VALUE to reload, the same value used by the other account refresh paths.
     */
    fun onDialogTask() {
        viewModelScope.launch {
            accountRefresh = true
            onReload(Int.MAX_VALUE)
        }
    }

    /**
     * countCleanCookie is called before the reload is posted in the same coroutine.
     */
    fun onDisposeReceiver() {
        viewModelScope.launch {
            webAccountSource.countCleanCookie()
            onReload(Int.MAX_VALUE)
        }
    }

    /**
     * onDisposeUrl 处理url拦截事件
     */
    fun onDisposeUrl(url: String): String? {
        // Returns null for marketing URLs and starts the account handling in a coroutine, so the
        // return does not wait for it. An unsupported account shows a toast. A failed login
        // returns without action on a null result. On false or true it refreshes cookies and
        // reloads, and true also prepares and posts the dialog. A logged-in user is refreshed only
        // when the country check is non-null.
        if (url.contains(WebAccountSource.MARKETING_INTERCEPT)) {
            viewModelScope.launch {
                if (!accountSource.isSupport()) {
                    onToast(R.string.alert_account_disable)
                    return@launch
                }
                if (!accountSource.isLogin(getApplication())) {
                    when (accountSource.login(getApplication())) {
                        null -> {
                        }
                        false -> viewModelScope.launch {
                            webAccountSource.countAccount()
                            onReload(Int.MAX_VALUE)
                        }
                        true -> {
                            viewModelScope.launch {
                                webAccountSource.countAccount()
                                onReload(Int.MAX_VALUE)
                            }
                            LogHelper.info(TAG, "onDisposeUrl -- onPrepareDialog")
                            AccountChangeHelper.onPrepareDialog()
                            Box.scopeOnce(_dialog, viewModelScope, "")
                        }
                    }
                    return@launch
                }
                // 此处处理国家切换问题
                accountSource.isCountryChangeWhenLogin(getApplication()) ?: return@launch
                viewModelScope.launch {
                    webAccountSource.countAccount()
                    onReload(Int.MAX_VALUE)
                }
            }
            return null
        }
        return url
    }

    fun onIntent(intent: Intent) {
        Box.once(_intent, intent)
    }

    fun onJs(): WebPrivacySource {
        return privacySource
    }

    /**
     * Creates the WebData if it is absent. An explicit inputUrl sets title, URL and mode.
     * Otherwise the intent fills only a missing title or URL (the mode only together with the URL)
     * and always sets respondToNetworkChange, defaulting to false. The URL is then normalized, the
     * state reset to 0, and a bar param emitted.
     */
    fun onModelTask(index: Int, inputTitle: String?, inputUrl: String?, inputMode: Int, intent: Intent?) {
        val data: WebData = if (mates[index] == null) {
            WebData().apply {
                mates.put(index, this)
            }
        } else {
            mates[index]
        }

        if (!com.hihonor.android.magicui.box.Box.isNull(inputUrl)) {
            data.title = inputTitle
            data.url = inputUrl
            data.mode = inputMode
        } else {
            if (intent != null) {
                if (com.hihonor.android.magicui.box.Box.isNull(data.title)) {
                    data.title = intent.getStringExtra(INTENT_TITLE)
                }
                if (com.hihonor.android.magicui.box.Box.isNull(data.url)) {
                    data.url = intent.getStringExtra(INTENT_URL)
                    data.mode = intent.getIntExtra(INTENT_MODE, MODE_DEFAULT)
                }
                data.respondToNetworkChange = intent.getBooleanExtra(KEY_RESPOND_TO_NETWORK_CHANGE, false)
            }
        }
        data.url = source.countUrl(data.url)
        data.state = 0
        viewModelScope.launch {
            // The bar param is emitted from a coroutine after a 5 ms delay, so it arrives after
            // this method returns.
            delay(5)
            _bar.emit(source.countUrlBarParam(data.url))
        }
    }

    /**
     * A page in state 1 reports 100, so state 1 with progress 40 posts [index, 100].
     */
    fun onProgress(index: Int, progress: Int) {
        Box.once(_progress, intArrayOf(index, if (mates[index].state == 1) 100 else progress))
    }

    fun onReload(index: Int): Job = Box.scopeOnce(_reload, viewModelScope, index)

    /**
     * The vararg spread copies the permissions into an Array<String> for PermissionsResult.
     */
    fun onRequestPermissionsResultTask(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        viewModelScope.launch {
            _permissionsResult.emit(PermissionsResult(requestCode, arrayOf(*permissions), grantResults))
        }
    }

    /**
     * After 5 ms, makes index current. State 1 reloads only with a network. State 2 reloads with a
     * network and otherwise moves to state 1. Other states are left alone, and account or deeplink
     * pages then refresh their cookies.
     */
    fun onResumeTask(index: Int) {
        viewModelScope.launch {
            delay(5)
            nowIndex = index
            val data = mates[index]
            when (data.state) {
                1 -> {
                    // 有网络则重新加载，无网络不做处理
                    if (NetWorkUtil.isNetworkAvailable(getApplication())) {
                        onState(index, 0)
                        onReload(index)
                    }
                }
                2 -> {
                    if (NetWorkUtil.isNetworkAvailable(getApplication())) {
                        onState(index, 0)
                        onReload(index)
                    } else {
                        onState(index, 1)
                    }
                }
            }

            if (data.mode == MODE_ACCOUNT || data.mode == MODE_DEEPLINK) {
                webAccountSource.countAccount()
            }
        }
    }

    fun onState(index: Int, event: Int) {
        Box.once(_state, intArrayOf(index, event))
    }

    fun onToast(input: Any): Job = Box.scopeOnce(_toast, viewModelScope, input)

    /**
     * Inserts a JPEG row into external images, named title plus a US-locale
     * month-day-year-hour.minute.second.millis.AM/PM stamp, and writes the bitmap at quality 50. A
     * null bitmap or any exception deletes the inserted row and returns null.
     */
    private fun insertImage(cr: ContentResolver, source: Bitmap?, title: String, description: String): String? {
        val stringBuilder = LogHelper.formatNow(SimpleDateFormat("MM-dd-yyyy-hh.mm.ss.SSS.a", Locale.US))
        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.TITLE, title)
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "$title$stringBuilder")
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "$description$stringBuilder")
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())

        var url: Uri? = null
        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (source != null) {
                val imageOut = cr.openOutputStream(url!!)
                try {
                    if (imageOut != null) {
                        source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut)
                    }
                } finally {
                    imageOut!!.close()
                }
            } else {
                cr.delete(url!!, null, null)
                url = null
            }
        } catch (e: Exception) {
            if (url != null) {
                cr.delete(url, null, null)
                url = null
            }
        }

        return url?.toString()
    }

    /**
     * onWebClient 返回web控制器
     */
    fun onWebClient(index: Int): WebViewClient {
        return source.provideWebClient(index)
    }

    /**
     * Must be called before a 101 result arrives, since the content resolver used there comes from
     * this activity.
     */
    fun setActivityContext(ctx: Activity) {
        this.activity = ctx
        source.setActivityContext(ctx)
    }

    /**
     * The LiveData fields are written in this class only through Box.once or Box.scopeOnce.
     */
    private val _barTitle = MutableLiveData<String>()

    val barTitle: LiveData<String>
        get() = _barTitle

    private val _dialog = MutableLiveData<String>()

    val dialog: LiveData<String>
        get() = _dialog

    private val _intent = MutableLiveData<Intent>()

    val intent: LiveData<Intent>
        get() = _intent

    private val _toast = MutableLiveData<Any>()

    val toast: LiveData<Any>
        get() = _toast

    private val _back = MutableLiveData<Int>()

    val back: LiveData<Int>
        get() = _back

    private val _reload = MutableLiveData<Int>()

    val reload: LiveData<Int>
        get() = _reload

    private val _progress = MutableLiveData<IntArray>()

    val progress: LiveData<IntArray>
        get() = _progress

    private val _state = MutableLiveData<IntArray>()

    val state: LiveData<IntArray>
        get() = _state

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and a value
     * emitted with no collector is lost.
     */
    private val _acResult = MutableSharedFlow<ActivityResult>()

    val acResult: SharedFlow<ActivityResult>
        get() = _acResult.asSharedFlow()

    private val _permissionsResult = MutableSharedFlow<PermissionsResult>()

    val permissionsResult: SharedFlow<PermissionsResult>
        get() = _permissionsResult.asSharedFlow()

    private val _bar = MutableSharedFlow<Int>()

    val bar: SharedFlow<Int>
        get() = _bar.asSharedFlow()

    /**
     * Mode values are ordered: isWhiteListUrl treats any mode of MODE_ACCOUNT or higher as
     * account-like.
     */
    companion object {
        private const val TAG = "WebModel"

        const val IS_AUDIT_CLIENT = "audit_client"

        const val KEY_WEB_BAR_COLOR = "web_bar_color"

        // Read by onModelTask whenever an intent is supplied; it defaults to false.
        const val KEY_RESPOND_TO_NETWORK_CHANGE = "respond_to_network_change"

        /**
         * INTENT_TITLE web跳转标题
         */
        const val INTENT_TITLE = "web_intent_title"

        /**
         * INTENT_URL web跳转链接
         */
        const val INTENT_URL = "web_intent_url"

        /**
         * INTENT_MODE web跳转模式
         */
        const val INTENT_MODE = "web_intent_mode"

        /**
         * INTENT_FROM web跳转意图源
         */
        const val INTENT_FROM = "web_intent_from"

        /**
         * MODE_DEFAULT 默认模式
         */
        const val MODE_DEFAULT = 0

        /**
         * MODE_PRIVACY legal模式
         */
        const val MODE_PRIVACY = 1

        /**
         * MODE_ACCOUNT 账号模式
         */
        const val MODE_ACCOUNT = 2

        // Handled like MODE_ACCOUNT in onResumeTask, and downgraded to MODE_PRIVACY by
        // isWhiteListUrl for a URL that is not on the white list.
        const val MODE_DEEPLINK = 3
    }
}
