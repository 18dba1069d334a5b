/*
 * Runs a ring-setting workflow and the related dialog, authorization, lifecycle and scroll
 * signalling for a host UI. Callers pass in callbacks, and the UI collects the SharedFlows this
 * model emits on. onSetRingTask admits one task at a time through the setRingWorking flag, then
 * works on the IO dispatcher. It first reuses a verified file under Music/ringtone, then an entry
 * in the "KYRing" LRU cache keyed by md5, and otherwise downloads into that cache, checks the MD5
 * and copies the result out. onDownLoadFinish either hands the file over with the requested types
 * or emits a type dialog, and the choice comes back through onSetRingTypeTask using the stored
 * ringFile and jsCallback. Every terminal path must clear setRingWorking, or later onSetRingTask
 * calls are refused.
 */
package com.hihonor.android.thememanager.logic.web.model

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.box.base64Encode
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.logic.web.mate.WebHostScroll
import com.hihonor.android.thememanager.logic.web.mate.WebRingAuthCode
import com.hihonor.android.thememanager.logic.web.mate.WebRingParam
import com.hihonor.android.thememanager.logic.web.source.SetRingSource
import com.hihonor.android.thememanager.logic.web.tool.LruCacheManager
import com.hihonor.android.thememanager.utils.RingUtils
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.internal.closeQuietly
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MiscHelper
import unnamed.NetWorkUtil

class JsModel(app: Application) : AndroidViewModel(app) {
    /**
     * Set by onRequestAuthorizationTask and answered by checkLoginNumber or onRingAuthResultTask.
     * A newer request overwrites it, so only the latest caller receives the outcome.
     */
    private var authorizationCallback: ((WebRingAuthCode) -> Unit)? = null
    /**
     * Stored by onChooseRingSetTypeTask and invoked with the user's choice by
     * onChooseRingSetTypeDialogTask.
     */
    private var chooseRingSetTypeDialogCallback: ((nums: List<Int>) -> Unit)? = null
    /**
     * Set to true when a file is handed to a result callback together with ring types, in
     * onDownLoadFinish or onSetRingTypeTask. Nothing in this class sets it back to false.
     */
    var isSetRing = false
    /**
     * Result callback of the most recent onSetRingTask that passed its checks. onSetRingTypeTask
     * reuses it to deliver the types chosen in the type dialog.
     */
    private var jsCallback: ((Int, List<Int>, Int, File?) -> Unit)? = null
    /**
     * File waiting for a type choice, assigned by onTypeDialog and read by onSetRingTypeTask. It
     * is not cleared after use.
     */
    private var ringFile: File? = null
    /**
     * Handle of the current download coroutine, so onSetRingTask, onStopSetRingTask and
     * onDestroyTask can cancel it.
     */
    private var setRingWorkJob: Job? = null
    private val setRingSource by lazy { SetRingSource() }
    var ringSetDef = true
    /**
     * Only removal and clearing happen in this class: onDestroyViewTask removes a single
     * occurrence and onDestroyTask clears the list.
     */
    val eventListenList = mutableListOf<Int>()
    /**
     * Indices registered for scroll events. onScrollEvent keeps each index at most once and
     * forwards enable or disable states only for registered indices.
     */
    private val scrollListenList = mutableListOf<Int>()
    /**
     * True while a ring task owns the pipeline. onSetRingTask claims it with compareAndSet(false,
     * true), every success or failure exit sets it back, and onStopSetRingTask and onDestroyTask
     * force it to false.
     */
    private val setRingWorking = AtomicBoolean(false)
    private val accountSource by lazy { AccountSource() }


    /**
     * These flows have no replay and no buffer. emit suspends until every current collector has
     * taken the value, and values emitted while nobody collects are lost.
     */
    private val _progress = MutableSharedFlow<Int>()
    val progress = _progress.asSharedFlow()
    private val _typeDialog = MutableSharedFlow<List<Int>>()
    val typeDialog = _typeDialog.asSharedFlow()
    private val _chooseRingSetTypeDialog = MutableSharedFlow<List<Int>>()
    val chooseRingSetTypeDialog = _chooseRingSetTypeDialog.asSharedFlow()
    /**
     * Typed Any, but every emission in this class is a string resource id.
     */
    private val _toast = MutableSharedFlow<Any>()
    val toast: SharedFlow<Any> = _toast.asSharedFlow()
    private val _close = MutableSharedFlow<String>()
    val close = _close.asSharedFlow()
    /**
     * Each value is a two-element list: the lifecycle event name followed by the caller's index as
     * a string.
     */
    private val _event = MutableSharedFlow<List<String>>()
    val event = _event.asSharedFlow()
    /**
     * Each value is intArrayOf(index, code), where code is the 0 to 3 value computed in
     * onScrollEvent.
     */
    private val _scrollEvent = MutableSharedFlow<IntArray>()
    val scrollEvent = _scrollEvent.asSharedFlow()
    private val _customRing = MutableSharedFlow<Uri>()
    val customRing = _customRing.asSharedFlow()
    private val _hideLoading = MutableSharedFlow<String>()
    val hideLoading = _hideLoading.asSharedFlow()

