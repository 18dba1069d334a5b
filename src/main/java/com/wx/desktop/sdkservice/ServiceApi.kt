/*
 * Implements the SDK call methods. Each method takes the caller's package and a JSON args string,
 * parses it into a request type, and acts on SpUtils storage and on the pendant, wallpaper,
 * system-private and support APIs obtained from their get() accessors. Each method returns an
 * SdkResponse, and bad input is rejected by throwing. setFeature runs its steps in a fixed order:
 * check the role folders, check overlay permission, persist the role, then switch the pendant, the
 * wallpaper and call show. runBlocking makes the suspending wallpaper and call-show calls
 * synchronous on the calling thread.
 */
package com.wx.desktop.sdkservice

import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.hihonor.android.thememanager.R
import com.misadex.exception.AppErrCodes
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.privateapi.ISystemPrivateApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.util.SDKTrasParams
import com.wx.desktop.core.app.data.model.AppState
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.exception.DataNotFoundException
import com.wx.desktop.core.exception.ReqRejectErr
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.role.data.StateRepoKvImpl
import com.wx.desktop.sdkservice.req.OnAppSwitchReq
import com.wx.desktop.sdkservice.req.SetFeatureRequest
import com.wx.desktop.sdkservice.req.TaskWallTaskSupportReq
import com.wx.desktop.sdkservice.req.ThemeCtaStateReq
import com.wx.desktop.sdkservice.rsp.AppStateResponse
import com.wx.desktop.sdkservice.rsp.SdkResponse
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import unnamed.SpUtils

private const val TAG = "SdkApi"

private const val PENDANT_FOLDER_NAME = "Pendant"
private const val WALLPAPER_FOLDER_NAME = "wallpaper"

/**
 * The SDK's call() API for other apps: ServiceProvider hands each ContentResolver.call method name
 * to ServiceApiFacade, which invokes the member of that name here with (callingPkg, args). A
 * CodedException thrown here is answered with its code (bad JSON: INVALID_PARAM; a role the module
 * doesn't hold: DataNotFoundException).
 */
object ServiceApi {

    /**
     * Null args, a null parse result or a JsonSyntaxException all end in ReqRejectErr with
     * INVALID_PARAM. Any other exception from the parser propagates unchanged.
     */
    private fun <T> parse(args: String?, parser: (String) -> T?): T {
        val req = try {
            args?.let(parser)
        } catch (e: JsonSyntaxException) {
            null
        }
        return req ?: throw ReqRejectErr(AppErrCodes.Precondition.INVALID_PARAM, "invalid args: $args")
    }

    /**
     * Applies the role of sourcePath (its Pendant and wallpaper folders) with the requested switches:
     * 1 turns a feature on, -1 off, 0 leaves it (allFeature turns each on).
     */
    fun setFeature(callingPkg: String, args: String?): SdkResponse {
        val req = parse(args) { SetFeatureRequest.parse(it) }
        ModuleSharedComponents.logger.i(TAG, "setFeature: from $callingPkg $req")
        val roleDir = req.sourcePath?.let { File(it) }
        // The role id must be positive and sourcePath must be an existing directory, otherwise the
        // method throws before changing anything.
        if (req.roleID <= 0 || roleDir == null || !roleDir.isDirectory) {
            throw DataNotFoundException("role ${req.roleID} not found at ${req.sourcePath}")
        }
        val ctx = ContextUtil.getContext()
        // allFeature forces every switch on and suppresses every off. For example, with
        // allFeature=true and wallpaper=-1, on gives true and off gives false, so the wallpaper is
        // opened.
        val on = { v: Int -> req.allFeature || v == AppState.ON }
        val off = { v: Int -> !req.allFeature && v == AppState.OFF }
        val openPendant = on(req.pendant)
        val openWallpaper = on(req.wallpaper) || on(req.desktopWallpaper)
        // A pendant needs the Pendant subfolder, and a desktop or lock wallpaper needs the
        // wallpaper subfolder. These checks run before any state is written.
        if ((openPendant && !File(roleDir, PENDANT_FOLDER_NAME).isDirectory)
            || ((openWallpaper || on(req.lockWallpaper)) && !File(roleDir, WALLPAPER_FOLDER_NAME).isDirectory)
        ) {
            throw DataNotFoundException("role ${req.roleID} lacks the feature's folder at ${req.sourcePath}")
        }
        // This case is returned rather than thrown so the caller gets the toast text. Nothing has
        // been persisted yet at this point.
        if (openPendant && !Settings.canDrawOverlays(ctx)) {
            return SdkResponse.errorWithToast(
                AppErrCodes.Precondition.NO_FLOAT_WINDOW_PERMISSION,
                ctx.getString(R.string.detail_popupwindow_overlay_permission_message)
            )
        }
        val from = "sdk setFeature $callingPkg"
        // The role is saved before any feature is switched, so an exception in a later step leaves
        // the new role already stored.
        SpUtils.setRoleID(req.roleID, from)
        SDKTrasParams.handleRoleState(req.roleID, req.roleState, req.transmissionConfig)
        // An accountID of 0 skips saving the role through the support provider.
        if (req.accountID != 0L) {
            ISupportProvider.get().saveOrUpdateRole(req.accountID, req.roleID, req.roleVersion)
        }

        val pendantApi = IPendantApi.get()
        // When the pendant is turned on, it is marked enabled, then either switched to the role if
        // it is running or started. OFF stops it, and 0 without allFeature leaves it as it is.
        if (openPendant) {
            SpUtils.setPendantEnabled(true)
            if (pendantApi.isRunning) {
                pendantApi.changRole(req.roleID, from)
            } else {
                pendantApi.start(ctx, req.roleID, from, true)
            }
        } else if (req.pendant == AppState.OFF) {
            pendantApi.stop(from, true)
        }

        val wallpaperApi = IWallpaperApi.get()
        // When the desktop wallpaper opens, the lock switch is passed along in the same call. The
        // lock wallpaper is opened on its own only when the desktop wallpaper is not being opened.
        if (openWallpaper) {
            runBlocking {
                wallpaperApi.setWallpaper(ctx, req.roleID, on(req.lockWallpaper), Constant.SET_WP_FROM_SDK_OPEN_WP)
            }
        } else if (on(req.lockWallpaper)) {
            runBlocking { wallpaperApi.openLockWallpaper(ctx, req.roleID, Constant.SET_WP_FROM_SDK_OPEN_WP) }
        }
        // Turning the wallpaper or desktop wallpaper off stops the wallpaper and takes precedence
        // over closing only the lock wallpaper.
        if (off(req.wallpaper) || off(req.desktopWallpaper)) {
            wallpaperApi.stop(from)
        } else if (off(req.lockWallpaper)) {
            wallpaperApi.closeLockWallpaper(ctx)
        }

        val privateApi = ISystemPrivateApi.get()
        // Because && short-circuits, runBlocking runs only when the private API exists and both
        // the video and the image path are found. The stored flag records whether enabling
        // succeeded.
        if (on(req.callShow)) {
            val video = ISupportProvider.get().findVideoPathByRoleId(req.roleID)
            val image = ISupportProvider.get().findImagePathByRoleId(req.roleID)
            val enabled = privateApi != null && video != null && image != null && runBlocking {
                privateApi.enablePhoneCallShow(ctx, req.roleID.toString(), req.roleID.toString(), video, image, true)
            }
            SpUtils.setPhoneCallIsExits(enabled)
        } else if (req.callShow == AppState.OFF) {
            privateApi?.disablePhoneCallShow(ctx)
            SpUtils.setPhoneCallIsExits(false)
        }
        return SdkResponse.ok()
    }

