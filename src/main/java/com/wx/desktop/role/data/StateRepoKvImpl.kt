/*
 * Builds a new AppState snapshot on each reload call from stored preferences, the running state of
 * the wallpaper and pendant services, and an SDK pass-through string. Flags use 1 for enabled and
 * -1 for disabled. The order of steps matters: the wallpaper and pendant flags must be set before
 * setRoleId, which reads them to decide whether there is a current role. The account's role set
 * comes from RoleRepoMmkv.
 */
package com.wx.desktop.role.data

import android.content.Context
import com.misadex.magic.LogMaskUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.common.util.SDKTrasParams
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.app.data.model.AppState
import com.wx.desktop.core.app.data.repo.StateRepo
import com.wx.desktop.core.exception.DataNotFoundException
import com.wx.desktop.core.util.HonorCommonUtils
import unnamed.DeviceInfoUtil
import unnamed.SpUtils

private const val TAG = "StateRepoKvImpl"

class StateRepoKvImpl(private val ctx: Context, private val app: IApp) : StateRepo {
    override fun reload(): AppState {
        val builder = AppState()
        builder.appVersion = DeviceInfoUtil.getVersionCode(ctx)
        // 1 when a policy check has been stored, otherwise -1.
        builder.ctaStatus = if (SpUtils.getCheckPolicy()) 1 else -1
        builder.setWallpaperState(app)
        builder.callShowFeatureAvailable = -1  //来信来电秀不生效，默认设置为：DISABLE
        builder.pendantStatus = if (IPendantApi.get().isRunning) 1 else -1
        val savedRoleId = SpUtils.getRoleID()
        builder.callShowStatus = -1 //来信来电秀不生效，默认设置为：DISABLE
        // By this point callShowStatus is fixed at -1, so only the pendant, desktop wallpaper or
        // lock wallpaper flag can make savedRoleId the current role.
        builder.setRoleId(savedRoleId)
        builder.setRoleSet()


        // 通过静态方法获取SDK透传参数
        val state = SDKTrasParams.getRoleState()


        ModuleSharedComponents.logger.d(TAG, "SDK调用setFeature透传参数 roleState:$state")
        // The state is read as "roleId,roleState" and applied only to the saved role. For example,
        // "12,3" with savedRoleId 12 sets roleState to 3. A missing second part or a non-numeric
        // part throws, is logged, and leaves roleState unchanged.
        if(!state.isNullOrEmpty()){
            val parts = state.split(",")

            try {
                val roleId = parts[0].toInt()
                if(roleId == savedRoleId) {
                    builder.roleState = parts[1].toInt()
                }
            }catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "reload", e)
            }

        }

        return builder
    }

    private fun AppState.setWallpaperState(app: IApp) {
        // check if the wallpaper service is working ...
        if (IWallpaperApi.get().isRunning()) {
            this.desktopWallpaper = 1
        } else {
            this.desktopWallpaper = -1
        }
        // The lock wallpaper counts as on only if the device supports it, the desktop wallpaper
        // service is running and the stored lock flag is set.
        if (HonorCommonUtils.isLockScreenWallpaperSupported() && this.desktopWallpaper == 1
            && SpUtils.getLockWallpaperIsExits()
        ) {
            this.lockWallpaperStatus = 1
        } else {
            this.lockWallpaperStatus = -1
        }
        // When the desktop wallpaper is off, the stored lock-wallpaper flag is cleared, so later
        // reloads also see it as off.
        if (this.desktopWallpaper == -1) {
            if (SpUtils.getLockWallpaperIsExits()) {
                SpUtils.setLockWallpaperIsExits(false)
                this.lockWallpaperStatus = -1
            }
        }
    }


    /**
     * If any feature is on, curRoleId and its resource version are taken from savedRoleId.
     * Otherwise curRoleId is 0 and curRoleVersion keeps AppState's default.
     */
    private fun AppState.setRoleId(savedRoleId: Int) {
        // update the curRoleId and curRoleVersion.
        if(this.callShowStatus == 1 || this.pendantStatus == 1
            || this.lockWallpaperStatus == 1 || this.desktopWallpaper == 1) {
            ModuleSharedComponents.logger.d(TAG, "loadRoleId: $savedRoleId")
            this.curRoleVersion = RoleResManager.getRoleResVersion(savedRoleId, 1)
            this.curRoleId = savedRoleId
        } else {
            ModuleSharedComponents.logger.d(TAG, "loadRoleId: no feature enabled")
            this.curRoleId = 0
        }
    }

    private fun AppState.setRoleSet() {
        try {
            // With no account id, localSourceSet is left as it is. DataNotFoundException is
            // ignored without logging, and other errors are logged at debug level; the loaded
            // infos may be null.
            ISupportProvider.get().getAccountIdOrNull()?.let { accountId ->
                ModuleSharedComponents.logger.d(TAG, "loadRoleSet: accountId=${LogMaskUtil.maskAccountIdForLog(accountId)}")
                this.localSourceSet = RoleRepoMmkv().loadRolesById(accountId).infos
            }
        } catch (e: DataNotFoundException) {
        } catch (e: Exception) {
            ModuleSharedComponents.logger.d(TAG, "loadRoleSet: ", e)
        }
    }
}