    /**
     * Carries the account name when the logged-in account is a phone login, so the UI can ask the
     * user to allow sharing it.
     */
    private val _showRingAuthDialog = MutableSharedFlow<String>()
    val showRingAuthDialog = _showRingAuthDialog.asSharedFlow()

    /**
     * Three outcomes: no account name gives WebRingAuthCode.None, a phone login shows the auth
     * dialog and waits for onRingAuthResultTask, and any other login gives NotPhone. A null or
     * empty name is checked first, so isLoginPhone is never consulted without a name.
     */
    private suspend fun checkLoginNumber() {
        val number: String? = AccountManager.mAccountName
        LogHelper.logValue("checkLoginNumber number: ", number, "JsModel")
        if (number.isNullOrEmpty()) {
            this.authorizationCallback?.invoke(WebRingAuthCode.None)
        } else if (AccountManager.isLoginPhone()) {
            this._showRingAuthDialog.emit(number)
        } else {
            LogUtil.info("JsModel", "checkLoginNumber login unPhone")
            this.authorizationCallback?.invoke(WebRingAuthCode.NotPhone)
        }
    }


    /**
     * Builds Music/ringtone/<md5><tail> under external storage, where tail is whatever
     * countTailFromUrl returns. For example, md5 "abc" and tail "t" give .../Music/ringtone/abct.
     */
    private fun countTargetFile(param: WebRingParam): File {
        val tail = this.setRingSource.countTailFromUrl(param.downloadUrl!!)
        val fileName = param.md5 + tail
        val dirPath = "${Environment.getExternalStorageDirectory()}/Music/ringtone"
        val targetDir = File(dirPath)
        val targetFile = File(
            dirPath + File.separator + fileName
        )
        // Runs before mkdirs, so a rejected path creates no directory. The
        // IllegalArgumentException thrown by require is caught in onSetRingTask and reported as
        // -2000.
        require(this.isInRingDir(targetFile)) { "ring path out of folder" }
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }

