/*
 * Base activity for ringtone screens that previews audio and runs ringtone-setting flows driven by
 * a shared JsModel. A subclass creates the ExoPlayer through initExoPlayer. playMusic then plays a
 * given URL directly, or fetches an audition URL over RxJava when none is given, and
 * playerListener forwards player states to PlayStateModel. onCreate starts collectors on JsModel
 * streams, and each collector acts only while isNowAc holds, showing progress, type dialogs,
 * toasts or auth dialogs, or closing the screen. The lifecycle callbacks tie it together: onStart
 * registers for audio focus, onStop stops playback and releases focus, and onDestroy releases the
 * player.
 */
package com.hihonor.android.thememanager

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.res.GetAudiTionBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetAudiTionResBean
import com.hihonor.android.thememanager.logic.web.ac.WebRingAC
import com.hihonor.android.thememanager.logic.web.js.WebCommonMethod
import com.hihonor.android.thememanager.logic.web.mate.WebRingParam
import com.hihonor.android.thememanager.logic.web.model.JsModel
import com.hihonor.android.thememanager.logic.web.model.PlayStateModel
import com.hihonor.android.thememanager.ringtone.RingtoneSettingBottomSheet
import com.hihonor.android.thememanager.search.entity.RingToneBean
import com.hihonor.android.thememanager.utils.AudioFocusUtils
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AIMagicClickInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable as DisposableResource
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.ExceptionLogger2
import unnamed.HttpUtils
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.schedulers.Schedulers

/**
 * Implements the audio focus callbacks so that a permanent focus loss stops playback, while
 * transient losses are ignored.
 */
open class RingToneActivity : CountActivity(), AudioFocusUtils.OnAudioFocusListener {
    /**
     * Set in onCreate when a saved state exists, then consumed once in onResumeFragments and reset
     * to false.
     */
    private var isRecreated = false

    /**
     * Stays null until a subclass calls initExoPlayer, and is set back to null in onDestroy. Every
     * use is null-safe, and onStart and onStop skip audio focus work while it is null.
     */
    private var player: ExoPlayer? = null

    private val jsModel: JsModel by lazy {
        Box.viewModelX(this, JsModel::class.java)
    }
    private val playStateModel: PlayStateModel by lazy {
        Box.viewModelX(this, PlayStateModel::class.java)
    }

    /**
     * Holds the latest audition request. A non-disposed value means a request is still in flight,
     * which isGetAudiTion and stop both check and cancel.
     */
    private var disposable: DisposableResource? = null

    /**
     * Keeps repeated progress events from stacking dialogs. It is set when the progress dialog is
     * shown and cleared on hideLoading, toasts and a chosen ring type.
     */
    protected var hasJsProgress = false

