/*
 * Prepares a video file for use as a ringtone for a web request and reports each stage through a
 * stored callback and several shared flows. onSetRingTask lets only one run start at a time by
 * means of an atomic flag, and it launches runSetRing on the IO dispatcher. runSetRing takes the
 * first source that works: a non-empty file already in the videoRing folder, then a copy of the
 * "KYRing" LRU cache entry, then a fresh download that goes into that cache and is copied out.
 * Once the file is ready, a device with more than one active modem gets a two-item choice through
 * typeDialog. Any other device goes straight to onSetRingTypeTask(1), which hands the file to the
 * callback. The working flag stays set while the dialog is open, and a failure branch or one of
 * the task methods clears it.
 */
package com.hihonor.android.thememanager.logic.web.model

import android.annotation.SuppressLint
import android.app.Application
import android.os.Environment
import android.telephony.TelephonyManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.box.base64Encode
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.logic.web.mate.WebRingParam
import com.hihonor.android.thememanager.logic.web.source.SetVideoSource
import com.hihonor.android.thememanager.logic.web.tool.LruCacheManager
import com.hihonor.android.thememanager.wallpaper.bean.DialogListItem
import java.io.File
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.internal.closeQuietly
import unnamed.LogUtil2
import unnamed.NetWorkUtil

private const val TAG = "JsVideoModel"

class JsVideoModel(app: Application) : AndroidViewModel(app) {

    private val myApp: Application = app
    /**
     * These flows have no replay or buffer, so an emit with no collector is dropped, and an emit
     * with collectors suspends until each collector has taken the value.
     */
    private val _close = MutableSharedFlow<String>()
    val close = _close.asSharedFlow()
    /**
     * Set to true only in onSetRingTypeTask when a file is handed over; nothing here resets it.
     */
    var isSetRing: Boolean = false
    private var setRingWorkJob: Job? = null
    /**
     * True while a set-ring run is active. compareAndSet in onSetRingTask and onStopSetRingTask
     * makes sure only one caller wins each transition.
     */
    private val setRingWorking = AtomicBoolean(false)
    /**
     * Kept with callback so that onSetRingTypeTask, which is called after runSetRing has returned,
     * can hand the latest run's file to that run's callback.
     */
    private var ringFile: File? = null
    /**
     * The arguments are status, ring type, percent and file. The statuses used here are
     * Int.MIN_VALUE (busy), -2000 (failure), -20001 (no network), -20003 (too large), 2 (download
     * starting), 4 (progress), 1 (file ready) and 0 (type chosen).
     */
    private var callback: ((Int, Int, Int, File?) -> Unit)? = null
    private val setVideoSource: SetVideoSource by lazy { SetVideoSource() }
    fun onClose(): Job {
        return viewModelScope.launch {
            _close.emit("")
        }
    }

    fun onDestroyTask() {
        this.setRingWorkJob?.cancel()
        this.setRingWorking.set(false)
    }

    /**
     * Only clears the flag; a job that is still running goes on and can still invoke its callback.
     */
    fun onCancelSetRingTask() {
        this.setRingWorking.set(false)
    }

    fun onSetRingOKTask(isOK: Boolean) {
        viewModelScope.launch {
            _toast.emit(if (isOK) R.string.success else R.string.fail)
        }
    }

    fun onSetRingTask(param: WebRingParam, result: (Int, Int, Int, File?) -> Unit) {
        // A call made while a run is active gets Int.MIN_VALUE at once and starts nothing.
        if (!setRingWorking.compareAndSet(false, true)) {
            result.invoke(Int.MIN_VALUE, 0, 0, null)
            return
        }
        // "phone" is the telephony service name; the manager is passed into the coroutine so that
        // the modem count can be read there.
        val telephonyManager = myApp.getSystemService("phone") as TelephonyManager
        // Cancels any earlier job before the reference is replaced.
        setRingWorkJob?.cancel()
        setRingWorkJob = viewModelScope.launch(Dispatchers.IO) {
            runSetRing(param, result, telephonyManager)
        }
    }