    /** The caller's app was shown (show) or left: the pendant's app-switch event. */
    fun onAppSwitch(callingPkg: String, args: String?): SdkResponse {
        val req = parse(args) { OnAppSwitchReq.parse(it) }
        ModuleSharedComponents.logger.i(TAG, "onAppSwitch: from $callingPkg $req")
        IPendantApi.get().sendEvent(if (req.show) "APP_ENTER" else "APP_EXIT")
        return SdkResponse.ok()
    }

    /** Whether the settled role supports each task type, as SdkActor answers it: msg holds {"results":[...]}. */
    fun checkTaskWallTaskSupport(callingPkg: String, args: String?): SdkResponse {
        val req = parse(args) { TaskWallTaskSupportReq.parse(it) }
        // A non-empty taskTypes list is used when present. Otherwise the single taskType is used,
        // with null turned into an empty string, which still produces one result entry.
        val types = req.taskTypes?.takeIf { it.isNotEmpty() } ?: listOf(req.taskType.orEmpty())
        // Support for the current train role is computed once and combined with each type's own
        // validity check.
        val roleSupported = TaskWallTaskSupportReq.isTaskSupportedForSettledRole(SpUtils.getCurrentTrainRoleId())
        val results = JSONArray()
        for (type in types) {
            val taskType = type.orEmpty().trim()
            results.put(
                JSONObject().put("taskType", taskType)
                    .put("supported", TaskWallTaskSupportReq.isValidTaskType(taskType) && roleSupported)
            )
        }
        // Code 0, with one result per requested type, in request order.
        return SdkResponse(0, JSONObject().put("results", results).toString())
    }

    /** The theme app's CTA (privacy policy) consent, which the module's AppState reports as ctaStatus. */
    fun setThemeCtaState(callingPkg: String, args: String?): SdkResponse {
        val req = parse(args) { ThemeCtaStateReq.parse(it) }
        ModuleSharedComponents.logger.i(TAG, "setThemeCtaState: from $callingPkg ${req.themeCtaState}")
        SpUtils.setCheckPlocy(req.themeCtaState)
        return SdkResponse.ok()
    }

    fun getAppState(callingPkg: String, args: String?): SdkResponse {
        // A new repository is built and reloaded on every call, so the answer reflects what is
        // stored at call time.
        val state = StateRepoKvImpl(ContextUtil.getContext(), ContextUtil.getApp()).reload()
        ModuleSharedComponents.logger.i(TAG, "getAppState: to $callingPkg $state")
        return AppStateResponse(0, state)
    }

    /** The role on the desktop and whether its wallpaper and pendant run: msg holds the AppServiceState. */
    fun getAppServiceState(callingPkg: String, args: String?): SdkResponse {
        // These values are read live on each call: the role id from SpUtils and the running flags
        // from the wallpaper and pendant APIs.
        val state = AppServiceState()
        state.roleId = SpUtils.getRoleID()
        state.wallpaperIsRunning = IWallpaperApi.get().isRunning()
        state.pendantIsRunning = IPendantApi.get().isRunning
        ModuleSharedComponents.logger.i(TAG, "getAppServiceState: to $callingPkg $state")
        return SdkResponse(0, Gson().toJson(state))
    }
}