    /**
     * While true, the next toast with resource id 2132018119 is swallowed and the flag is cleared.
     * Only onJsToast reads or writes it.
     */
    private var ringToneLocal = false

    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            LogHelper.logValue(playbackState, "playbackState() = ", TAG)
            // ExoPlayer states 1 (idle) and 2 (buffering) are not forwarded. Callers already post
            // 2 themselves before prepare, so only 3 (ready) and 4 (ended) reach the model from
            // here.
            if (playbackState != 2 && playbackState != 1) {
                playStateModel.playStateChanged(playbackState)
            }
        }

        override fun onPlayerError(playbackException: PlaybackException) {
            LogUtil2.info(TAG, "onPlayerError() E = $playbackException")
            ThemeHelper.showToastNow(getString(2132017916))
            // An error is reported as 4, the same value as ended, so observers treat it as
            // playback finished.
            playStateModel.playStateChanged(4)
        }
    }

    protected fun initExoPlayer() {
        val exoPlayer: ExoPlayer = ExoPlayer.Builder(this).build()
        // playWhenReady means a later prepare() alone starts playback once buffering completes.
        exoPlayer.playWhenReady = true
        player = exoPlayer
        exoPlayer.addListener(playerListener)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        onModel()
        isRecreated = bundle != null
    }

    private fun onModel() {
        // Collection stays active from CREATED onward, so an instance that is in the background
        // still receives events. isNowAc filters them so that only the top activity, or a
        // WebRingAC, reacts.
        val coroutineState = Lifecycle.State.CREATED
        lifecycleScope.launch {
            repeatOnLifecycle(coroutineState) {
                jsModel.progress.collect {
                    if (it != null) {
                        if (isNowAc()) {
                            this@RingToneActivity.onJsProgress()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(coroutineState) {
                jsModel.typeDialog.collect {
                    if (it != null) {
                        if (isNowAc()) {
                            this@RingToneActivity.onJsTypeDialog(it)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(coroutineState) {
                jsModel.toast.collect {
                    if (isNowAc()) {
                        this@RingToneActivity.onJsToast(it)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(coroutineState) {
                jsModel.close.collect {
                    if (it != null) {
                        if (isNowAc()) {
                            this@RingToneActivity.finish()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(coroutineState) {
                jsModel.chooseRingSetTypeDialog.collect {
                    if (it != null) {
                        if (isNowAc()) {
                            this@RingToneActivity.onChooseRingSetTypeDialog(it)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(coroutineState) {
                jsModel.hideLoading.collect {
                    if (isNowAc()) {
                        MashupDialogManager.getInstance().hideProgressDialog()
                    }
                    // Reset even when this activity is not current, so a later progress event can
                    // show the dialog again.
                    hasJsProgress = false
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(coroutineState) {
                jsModel.showRingAuthDialog.collect {
                    if (isNowAc()) {
                        this@RingToneActivity.onShowRingAuthDialog(it)
                    }
                }
            }
        }
    }

    /**
     * Charge "1" sends the user to a web page after choosing ring types. Any other value applies
     * the ring directly through WebCommonMethod.
     */
    fun setRing(bean: RingToneBean) {
        if (bean.charge == "1") {
            val checkStringNullable: String = bean.rtstH5.orEmpty()
            // An empty rtstH5 ends the flow with a toast, before any type dialog is requested.
            if (TextUtils.isEmpty(checkStringNullable)) {
                LogUtil2.info(TAG, "rtstH5 is empty")
                ThemeHelper.showToastNow(getString(2132017915))
                return
            }
            // The callback receives the chosen type ids, and an empty list opens nothing. For
            // example, [1, 3] appends "&honorSetRingType=1,3", so rtstH5 must already carry a
            // query string.
            jsModel.onChooseRingSetTypeTask { list ->
                if (list.isEmpty()) {
                    return@onChooseRingSetTypeTask
                }
                var url =
                    checkStringNullable + "&honorSetRingType=" + list.joinToString(",")
                ARouter.getInstance().build("/theme/WebAC")
                    .withInt("web_intent_mode", 2).withString("web_intent_url", url)
                    .navigation()
            }
        } else {
            // A missing rtmd5 is replaced by the current time in milliseconds as a string, so
            // WebRingParam always gets a non-null value.
            val md5Nullable = bean.rtmd5 ?: System.currentTimeMillis().toString()
            val webRingParam = WebRingParam(
                "apply",
                bean.rturl,
                null,
                bean.id,
                HttpUtils.parseToLong(bean.rtsz),
                md5Nullable,
                bean.id,
                bean.title
            )
            val mActivity = this
            // Skips the apply step when the activity is already finishing.
            if (!mActivity.isFinishing) {
                val webCommonMethod = WebCommonMethod()
                val activity = mActivity
                webCommonMethod.applyRing(
                    webRingParam,
                    jsModel,
                    activity,
                    false
                )
            }
        }
    }

    /**
     * Same routing as the charged setRing branch, except that crbtH5 is opened unchanged and no
     * ring types are requested.
     */
    fun setVideoRingTone(bean: RingToneBean) {
        val crbth5 = bean.crbtH5.orEmpty()
        if (TextUtils.isEmpty(crbth5)) {
            LogUtil2.info(TAG, "crbtH5 is empty")
            ThemeHelper.showToastNow(getString(2132017915))
            return
        }
        ARouter.getInstance().build("/theme/WebAC")
            .withInt("web_intent_mode", 2)
            .withString("web_intent_url", crbth5)
            .navigation()
    }

    /**
     * Fetches the audition URL for id and plays it, or reports state 4 with a toast on failure.
     */
    @SuppressLint("CheckResult")
    private fun getAudiTion(id: String) {
        try {
            if (TextUtils.isEmpty(id)) {
                LogUtil2.info("RingToneActivity", "id is empty")
                ThemeHelper.showToastNow(getString(2132017915))
                return
            }
            // Cancels any earlier request so that only the latest id's response can start
            // playback.
            disposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            // Posts 2, matching the player's buffering value, before the request starts.
            playStateModel.playStateChanged(2)
            // The request goes through the CACHE_ELSE_NET policy, runs and unsubscribes on the io
            // scheduler, and delivers its result on the main thread.
            val observable =
                NetHelper.getAudiTion(
                    GetAudiTionBodyBean(OnlineConfigData.requestSign(), id),
                    Const.Cache.CACHE_ELSE_NET
                ).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
            this.disposable = observable.subscribe(
                { audiTionResBean: GetAudiTionResBean ->
                    if (!isPlaying()) {
                        if (audiTionResBean.isSuccess && !TextUtils.isEmpty(audiTionResBean.audiourl)) {
                            AudioFocusUtils.requestAudioFocus(this)
                            player?.setMediaItem(MediaItem.fromUri(audiTionResBean.audiourl))
                            player?.prepare()
                        } else {
                            playStateModel.playStateChanged(4)
                            ThemeHelper.showToastNow(getString(2132017916))
                            LogUtil2.info("RingToneActivity", "audiTionResBean $audiTionResBean")
                        }
                    }
                },
                { e: Throwable? ->
                    playStateModel.playStateChanged(4)
                    ThemeHelper.showToastNow(getString(2132018432))
                    LogUtil2.error("RingToneActivity", "Error in getAudiTion", e)
                }
            )
        } catch (e: Throwable) {
            playStateModel.playStateChanged(4)
            ThemeHelper.showToastNow(getString(2132018432))
            LogUtil2.error("RingToneActivity", "Error in getAudiTion", e)
        }
    }

    override fun onAudioFocusGain() {
    }

    override fun onAudioFocusLostTransient() {
    }

    override fun onAudioFocusLostTransientCanDuck() {
    }

    /**
     * A permanent loss of focus stops playback and any pending request.
     */
    override fun onAudioFocusLost() {
        stop()
    }

    /**
     * Does more than query: a pending request is also cancelled and state 4 is posted. A first
     * call during a fetch returns true, and a second call then returns false.
     */
    fun isGetAudiTion(): Boolean {
        val isGettintAudiTuon = disposable?.isDisposed?.not()
        disposable?.let {
            if (!it.isDisposed) {
                playStateModel.playStateChanged(4)
                it.dispose()
            }
        }
        return isGettintAudiTuon == true
    }

    fun stop() {
        try {
            // The work is posted to viewModelScope on Main, so it runs after the current
            // main-thread task. State 4 is posted only when a player exists.
            jsModel.viewModelScope.launch(Dispatchers.Main) {
                disposable?.let {
                    if (!it.isDisposed) {
                        LogUtil2.info("RingToneActivity", "dispose")
                        it.dispose()
                    }
                }
                if (player != null) {
                    playStateModel.playStateChanged(4)
                    player?.stop()
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.log("stop error  ", LogUtil2.printException(e), "RingToneActivity")
        }
    }

    /**
     * Shows the progress dialog only once until hasJsProgress is cleared.
     */
    fun onJsProgress() {
        if (!hasJsProgress) {
            hasJsProgress = true
            MashupDialogManager.getInstance().showProgressDialog(this, 66)
        }
    }

    /**
     * The chosen list is forwarded with !!, so the dialog callback must not deliver null. Clearing
     * hasJsProgress afterwards lets the next progress event show its dialog.
     */
    internal fun onJsTypeDialog(typeList: List<Int>) {
        MashupDialogManager.getInstance().hideProgressDialog()
        MashupDialogManager.getInstance().createRingDialog(
            this,
            typeList,
            { list ->
                jsModel.onSetRingTypeTask(list!!)
                hasJsProgress = false
            }
        )
    }

    /**
     * Unlike onJsTypeDialog, this neither hides the progress dialog nor clears hasJsProgress.
     */
    fun onChooseRingSetTypeDialog(typeList: List<Int>) {
        MashupDialogManager.getInstance().createRingDialog(
            this,
            typeList,
            { list ->
                jsModel.onChooseRingSetTypeDialogTask(list!!)
            }
        )
    }

    /**
     * A WebRingAC always counts as current. Any other activity counts only when ActivityMgr
     * reports it as the last activity.
     */
    fun isNowAc(): Boolean {
        return (this is WebRingAC) || (ActivityMgr.getLastActivity() == this)
    }

    /**
     * Null is ignored. An Int is treated as a string resource id, and a String is shown unless
     * Box.isNull rejects it. Any other type only hides the progress dialog and clears the flag.
     */
    internal fun onJsToast(dialogOrToast: Any?) {
        if (dialogOrToast == null) {
            return
        }
        if (ringToneLocal) {
            if (dialogOrToast == 2132018119) {
                ringToneLocal = false
                return
            }
        }
        MashupDialogManager.getInstance().hideProgressDialog()
        if (dialogOrToast is Int) {
            ThemeHelper.showToastNow(getString(dialogOrToast))
        } else if (dialogOrToast is String) {
            if (!com.hihonor.android.magicui.box.Box.isNull(dialogOrToast)) {
                ThemeHelper.showToastNow(dialogOrToast)
            }
        }
        hasJsProgress = false
    }

    /**
     * After recreation, a RingtoneSettingBottomSheet restored by the fragment manager is dismissed
     * once. State loss is allowed because this can run near state saving.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        if (isRecreated) {
            val fragment = supportFragmentManager.findFragmentByTag("RingtoneSettingBottomSheet")
            if (fragment is RingtoneSettingBottomSheet) {
                fragment.dismissAllowingStateLoss()
            }
            isRecreated = false
        }
    }

    override fun onStart() {
        if (player != null) {
            // The focus listener is registered only when a player exists, before super.onStart.
            AudioFocusUtils.setOnAudioFocusListener(this)
        }
        super.onStart()
    }

    override fun onStop() {
        if (player != null) {
            // Stopping here also cancels an in-flight audition request, so nothing starts while
            // the activity is not visible.
            stop()
            AudioFocusUtils.releaseAudioFocus()
        }
        super.onStop()
    }

    override fun onDestroy() {
        jsModel.onDestroyTask()
        // The ringtone service is unbound only when jsModel reports that a ring was set.
        if (jsModel.isSetRing) {
            ThemeRingtoneAidlUtils.unBindService(this)
        }
        // The listener is removed before stop so teardown callbacks never reach playStateModel.
        // Setting the field to null then turns later playback calls into no-ops.
        player?.removeListener(playerListener)
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
    }

    /**
     * When offline, only a toast is shown. Otherwise current playback is stopped, and an empty url
     * falls back to fetching the audition URL for id.
     */
    fun playMusic(url: String, id: String) {
        try {
            if (NetWorkUtil.isNetworkAvailable(this)) {
                val player: ExoPlayer? = player
                if (player != null) {
                    // Stops only when buffering (2) or ready (3), so idle or ended players are
                    // left alone.
                    if (player.playbackState == 2 || player.playbackState == 3) {
                        player.stop()
                    }
                }
                if (TextUtils.isEmpty(url)) {
                    getAudiTion(id)
                } else {
                    // With a direct url, state 2 is posted and focus requested before prepare,
                    // mirroring the success path of getAudiTion.
                    playStateModel.playStateChanged(2)
                    AudioFocusUtils.requestAudioFocus(this)
                    player?.setMediaItem(MediaItem.fromUri(url))
                    player?.prepare()
                }
            } else {
                ThemeHelper.showToastNow(getString(2132018768))
            }
        } catch (e: Throwable) {
            ErrorLogger.log("playMusic failE=", LogUtil2.printException(e), "RingToneActivity")
        }
    }

    fun onShowRingAuthDialog(number: String) {
        ExposureReporter.getInstance().ringAuthorizationDialogExposure()
        MashupDialogManager.getInstance().createRingAuthorizationDialog(
            this,
            number,
            { dialogInterface ->
                jsModel.onRingAuthResultTask(
                    false,
                    number
                )
                ClickReportHelper.getInstance().ringAuthorizationDialogClickEvent(false)
            },
            { view, i ->
                jsModel.onRingAuthResultTask(
                    true,
                    number
                )
                ClickReportHelper.getInstance().ringAuthorizationDialogClickEvent(true)
            }
        )
    }

    /**
     * Returns true only when the player exists and is buffering (2) or ready (3). The disposed
     * flag is only logged and does not affect the result.
     */
    fun isPlaying(): Boolean {
        disposable?.let {
            ExceptionLogger2.logFlag(" it.isDisposed  ", "RingToneActivity", it.isDisposed)
        }
        if ((player == null || player?.playbackState != 2) &&
            (player == null || player?.playbackState != 3)
        ) {
            return false
        }
        return true
    }

    /**
     * Maps the clicked view id to a report type of 1, 2 or 3, numerically the EVENT_TYPE
     * constants. Any other id leaves 0, and nothing is reported.
     */
    fun ringToneClick(showReportBean: AIMagicClickInfo, v: View, bean: RingToneBean, srcID: String?) {
        var i = 0
        when (v.id) {
            2131364184 -> i = 2
            2131364723 -> i = 1
            2131364845, 2131364847 -> i = 3
        }

        if (i > 0) {
            ClickReportHelper.getInstance()
                .ringToneClick(showReportBean, i, 1, srcID)
        }
    }

    companion object {
        const val TAG = "RingToneActivity"
        const val EVENT_TYPE_AUDI = 1
        const val EVENT_TYPE_RING = 2
        const val EVENT_TYPE_CAI = 3
    }
}