    private suspend fun JsVideoModel.runSetRing(
        param: WebRingParam,
        callback: (Int, Int, Int, File?) -> Unit,
        telephonyManager: TelephonyManager
    ) {
        if (!setVideoSource.checkParam(param)) {
            _toast.emit(R.string.video_ring_set_fail)
            setRingWorking.set(false)
            callback.invoke(-2000, 0, 0, null)
            return
        }
        // 20 * 1024 * 1024 = 20,971,520 bytes; a declared size of exactly that value is already
        // rejected with -20003.
        if (param.size >= 20 * 1024 * 1024) {
            _toast.emit(R.string.video_ring_set_fail)
            setRingWorking.set(false)
            callback.invoke(-20003, 0, 0, null)
            return
        }
        val realCallback = callback
        // Stored for onSetRingTypeTask, which may run later after the dialog choice.
        this.callback = realCallback
        val file = countTargetFile(param)
        // The file name comes from param.videoName or param.id, so a name that resolves outside
        // videoRing is rejected with -2000 before anything is written.
        if (!isInRingFolder(file)) {
            LogUtil2.info("JsVideoModel", "Target File Path Error")
            _toast.emit(R.string.video_ring_set_fail)
            setRingWorking.set(false)
            callback.invoke(-2000, 0, 0, null)
            return
        }
        // An existing non-empty file is reused as it is, with no cache read or download, and 100
        // percent is reported.
        if (file.exists() && file.length() > 0) {
            LogUtil2.info("JsVideoModel", "Has File")
            realCallback?.invoke(1, 0, 100, null)
            // The dialog path returns with setRingWorking still true, so the run counts as active
            // until a type is applied or the run is stopped.
            if (telephonyManager.activeModemCount > 1) {
                onTypeDialog(file)
            } else {
                ringFile = file
                this.onSetRingTypeTask(1)
            }
            return
        }
        // The cache entry is keyed by param.id, so the same id finds a previously downloaded
        // video.
        val recordCache = LruCacheManager.open("KYRing")
        val recordTargetIS = LruCacheManager.getInputStream(recordCache, param.id)

        recordTargetIS?.let { recordIS ->
            try {
                // The copy counts as good only if countFileByCopy returns true and the file then
                // exists with non-zero length. On failure the cache entry is removed, so the next
                // attempt downloads again.
                if (!setVideoSource.countFileByCopy(
                        file,
                        recordIS
                    ) || !file.exists() || file.length() <= 0
                ) {
                    LogUtil2.info("JsVideoModel", "Record Cache To File Error")
                    _toast.emit(R.string.video_ring_set_fail)
                    setRingWorking.set(false)
                    callback.invoke(-2000, 0, 0, null)
                    //录制缓存复制失败，丢弃缓存
                    LruCacheManager.remove(LruCacheManager.open("KYRing"), param.id)
                } else {
                    LogUtil2.info("JsVideoModel", "Has Record & File Success")
                    realCallback?.invoke(1,0,100,null)
                    if (telephonyManager.activeModemCount > 1) {
                        onTypeDialog(file)
                    } else {
                        ringFile = file
                        this.onSetRingTypeTask(1)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the coroutine ends as cancelled instead of
                // reporting -2000.
                throw e
            } catch (e: Exception) {
                LogUtil2.error("JsVideoModel", "record Error " + e.message)
                setRingWorking.set(false)
                callback.invoke(-2000, 0, 0, null)
            } finally {
                recordIS?.closeQuietly()
            }
            return
        }
        // checkParam has already rejected a downloadUrl for which Box.isNull holds.
        val downloadUrl = param.downloadUrl!!
        val baseUrl = setVideoSource.countBaseUrl(downloadUrl)
        if (Box.isNull(baseUrl)) {
            LogUtil2.info("JsVideoModel", "downloadUrl Host Empty")
            _toast.emit(R.string.video_ring_set_fail)
            setRingWorking.set(false)
            callback.invoke(-2000, 0, 0, null)
            return
        }
        if (!NetWorkUtil.isNetworkAvailable(this.getApplication())) {
            LogUtil2.info("JsVideoModel", "NetWork Error")
            _toast.emit(R.string.network_down_tip)
            setRingWorking.set(false)
            callback.invoke(-20001, 0, 0, null)
            return
        }

        var totalSize = 0
        var percent = 0
        var percentCheckOver100 = false
        // Progress starts at 0 and the caller gets status 2 before the request is made.
        _progress.emit(0)
        realCallback?.invoke(2,0,0,null)
        try {
            val videoDownloadApi = setVideoSource.countClient("https://$baseUrl")
            val url = setVideoSource.countUrl(downloadUrl, baseUrl!!)
            val responseBody = videoDownloadApi.download(url)
            val stream = responseBody.byteStream()
            realCallback?.invoke(4, 0, percent, null)
            // The lambda receives each read's byte count. With param.size 2,000,000 and a running
            // total of 50,000, per = 50,000 * 100 / 2,000,000 = 2. A value is reported only when
            // it is at least one point above the last one, and it is logged only when one read
            // moves it by 10 or more points. At 100 it is reported once, and later reads are
            // ignored. The emits are launched into viewModelScope because this lambda cannot
            // suspend.
            val success = LruCacheManager.saveBufferedStream(LruCacheManager.open("KYRing"), param.id, stream) {  read ->
                if (param.size > 0 && read >= 0) {

                    totalSize += read
                    val per = (totalSize * 100 / param.size).toInt()
                    if (!percentCheckOver100){
                        if (per >= 100){
                            percentCheckOver100 = true
                            LogUtil2.info("JsVideoModel", "Percent 100")
                            viewModelScope.launch { _progress.emit(100) }
                            realCallback?.invoke(4, 0,  100, null)
                        }else{
                            if (per >= (percent + 1)){
                                if (per >= (percent + 10)){
                                    LogUtil2.info("JsVideoModel", "Percent $per")
                                }
                                percent = per
                                viewModelScope.launch { _progress.emit(per) }
                                realCallback?.invoke(4, 0,  percent, null)
                            }
                        }
                    }
                }
            }
            // A false result logs "Download Fail" and falls through to the shared failure report
            // at the end.
            if (success) {
                var copyStream: InputStream? = null
                var inputStream: InputStream? = null
                try {
                    // The first stream is only checked for null; the copy reads from the second
                    // stream opened below.
                    inputStream = LruCacheManager.getInputStream(LruCacheManager.open("KYRing"), param.id)
                    if (inputStream == null) {
                        LogUtil2.info("JsVideoModel", "Download Success But Cache Error")
                        _toast.emit(R.string.video_ring_set_fail)
                        setRingWorking.set(false)
                        callback.invoke(-2000, 0, 100, null)
                    } else {
                        copyStream = LruCacheManager.getInputStream(LruCacheManager.open("KYRing"), param.id)
                        if (copyStream == null) {
                            LogUtil2.info("JsVideoModel", "Download Success But Write Error")
                            _toast.emit(R.string.video_ring_set_fail)
                            setRingWorking.set(false)
                            callback.invoke(-2000, 0, 100, null)
                        } else if (!setVideoSource.countFileByCopy(file, copyStream) || !file.exists() || file.length() <= 0) {
                            LogUtil2.info("JsVideoModel", "Download Cache To File Error")
                            _toast.emit(R.string.video_ring_set_fail)
                            callback.invoke(-2000, 0, 100, null)
                            setRingWorking.set(false)
                            LruCacheManager.remove(LruCacheManager.open("KYRing"), param.id)
                        } else {
                            LogUtil2.info("JsVideoModel", "Download & Cache Success")
                            realCallback?.invoke(1, 0,  100, null)
                            LogUtil2.info("JsVideoModel", "Download & File Success")
                            if (telephonyManager.activeModemCount > 1) {
                                onTypeDialog(file)
                            } else {
                                ringFile = file
                                this.onSetRingTypeTask(1)
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (throwable: Throwable) {
                    LogUtil2.error("JsVideoModel", "Download copy File And set ring Error " + throwable.message)
                    setRingWorking.set(false)
                    callback.invoke(-2000, 0, 100, null)
                } finally {
                    // Both cache streams are closed whichever branch ran.
                    copyStream?.let { it?.closeQuietly() }
                    inputStream?.let { it?.closeQuietly() }
                }
                return
            } else {
                LogUtil2.info("JsVideoModel", "Download Fail")
                _toast.emit(R.string.video_ring_set_fail)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            // The exception message is base64-encoded before it is logged.
            LogUtil2.error("JsVideoModel", "Download Error ${throwable.message.base64Encode()}")
            _toast.emit(R.string.video_ring_set_fail)
        }

        // Reached after a failed download or a thrown error. It releases the flag and reports
        // -2000 with the last percent that was reached.
        setRingWorking.set(false)
        callback.invoke(-2000, 0, percent, null)
    }

    /**
     * With an empty videoName, id "abc" and a URL ending "v.mp4?x=1", the tail is ".mp4" and the
     * result is <external storage>/videoRing/abc.mp4. The folder is created if it is missing.
     */
    private fun countTargetFile(param: WebRingParam): File {
        val tail = setVideoSource.countTailFromUrl(param.downloadUrl!!)
        val targetName = "${param.videoName?.takeIf { it.isNotEmpty() } ?: param.id}$tail"
        val innerPath = Environment.getExternalStorageDirectory().toString() + "/videoRing"
        val fileExist = File(innerPath)
        if (!fileExist.exists()) {
            fileExist.mkdirs()
        }
        return File(innerPath + File.separator + targetName)
    }

    /**
     * Canonical paths resolve ".." and links. The separator in the prefix stops a sibling such as
     * "videoRing2" from matching. An I/O error counts as outside the folder.
     */
    private fun isInRingFolder(file: File): Boolean {
        return try {
            val basePath = File(Environment.getExternalStorageDirectory().toString() + "/videoRing").canonicalPath
            file.canonicalPath.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }


    private val _progress = MutableSharedFlow<Int>()
    val progress = _progress.asSharedFlow()

    private val _typeDialog = MutableSharedFlow<List<DialogListItem>>()
    internal val typeDialog = _typeDialog.asSharedFlow()

    /**
     * input is passed through as the ring type argument, and the working flag is cleared in both
     * branches.
     */
    fun onSetRingTypeTask(input: Int) {
        LogUtil2.info("JsVideoModel", "$input")
        viewModelScope.launch {
            if (ringFile != null) {
                this@JsVideoModel.isSetRing = true
                this@JsVideoModel.callback?.invoke(0, input, 100, this@JsVideoModel.ringFile)
            } else {
                LogUtil2.info("JsVideoModel", "SetRing File Empty")
                // Emits a raw resource id, then reports status 0 with no file.
                _toast.emit(2132018117)
                this@JsVideoModel.callback?.invoke(0, 0, 100, null)
            }
            this@JsVideoModel.setRingWorking.set(false)
        }
    }

    /**
     * Only an active run (flag goes from true to false) is cancelled and reported as 3; otherwise
     * Int.MIN_VALUE is reported.
     */
    fun onStopSetRingTask(result: (Int) -> Unit) {
        if (!this.setRingWorking.compareAndSet(true, false)) {
            result.invoke(Int.MIN_VALUE)
        } else {
            this.setRingWorkJob?.cancel()
            result.invoke(3)
        }
    }

    /**
     * Stores the file for onSetRingTypeTask and offers two items with ids "1" and "2". The working
     * flag is left set.
     */
    @SuppressLint("SuspiciousIndentation")
    private suspend fun onTypeDialog(file: File) {
        this.ringFile = file
        val arrayList = ArrayList<DialogListItem>()
        val string = getApplication<ThemeManagerApp>().getString(R.string.menu_right)
        arrayList.add(DialogListItem(string, "1"))
        val string2 = getApplication<ThemeManagerApp>().getString(R.string.both)
        arrayList.add(DialogListItem(string2, "2"))
        _typeDialog.emit(arrayList)
        LogUtil2.info("JsVideoModel", "onTypeDialog Send")
    }

    private val _toast = MutableSharedFlow<Any>()
    val toast = _toast.asSharedFlow()
}