        return targetFile
    }


    /**
     * Builds Music/ringtone/<md5>/<ringName><tail>. Because both md5 and ringName come from the
     * caller's parameters, both the directory and the file are checked to stay inside the ring
     * folder.
     */
    private fun countTargetFileByName(param: WebRingParam): File {
        val tail = this.setRingSource.countTailFromUrl(param.downloadUrl!!)
        val fileName = param.ringName + tail
        val dirPath =
            "${Environment.getExternalStorageDirectory()}/Music/ringtone/${param.md5}"
        val targetDir = File(dirPath)
        val targetFile = File(
            dirPath + File.separator + fileName
        )
        require(this.isInRingDir(targetDir) && this.isInRingDir(targetFile)) {
            "ring path out of folder"
        }
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        return targetFile
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the prefix test. Appending
     * the separator rejects the base folder itself and siblings whose names merely start with the
     * same text, such as ringtone2. An IOException counts as outside, which makes the caller's
     * require fail.
     */
    private fun isInRingDir(file: File): Boolean = try {
        val base = File("${Environment.getExternalStorageDirectory()}/Music/ringtone").canonicalPath
        file.canonicalPath.startsWith(base + File.separator)
    } catch (e: IOException) {
        false
    }


    /**
     * Collects type codes in a fixed order: call, then clock, notify and message availability.
     * Multi-SIM devices get two call codes (111, 112) instead of one (1). If no check passes, the
     * list is empty.
     */
    private fun getWebRingList(context: Context): MutableList<Int> {
        val list = mutableListOf<Int>()
        if (this.setRingSource.countIsCallAvailable(context)) {
            if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                list.add(111)
                list.add(112)
            } else {
                list.add(1)
            }
        }
        if (this.setRingSource.countIsClockAvailable()) {
            list.add(3)
        }
        if (this.setRingSource.countIsNotifyAvailable()) {
            list.add(6)
        }
        if (this.setRingSource.countIsMessageAvailable()) {
            list.add(2)
        }
        return list
    }


    /**
     * With setType present, it hides loading, reports result(0, types, 100, file) and releases
     * setRingWorking. With setType null or empty, it opens the type dialog instead and leaves the
     * flag set until onSetRingTypeTask runs.
     */
    private fun onDownLoadFinish(
        param: WebRingParam, result: (Int, List<Int>, Int, File?) -> Unit, targetFileByName: File
    ) {
        val ringType = param.setType
        if (ringType.isNullOrEmpty()) {
            LogUtil.info("JsModel", "onDownLoadFinish setType is null")
            this.viewModelScope
                .launch { this@JsModel.onTypeDialog(targetFileByName) }
        } else {
            this.isSetRing = true
            this.viewModelScope.launch { this@JsModel._hideLoading.emit("") }
            // Entries that do not parse as Int are dropped silently. For example, "1,x,3" becomes
            // [1, 3], and "x" yields an empty list.
            val types = ringType.split(",")
                .mapNotNull { it.toIntOrNull() }
            result(0, types, 100, targetFileByName)
            this.setRingWorking.set(false)
        }
    }

    /**
     * ringFile is assigned before the emit, so a choice arriving through onSetRingTypeTask always
     * finds the file.
     */
    private suspend fun onTypeDialog(file: File) {
        this.ringFile = file
        this._typeDialog.emit(this.getWebRingList(this.getApplication<Application>()))
        LogUtil.info("JsModel", "onTypeDialog Send")
    }

    /**
     * Runs in its own coroutine, so callers on the IO dispatcher continue without waiting for
     * collectors. When a setType is given and the request is not local, only hideLoading is
     * emitted and the message id is dropped.
     */
    private fun toast(param: WebRingParam, value: Int) {
        this.viewModelScope.launch {
            val ringType = param.setType
            if (!ringType.isNullOrEmpty() && !param.local)
                this@JsModel._hideLoading.emit("")
            else
                this@JsModel._toast.emit(value)
        }
    }


    /**
     * Forwards the user's selection to the callback stored by onChooseRingSetTypeTask. It does
     * nothing if no callback has been stored.
     */
    fun onChooseRingSetTypeDialogTask(input: List<Int>) {
        this.viewModelScope.launch {
            LogUtil.info("JsModel", "onChooseRingSetTypeDialogTask invoke")
            this@JsModel.chooseRingSetTypeDialogCallback?.invoke(input)
        }
    }


    /**
     * The callback is stored before the dialog list is emitted, so a reply cannot arrive before
     * there is something to receive it.
     */
    fun onChooseRingSetTypeTask(input: (nums: List<Int>) -> Unit) {
        this@JsModel.chooseRingSetTypeDialogCallback = input
        this@JsModel.viewModelScope.launch {
            this@JsModel._chooseRingSetTypeDialog.emit(this@JsModel.getWebRingList(this@JsModel.getApplication<Application>()))
            LogUtil.info("JsModel", "onNativeChooseRingSetTypeTask Send")
        }
    }

    /**
     * Returns the Job so a caller can wait until the close signal has been delivered to
     * collectors.
     */
    fun onClose(): Job = this.viewModelScope.launch { this@JsModel._close.emit("") }


    /**
     * Clears both listener lists, cancels the download job and releases setRingWorking so a new
     * task can start. The cancelled job rethrows CancellationException and does not report a
     * failure.
     */
    fun onDestroyTask() {
        this@JsModel.eventListenList.clear()
        this@JsModel.scrollListenList.clear()
        this@JsModel.setRingWorkJob?.cancel()
        this@JsModel.setRingWorking.set(false)
    }


    /**
     * Removes only the first occurrence of the value. A value that is absent is ignored.
     */
    fun onDestroyViewTask(input: Int) {
        val index = this@JsModel.eventListenList.indexOf(input)
        if (index >= 0) this@JsModel.eventListenList.removeAt(index)
    }


    /**
     * Emits ["onPause", index] on the event flow.
     */
    fun onPauseTask(input: Int) {
        this@JsModel.viewModelScope.launch {
            this@JsModel._event.emit(listOf("onPause", input.toString()))
        }
    }


    /**
     * A logged-in user goes straight to checkLoginNumber. Otherwise a progress dialog covers the
     * login attempt, a null login result is reported as UnLogin, and a successful login continues
     * to checkLoginNumber.
     */
    fun onRequestAuthorizationTask(result: (WebRingAuthCode) -> Unit) {
        this.authorizationCallback = result
        this.viewModelScope.launch {
            if (this@JsModel.accountSource.isLogin(this@JsModel.getApplication<Application>())) {
                LogUtil.info("JsModel", "onRequestAuthorizationTask isLogin")
                this@JsModel.checkLoginNumber()
            } else {
                LogUtil.info("JsModel", "onRequestAuthorizationTask unLogin start login")
                // The dialog is shown on the most recent activity and hidden as soon as login
                // returns, whatever the outcome.
                MashupDialogManager.getInstance().showProgressDialog(ActivityMgr.getLastActivity(), 77)
                val loginResult = this@JsModel.accountSource.login(this@JsModel.getApplication<Application>())
                MashupDialogManager.getInstance().hideProgressDialog()
                if (loginResult == null) {
                    LogUtil.info("JsModel", "onRequestAuthorizationTask login fail")
                    this@JsModel.authorizationCallback?.invoke(WebRingAuthCode.UnLogin)
                } else {
                    this@JsModel.checkLoginNumber()
                }
            }
        }
    }


    /**
     * The ["onResume", index] event is emitted no sooner than 5 ms after the call.
     */
    fun onResumeTask(input: Int) {
        this.viewModelScope.launch {
            delay(5L)
            this@JsModel._event.emit(listOf("onResume", input.toString()))
        }
    }


    /**
     * When allowed, the number supplied by the caller is encrypted together with the country code
     * string resource and sent as WebRingAuthCode.Number. When denied, NotAllow is sent. Neither
     * branch runs if no authorization callback is stored.
     */
    fun onRingAuthResultTask(allow: Boolean, number: String) {
        this.viewModelScope.launch {
            if (allow) {
                this@JsModel.authorizationCallback?.let {
                    val encryptedPhone = RingUtils.encryptPhone(
                        number,
                        this@JsModel.getApplication<Application>()
                            .getString(R.string.common_login_layout_country_code)
                    )
                    it.invoke(WebRingAuthCode.Number(encryptedPhone))
                }
            } else {
                LogUtil.info("JsModel", "onRingAuthResultTask not allow")
                this@JsModel.authorizationCallback?.invoke(WebRingAuthCode.NotAllow)
            }
        }
    }


    /**
     * Maps the event to a code: register false gives 3 (unregister), register true gives 2
     * (register), register null with enable false gives 1, and anything else gives 0. For example,
     * register null with enable true yields 0, which is forwarded only if the index is already
     * registered.
     */
    fun onScrollEvent(index: Int, event: WebHostScroll) {
        this.viewModelScope.launch {
            val register = event.register
            val value = when {
                register == false -> 3
                register == true -> 2
                event.enable == false -> 1
                else -> 0
            }
            MiscHelper.logPair("scrollEvent ", index, " ", value, "JsModel")
            if (value == 2) {
                // A repeated registration of the same index changes nothing and emits nothing.
                if (!this@JsModel.scrollListenList.contains(index)) {
                    this@JsModel.scrollListenList.add(index)
                    this@JsModel._scrollEvent.emit(intArrayOf(index, value))
                }
            } else if (value == 3) {
                // Unregistering an index that was never registered is likewise silent.
                if (this@JsModel.scrollListenList.contains(index)) {
                    val position = this@JsModel.scrollListenList.indexOf(index)
                    this@JsModel.scrollListenList.removeAt(position)
                    this@JsModel._scrollEvent.emit(intArrayOf(index, value))
                }
            } else if (value == 1 || value == 0) {
                if (this@JsModel.scrollListenList.contains(index)) {
                    this@JsModel._scrollEvent.emit(intArrayOf(index, value))
                }
            }
        }
    }


    /**
     * Passes the chosen URI to collectors of customRing.
     */
    fun onSetCustomRing(uri: Uri) {
        LogUtil.info("JsModel", "SetRing custom")
        this.viewModelScope.launch {
            this@JsModel._customRing.emit(uri)
        }
    }


    /**
     * Shows the success or error message through toast, which suppresses it for non-local requests
     * that carry a setType.
     */
    fun onSetRingOKTask(param: WebRingParam, isOK: Boolean) {
        this.viewModelScope.launch {
            if (isOK) this@JsModel.toast(param, R.string.res_string_set_ring_ok)
            else this@JsModel.toast(param, R.string.res_string_set_ring_error)
        }
    }


    /**
     * Progress codes passed to result are 2 when a download starts, 4 with a percentage, 1 when a
     * file is ready, and 0 when a file is handed over with types. Failures carry -2000, -20001 or
     * -20003, or Int.MIN_VALUE when refused.
     */
    fun onSetRingTask(param: WebRingParam, result: (Int, List<Int>, Int, File?) -> Unit) {
        // Only one task may run at a time. A second call while the flag is set gets Int.MIN_VALUE
        // immediately and leaves the running job untouched.
        if (!this.setRingWorking.compareAndSet(false, true)) {
            result(Int.MIN_VALUE, emptyList(), 0, null)
        } else {
            // Any earlier job still referenced is cancelled before the handle is replaced, so two
            // downloads never share the state held in this class.
            this.setRingWorkJob?.cancel()
            this.setRingWorkJob = this@JsModel.viewModelScope.launch(Dispatchers.IO) {
                if (!this@JsModel.setRingSource.checkParam(param)) {
                    this@JsModel.toast(param, R.string.res_string_download_fail)
                    this@JsModel.setRingWorking.set(false)
                    result(-2000, emptyList(), 0, null)
                    return@launch
                }

                // Parameters declaring a size of 20971520 or more are rejected with -20003 before
                // any file or cache is touched.
                if (param.size >= 20971520L) {
                    this@JsModel.toast(param, R.string.res_string_download_fail)
                    this@JsModel.setRingWorking.set(false)
                    result(-20003, emptyList(), 0, null)
                    return@launch
                }

                // Stored only after the parameter checks pass, so onSetRingTypeTask replies to the
                // task that actually reached the file stage.
                this@JsModel.jsCallback = result
                val targetFile = try {
                    this@JsModel.countTargetFile(param)
                } catch (e: IllegalArgumentException) {
                    LogUtil.info("JsModel", "Ring Path Error")
                    this@JsModel.toast(param, R.string.res_string_download_fail)
                    this@JsModel.setRingWorking.set(false)
                    result(-2000, emptyList(), 0, null)
                    return@launch
                }
                // An existing file is reused only if it is non-empty and its MD5 matches.
                // Otherwise the lookup falls through to the name-based path and the cache.
                if (targetFile.exists() && targetFile.length() > 0L) {
                    if (FileUtil2.compareMd5(param.md5, targetFile)) {
                        LogUtil.info("JsModel", "Has File targetFile")
                        result(1, emptyList(), 100, null)
                        this@JsModel.onDownLoadFinish(param, result, targetFile)
                        return@launch
                    }
                }

                // Computed even when the md5-named file was missing, because the cache copy and
                // the download below both write to this path.
                val targetFileByName = try {
                    this@JsModel.countTargetFileByName(param)
                } catch (e: IllegalArgumentException) {
                    LogUtil.info("JsModel", "Ring Path Error")
                    this@JsModel.toast(param, R.string.res_string_download_fail)
                    this@JsModel.setRingWorking.set(false)
                    result(-2000, emptyList(), 0, null)
                    return@launch
                }
                if (targetFileByName.exists() && targetFileByName.length() > 0L) {
                    if (FileUtil2.compareMd5(param.md5, targetFileByName)) {
                        LogUtil.info("JsModel", "Has File targetFileByName")
                        result(1, emptyList(), 100, null)
                        this@JsModel.onDownLoadFinish(
                            param, result, targetFileByName
                        )
                        return@launch
                    }
                }

                // Looks up a cached entry keyed by md5 in the "KYRing" LRU cache.
                val retArray = LruCacheManager.getInputStream(
                    LruCacheManager.open("KYRing"), param.md5
                )
                // The cache hit is copied into the name-based file. If the copy fails or leaves an
                // empty file, the cache entry is removed so the next attempt downloads afresh.
                if (retArray != null) {
                    if (this@JsModel.setRingSource.countFileByCopy(
                            targetFileByName, retArray
                        ) && targetFileByName.exists()
                        && targetFileByName.length() > 0L
                    ) {
                        LogUtil.info("JsModel", "Has Record & File Success")
                        result(1, emptyList(), 100, null)
                        this@JsModel.onDownLoadFinish(
                            param, result, targetFileByName
                        )
                    } else {
                        LogUtil.info("JsModel", "Record Cache To File Error")
                        this@JsModel.toast(param, R.string.res_string_download_fail)
                        this@JsModel.setRingWorking.set(false)
                        result(-2000, emptyList(), 0, null)
                        LruCacheManager.remove(
                            LruCacheManager.open("KYRing"), param.md5
                        )
                    }
                    retArray?.closeQuietly()
                } else {
                    // Download path: a null or empty host gives -2000, and no network gives
                    // -20001. Both are checked before any progress is reported.
                    val downloadUrl = param.downloadUrl!!
                    val url = this@JsModel.setRingSource.countBaseUrl(downloadUrl)
                    if (Box.isNull(url)) {
                        LogUtil.info("JsModel", "downloadUrl Host Empty")
                        this@JsModel.toast(param, R.string.res_string_download_fail)
                        this@JsModel.setRingWorking.set(false)
                        result(-2000, emptyList(), 0, null)
                    } else if (!NetWorkUtil.isNetworkAvailable(this@JsModel.getApplication<Application>())) {
                        LogUtil.info("JsModel", "NetWork Error")
                        this@JsModel.toast(param, R.string.res_string_network_error)
                        this@JsModel.setRingWorking.set(false)
                        result(-20001, emptyList(), 0, null)
                    } else {
                        // Starts the progress sequence: 0 on the progress flow, then result(2),
                        // then result(4, 0) once the response stream is open.
                        var percent = 0
                        this@JsModel._progress.emit(0)
                        result(2, emptyList(), 0, null)
                        try {
                            val setRingService = this@JsModel.setRingSource.countClient("https://$url")
                            val downloadUrlFull =
                                this@JsModel.setRingSource.countUrl(downloadUrl, url!!)
                            val response = setRingService.download(downloadUrlFull)
                            val body = response.byteStream()

                            var size = 0
                            var isFinishInternal = false
                            result(4, emptyList(), percent, null)
                            // Reports progress in whole percent as bytes are written to the cache
                            val isSuccess = LruCacheManager.saveBufferedStream(
                                LruCacheManager.open("KYRing"), param.md5, body
                            ) {
                                // Chunk values are added to a running total, and percent is total
                                // times 100 divided by param.size. For example, with size 1000,
                                // totals of 250 and 259 give 25 then still 25, so only the first
                                // is reported. Updates fire when the percent rises by at least 1,
                                // and a log line is written on jumps of 10 or more. Once the
                                // percent reaches 100, it is reported a single time and
                                // isFinishInternal stops all further updates. An unknown size (0
                                // or less) or a negative chunk disables progress reporting.
                                if (param.size > 0 && it >= 0) {
                                    size += it
                                    val localPercent = (size * 100 / param.size).toInt()
                                    if (!isFinishInternal) {
                                        if (localPercent >= 100) {
                                            isFinishInternal = true
                                            LogUtil.info(
                                                "JsModel", "Percent 100"
                                            )
                                            // Progress-flow emits run in separate coroutines, so a
                                            // flow value can reach collectors after the matching
                                            // result call.
                                            this@JsModel.viewModelScope.launch {
                                                this@JsModel._progress.emit(100)
                                            }
                                            result(4, emptyList(), 100, null)
                                        } else if (localPercent >= percent + 1) {
                                            if (localPercent >= percent + 10) {
                                                LogHelper.logNumber(
                                                    localPercent,
                                                    "Percent ", "JsModel"
                                                )
                                            }
                                            percent = localPercent
                                            this@JsModel.viewModelScope.launch {
                                                this@JsModel._progress.emit(localPercent)
                                            }
                                            result(
                                                4,
                                                emptyList(),
                                                percent,
                                                null
                                            )
                                        }
                                    }
                                }
                            }

                            if (!isSuccess) {
                                LogUtil.info("JsModel", "Download Fail")
                                this@JsModel.toast(param, R.string.res_string_download_fail)
                                this@JsModel.setRingWorking.set(false)
                                result(-2000, emptyList(), percent, null)
                                return@launch
                            }

                            // The cached copy is read back to verify its MD5 before it is written
                            // to the ring folder.
                            val inputStreamExisting = LruCacheManager.getInputStream(
                                LruCacheManager.open("KYRing"), param.md5
                            )
                            if (inputStreamExisting == null) {
                                LogUtil.info("JsModel", "Download Success But Cache Error")
                                this@JsModel.toast(param, R.string.res_string_download_fail)
                                this@JsModel.setRingWorking.set(false)
                                result(-2000, emptyList(), 100, null)
                                return@launch
                            }

                            // On an MD5 mismatch, the cache entry is removed so a corrupted
                            // download is never reused.
                            if (!this@JsModel.setRingSource.countMD5(
                                    param.md5!!, inputStreamExisting
                                )
                            ) {
                                LogUtil.info("JsModel", "Download Success But MD5 Not Fit")
                                this@JsModel.toast(param, R.string.res_string_download_fail)
                                this@JsModel.setRingWorking.set(false)
                                result(-2000, emptyList(), 100, null)
                                LruCacheManager.remove(
                                    LruCacheManager.open("KYRing"), param.md5
                                )
                            } else {
                                // A second stream is opened for the copy instead of reusing the
                                // one passed to countMD5.
                                val inputStream = LruCacheManager.getInputStream(
                                    LruCacheManager.open("KYRing"), param.md5
                                )
                                if (inputStream == null) {
                                    LogUtil.info("JsModel", "Download Success But Write Error")
                                    this@JsModel.toast(
                                        param, R.string.res_string_download_fail
                                    )
                                    this@JsModel.setRingWorking.set(false)
                                    result(-2000, emptyList(), 100, null)
                                } else {
                                    val fileCopySuccess =
                                        this@JsModel.setRingSource.countFileByCopy(
                                            targetFileByName, inputStream
                                        )
                                    if (fileCopySuccess && targetFileByName.exists()
                                        && targetFileByName.length() > 0L
                                    ) {
                                        LogUtil.info("JsModel", "Download & Cache Success")
                                        result(1, emptyList(), 100, null)
                                        LogUtil.info("JsModel", "Download & File Success")
                                        this@JsModel.onDownLoadFinish(
                                            param, result, targetFileByName
                                        )
                                    } else {
                                        LogUtil.info("JsModel", "Download Cache To File Error")
                                        this@JsModel.toast(
                                            param, R.string.res_string_download_fail
                                        )
                                        result(-2000, emptyList(), 100, null)
                                        this@JsModel.setRingWorking.set(false)
                                        LruCacheManager.remove(
                                            LruCacheManager.open("KYRing"), param.md5
                                        )
                                    }
                                    inputStream?.closeQuietly()
                                }
                            }

                            inputStreamExisting?.closeQuietly()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            LogHelper.logValue(
                                "Download Error ",
                                e.message.base64Encode(), "JsModel"
                            )
                            this@JsModel.toast(param, R.string.res_string_download_fail)
                            this@JsModel.setRingWorking.set(false)
                            result(-2000, emptyList(), percent, null)
                        }
                    }
                }
            }
        }
    }


    /**
     * Completes a task paused at the type dialog, using the stored file and callback. Without a
     * file, it shows the error message and reports an empty type list with a null file. Both
     * branches release setRingWorking.
     */
    fun onSetRingTypeTask(input: List<Int>) {
        this.viewModelScope.launch {
            if (this@JsModel.ringFile != null) {
                this@JsModel.isSetRing = true
                this@JsModel.jsCallback?.invoke(0, input, 100, this@JsModel.ringFile)
                this@JsModel.setRingWorking.set(false)
            } else {
                LogUtil.info("JsModel", "SetRing File Empty")
                this@JsModel._toast.emit(R.string.res_string_set_ring_error)
                this@JsModel.jsCallback?.invoke(0, emptyList(), 100, null)
                this@JsModel.setRingWorking.set(false)
            }
        }
    }


    /**
     * Succeeds only while a task holds the flag. It clears the flag atomically, cancels the job
     * and reports 3. When idle, it reports Int.MIN_VALUE and cancels nothing.
     */
    fun onStopSetRingTask(result: (Int) -> Unit) {
        if (!this.setRingWorking.compareAndSet(true, false)) {
            result(Int.MIN_VALUE)
        } else {
            this.setRingWorkJob?.cancel()
            result(3)
        }
    }

}

private const val TAG = "JsModel"
