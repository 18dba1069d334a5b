/*
 * Links app-wide EventBus events with the host fragment's lifecycle for the bathmos screen.
 * onCreate registers this observer and onDestroy unregisters it. In between, onEvent dispatches
 * each EventActionBean by its flag, mostly by re-posting it as a fragment result on iJsFragment's
 * fragment. It also records state (a held role-change message, a deferred reload, H5 loaded,
 * fragment visible) that onResume acts on later. It also runs the overlay-permission flow: a
 * dialog, the system settings screen, and on return either starting the pendant or telling the
 * page it stays off.
 */
package com.wx.desktop.bathmos.logic.observer

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.misadex.download.IDownloadApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.interfaces.IJsFragment
import com.wx.desktop.bathmos.logic.LiveBgManager
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.lang.ref.WeakReference
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppExecutors
import unnamed.CommonDialog
import io.reactivex.disposables.Disposable as DisposableResource
import org.greenrobot.eventbus.EventBus
import unnamed.PingCtUtil
import unnamed.SendEventHelper
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.MaybeEmitter
import unnamed.SpUtils
import io.reactivex.schedulers.Schedulers

/**
 * Packs type, code and msg as key pairs that callers spread into bundleOf; for example (12, -1,
 * "x") becomes type=12, code=-1, msg="x".
 */
fun pairData(type: Int, code: Int, msg: String): Array<Pair<String, Any>> {
    return arrayOf(
        "type" to type,
        "code" to code,
        "msg" to msg
    )
}

/**
 * jsApi is held weakly, so JS calls made through it are skipped once its target is gone.
 */
class BathMosEventObserver(
    private val iJsFragment: IJsFragment,
    private val jsApi: WeakReference<IBathJsApi>,
    private val sessionViewModel: SessionViewModel
) : DefaultLifecycleObserver {

    /**
     * These strings serve both as EventBus event flags and as fragment result keys; HASH_CODE is
     * the bundle key for the loaded page's hash.
     */
    companion object {
        const val HASH_CODE = "hash_code"
        const val BATH_DOWNLOAD_ENGINE = "bath_download_engine"
        const val SHOW_AUTHORITY_EVENT = "show_authority_event"
        const val HIDE_AUTHORITY_EVENT = "hide_authority_event"
        const val H5_BACK_FINISH = "h5_back_finish"
        const val CHECK_WEBSOCKET_STATE = "check_websocket_state"
        const val H5_LOAD_FINISH = "h5_load_finish"
        const val H5_FAIL = "h5_fail"
        private const val TAG = "BathMosEventObserver"
        const val OPEN_SYSTEM_OVER = "open_system_over"
        // 设置壁纸
        const val BATH_SET_WALLPAPER = "bath_set_wallpaper"
        // 设置壁纸结束
        const val BATH_SET_WALLPAPER_END = "bath_set_wallpaper_end"
    }

    /**
     * Message from a BATHMOS_REFRESH event, held until onResume after the H5 page has loaded;
     * showRoleChangeDialog and onDestroy clear it.
     */
    private var eventOtherProcessMsg: String? = null
    /**
     * Disposable of the latest pending-role-change query, disposed in onDestroy.
     */
    private var pendingRolePlanRx: DisposableResource? = null
    /**
     * Set just before the overlay settings screen opens, so the next onResume checks the
     * permission result once.
     */
    private var gotoSystemOver = false
    private var isFragmentVisible = false
    /**
     * Set when a socket reconnect was requested while bathmos was not visible; onResume performs
     * the reconnect and clears the flag.
     */
    private var isNeedReloadNative = false
    /**
     * Set once an H5 load-finish event arrives; it gates role-change handling in onResume.
     */
    private var isLoadH5Finish = false

    /**
     * Runs the pending-role-change lookup on the io scheduler and handles its result on the
     * Android main thread; nothing reaches onSuccess when no message is pending.
     */
    private fun doPendingChangeRolePlan() {
        Maybe.create<String> { emitter -> pendingChangeRolePlanEmitter(emitter) }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MaybeObserver<String> {
                    override fun onSuccess(pendingRoleChangeMsgInfo: String) {
                        try {
                            // The pending message is JSON with a msg string and an int roleId; a
                            // missing field or non-JSON text throws and is only logged.
                            val jobj = JSONObject(pendingRoleChangeMsgInfo)
                            val msg = jobj.getString("msg")
                            val targetRoleId = jobj.getInt("roleId")
                            val nowRoleID = SpUtils.getRoleID()
                            // Acts only when the target role is still the current one.
                            if (nowRoleID == targetRoleId) {
                                showRoleChangeDialog(false,msg)
                            }
                        } catch (e: Throwable) {
                            ModuleSharedComponents.logger.e(TAG, "onSuccess: ", e)
                        }
                    }

                    override fun onError(e: Throwable) {
                        ModuleSharedComponents.logger.e(TAG, "onError: ", e)
                    }

                    override fun onComplete() {
                        ModuleSharedComponents.logger.d(TAG, "onComplete: ")
                    }

                    override fun onSubscribe(d: DisposableResource) {
                        pendingRolePlanRx = d
                    }
                })
    }

    /**
     * Clears the stored pending role change unconditionally, then consumes the pending toast
     * message: an empty one completes the Maybe; otherwise it is cleared from storage before being
     * emitted, so it is delivered at most once.
     */
    private fun pendingChangeRolePlanEmitter(emitter: MaybeEmitter<String>) {
        ModuleSharedComponents.logger.i(TAG, "doPendingChangeRolePlan: 清除待切换任务，由小窝处理。 ")
        SpUtils.savePendingRoleChange(null)
        val msg = SpUtils.getPendingToastMsg()
        if (TextUtils.isEmpty(msg)) {
            emitter.onComplete()
        } else {
            SpUtils.setPendingToastMsg(null)
            emitter.onSuccess(msg)
        }
    }

    private fun bathVisible(visible: Boolean) {
        IBathmosApi.get().setBathMosVisible(visible)
    }

    private fun handleBathmosH5LoadFailed(event: EventActionBean) {
        // eventData must be a Bundle; the cast throws otherwise.
        val bundle = event.eventData as Bundle
        // Missing type and code default to -1, and a missing msg defaults to "no message".
        val type = bundle.getInt("type", -1)
        val code = bundle.getInt("code", -1)
        val msg = bundle.getString("msg") ?: "no message"
        val pairs = pairData(
                type, code, msg
        )
        // Results are delivered only while the fragment is attached; events arriving at other
        // times are dropped.
        if (!iJsFragment.fragment().isAdded) {
            return
        }
        iJsFragment.fragment().setFragmentResult(H5_FAIL, bundleOf(*pairs))
    }

    private fun handleBathmosH5LoadFinish(event: EventActionBean) {
        // The fragment result is posted through AppExecutors.main(), while isLoadH5Finish below is
        // set right away on the calling thread.
        AppExecutors.main().execute {
            if (!iJsFragment.fragment().isAdded) {
                return@execute
            }
            val bundle = Bundle()
            // jsonData carries the page hash; it is added under HASH_CODE only when non-empty,
            // otherwise an empty bundle is sent.
            val hashCode = event.jsonData
            if (!TextUtils.isEmpty(hashCode)) {
                bundle.putString(HASH_CODE, hashCode)
            }
            iJsFragment.fragment().setFragmentResult(H5_LOAD_FINISH, bundle)
        }
        isLoadH5Finish = true
    }

    /**
     * Handles a refresh request carried in a Bundle. A message without now is held for onResume
     * and the role's holiday resources are requested. With now, the socket reconnects at once if
     * bathmos is visible, or the reconnect is deferred to onResume. For example, msg="hi",
     * now=false holds "hi"; msg="hi", now=true takes the reconnect path; an empty msg with
     * now=false does nothing.
     */
    private fun handleBathmosRefresh(event: EventActionBean) {
        val eventData = event.eventData
        if (eventData is Bundle) {
            // role_id falls back to the current role stored in SpUtils.
            val roleId = eventData.getInt("role_id", SpUtils.getRoleID())
            val from = eventData.getString("from", null)
            val msg = eventData.getString("msg", null)
            val now = eventData.getBoolean("now", false)
            ModuleSharedComponents.logger.i(TAG, "onEvent: roleId=$roleId" +
                    ",from=$from" +
                    ",now=$now msg=$msg")
            if (!TextUtils.isEmpty(msg) && !now) {
                eventOtherProcessMsg = msg
                LiveBgManager.getHolidayRes(roleId)
            } else if (now) {
                if (!iJsFragment.fragment().isAdded) {
                    return
                }
                // Reconnecting applies only when the fragment is a NativeBathMosFragment; the safe
                // cast skips other fragments.
                if (IBathmosApi.get().isBathmosVisible()) {
                    (iJsFragment.fragment() as? NativeBathMosFragment)?.reconnectSocket()
                } else {
                    isNeedReloadNative = true
                }
            }
        }
    }


    /**
     * EventBus calls this for every posted EventActionBean while this observer is registered, and
     * with the default thread mode it runs on the posting thread. Flags are compared with
     * TextUtils.equals, so a null flag matches nothing and falls to the empty else branch.
     */
    @SuppressLint("CheckResult")
    @Subscribe
    fun onEvent(event: EventActionBean) {
        ModuleSharedComponents.logger.d(TAG, "event ${event.eventFlag}")
        when {
            TextUtils.equals(event.eventFlag, "BATHMOS_REFRESH") -> {
                handleBathmosRefresh(event)
            }

            TextUtils.equals(event.eventFlag, H5_LOAD_FINISH) -> {
                handleBathmosH5LoadFinish(event)
            }

            TextUtils.equals(event.eventFlag, H5_FAIL) -> {
                handleBathmosH5LoadFailed(event)
            }

            TextUtils.equals(event.eventFlag, H5_BACK_FINISH) -> {
                if (!iJsFragment.fragment().isAdded) {
                    return
                }
                iJsFragment.fragment().setFragmentResult(H5_BACK_FINISH, Bundle.EMPTY)
            }

            TextUtils.equals(event.eventFlag, OPEN_SYSTEM_OVER) -> {
                startSystemOver()
            }
            TextUtils.equals(event.eventFlag, BATH_DOWNLOAD_ENGINE) -> {
                // Forwards the event's Bundle unchanged as the BATH_DOWNLOAD_ENGINE result; the
                // cast runs before the attached check.
                val bundle = event.eventData as Bundle
                if (!iJsFragment.fragment().isAdded) {
                    return
                }
                iJsFragment.fragment().setFragmentResult(BATH_DOWNLOAD_ENGINE, bundle)
            }
            TextUtils.equals(event.eventFlag, "account_logout") -> {
                // Logout detaches download UI listeners, pauses all downloads in a background
                // coroutine, notifies the fragment, and destroys the session with true.
                IDownloadApi.get().clearUiBondListeners()
                ContextUtil.getApp().ioScope.launch {
                    IDownloadApi.get().pauseAll()
                }
                iJsFragment.fragment().setFragmentResult("account_logout", Bundle.EMPTY)
                sessionViewModel.destroy(true)
            }

            //检测websocket连接状态
            TextUtils.equals(event.eventFlag, CHECK_WEBSOCKET_STATE) -> {
                iJsFragment.fragment().setFragmentResult(CHECK_WEBSOCKET_STATE, Bundle.EMPTY)
            }
            TextUtils.equals(event.eventFlag, SHOW_AUTHORITY_EVENT) -> {
                // The authority prompt is forwarded only while the fragment is between onResume
                // and onStop; the hide event is forwarded regardless.
                if (!isFragmentVisible) return
                iJsFragment.fragment().setFragmentResult(SHOW_AUTHORITY_EVENT, Bundle.EMPTY)
            }
            TextUtils.equals(event.eventFlag, HIDE_AUTHORITY_EVENT) -> {
                iJsFragment.fragment().setFragmentResult(HIDE_AUTHORITY_EVENT, Bundle.EMPTY)
            }
            else -> {}

        }
    }




    /**
     * Only logs and, when immediately is true, clears both the held message and the stored pending
     * toast message; with an empty held message it does nothing.
     */
    private fun showRoleChangeDialog(immediately: Boolean, msg: String) {
        if (!TextUtils.isEmpty(eventOtherProcessMsg)) {
            ModuleSharedComponents.logger.i(TAG, "eventOtherProcessMsg is $eventOtherProcessMsg msg $msg")
            if (immediately) {
                eventOtherProcessMsg = null
                SpUtils.setPendingToastMsg(null)
            }
        }
    }

    /**
     * gotoSystemOver is set before launching, so the next onResume re-checks the overlay
     * permission even if no settings activity could be started; without an activity nothing
     * happens.
     */
    fun openSystemOver() {
        iJsFragment.activity?.let {
            gotoSystemOver = true
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse("package:" + it.packageName)
            try {
                it.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ModuleSharedComponents.logger.e(TAG, e.message)
            }
        }
    }

    /**
     * Shows a confirm dialog for the floating-window permission and tells the page the dialog is
     * up with float_permis_dialog=true; each button resets it to false.
     */
    private fun startSystemOver() {
        iJsFragment.activity?.let {
            val builder = CommonDialog.Builder(it)
            builder.setTitle(R.string.hint)
            builder.setMessage(it.getString(R.string.flaot_permis_msg))
            builder.setPositiveButton(it.resources.getString(R.string.open_btn)) { dialog, which ->
                onSystemOverPositive(this, dialog, which)
            }
            builder.setNegativeButton(it.resources.getString(R.string.cancle)) { dialog, which ->
                onSystemOverNegative(this, dialog, which)
            }
            builder.create().show()
            iJsFragment.callJsAndroidViewState("float_permis_dialog", true)
        }
    }

    /**
     * Waits 300 ms on the app io scope, then opens the settings screen on the main dispatcher.
     */
    private fun onSystemOverPositive(observer: BathMosEventObserver, dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        observer.iJsFragment.callJsAndroidViewState("float_permis_dialog", false)
        ContextUtil.getApp().ioScope.launch {
            delay(300)
            withContext(Dispatchers.Main) {
                observer.openSystemOver()
            }
        }
    }

    /**
     * Declining disables the pendant and brings the page to the foreground without returning to
     * login. It also broadcasts open_or_close_pendant_action with "0".
     */
    private fun onSystemOverNegative(observer: BathMosEventObserver, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        SpUtils.setPendantEnabled(false)
        observer.iJsFragment.callJsAndroidViewState("float_permis_dialog", false)
        val jsonObject = JSONObject()
        jsonObject.put("callBackLoginPage", false)
        observer.jsApi.get()?.callJS("EnterForeground", jsonObject.toString())
        val eventBean = EventActionBean()
        eventBean.eventFlag = "open_or_close_pendant_action"
        eventBean.jsonData = "0"
        SendEventHelper.sendEventData(eventBean)
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Marks the fragment hidden and reports bathmos as not visible through IBathmosApi.
        isFragmentVisible = false
        bathVisible(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        isFragmentVisible = true
        ModuleSharedComponents.logger.i(TAG, "onResume")

        // Performs a socket reconnect that was deferred while bathmos was hidden.
        if (isNeedReloadNative) {
            isNeedReloadNative = false
            (iJsFragment.fragment() as? NativeBathMosFragment)?.reconnectSocket()
        }
        // Role-change handling waits for the H5 page. A held refresh message reloads the
        // background image and is consumed; otherwise the stored pending message is looked up. The
        // elvis branch runs only when the held message is null, because the let block yields Unit.
        if (isLoadH5Finish) {
            eventOtherProcessMsg?.let {
                sessionViewModel.loadBathmosBackgroundImg()
                showRoleChangeDialog(true, it)
            } ?: doPendingChangeRolePlan()
        }


        iJsFragment.activity?.let {
            // Handles the return from the overlay settings screen once. With the permission
            // granted, the pendant starts for the current role and apply type 1 is stored; without
            // it, the page receives isOpenPendantAction "0".
            if (gotoSystemOver == true) {
                gotoSystemOver = false
                if (Settings.canDrawOverlays(ContextUtil.getContext())) {
                    //启动小窝
                    IPendantApi.get().start(it, SpUtils.getRoleID(), "BathmosEventObserver", true)
                    SpUtils.setPendantApplyType(1)
                } else {
                    jsApi.get()?.callJS("isOpenPendantAction", "0")
                }
            }
        }
        PingCtUtil.setLimitedStartTime("onResume")
        bathVisible(true)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Pairs with the unregister call in onDestroy; onEvent receives nothing before onCreate or
        // after onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.flush()
        EventBus.getDefault().unregister(this)
        eventOtherProcessMsg = null
        // Disposing keeps a pending role-change result from reaching the main thread after
        // destroy.
        pendingRolePlanRx?.dispose()
    }
}
