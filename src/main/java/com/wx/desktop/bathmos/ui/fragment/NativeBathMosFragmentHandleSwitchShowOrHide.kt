package com.wx.desktop.bathmos.ui.fragment

import android.view.View
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.common.bean.RoleType
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SpUtils

// 根据挂件、主题、壁纸的运行状态刷新各开关布局
internal suspend fun NativeBathMosFragment.handleSwitchShowOrHide(from: String) {
    ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide from:$from")
    // The views touched below belong to the host activity, so stop if it is missing, destroyed or
    // finishing.
    if (activity == null) {
        ModuleSharedComponents.logger.w("NativeBathMosFragment", "handleSwitchShowOrHide activity is invalid")
        return
    }
    if (activity?.isDestroyed!!) {
        ModuleSharedComponents.logger.w("NativeBathMosFragment", "handleSwitchShowOrHide activity is invalid")
        return
    }
    if (activity?.isFinishing!!) {
        ModuleSharedComponents.logger.w("NativeBathMosFragment", "handleSwitchShowOrHide activity is invalid")
        return
    }
    // Logged out: drop the login-only views and skip all status queries.
    if (!isLogin) {
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment", "handleSwitchShowOrHide: 未登录，隐藏挂件和壁纸布局"
        )
        removeLoginViews()
        return
    }
    // Status queries run on the IO dispatcher; view updates stay on the caller's context.
    val isPendantShow = withContext(Dispatchers.IO) {
        isPendantShow()
    }
    // Login may have changed during the suspension, so recheck after each query before touching
    // views.
    if (abortSwitchVisibilityUpdateIfLoggedOut()) {
        return
    }
    ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide isPendantShow:$isPendantShow   isChecked:${mPendantSwitch?.isChecked}")
    // Hidden only when the pendant shows and the overlay check passes; otherwise the switch is
    // reset to unchecked.
    if (isPendantShow && IPendantApi.checkOverlayPosition(activity)) {
        mPendantLayout?.visibility = View.GONE
    } else {
        mPendantSwitch?.isChecked = false
        mPendantLayout?.visibility = View.VISIBLE
    }
    val roleType = withContext(Dispatchers.IO) {
        queryRoleType(this@handleSwitchShowOrHide)
    }
    ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide roleType:$roleType")
    val currentRoleId = roleId
    var currentHitToPid = SpUtils.getThemeHitopIdByRoleId(currentRoleId)
    ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide. currentHitToPid:$currentHitToPid. roleId:$currentRoleId mRoleId:$mRoleId")
    val isThemeRunning = withContext(Dispatchers.IO) {
        isThemeRunning(kotlin.jvm.internal.Ref.IntRef().also { it.element = currentHitToPid }, currentRoleId)
    }
    if (abortSwitchVisibilityUpdateIfLoggedOut()) {
        return
    }
    // The theme row is offered only for a theme role whose theme is not running.
    if (!isThemeRunning && roleType == RoleType.THEME.value) {
        mThemeSwitch?.isChecked = false
        mThemeLayout?.visibility = View.VISIBLE
    } else {
        // Closes the guide when it currently points at this switch.
        if (refreshGuideViewId == "theme_switch") {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide: 壁纸正在运行，隐藏壁纸引导")
            callJS("AndroidOpenTheme", "")
        }
        mThemeLayout?.visibility = View.GONE
    }
    val isWallpaperRunning = withContext(Dispatchers.IO) {
        isWallpaperShow()
    }
    if (abortSwitchVisibilityUpdateIfLoggedOut()) {
        return
    }
    if (!isWallpaperRunning && roleType == RoleType.ORIGINAL.value) {
        mWallpaperSwitch?.isChecked = false
        mWallpaperLayout?.visibility = View.VISIBLE
    } else {
        if (refreshGuideViewId == "wallpaper_switch") {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide: 壁纸正在运行，隐藏壁纸引导")
            callJS("AndroidOpenTheme", "")
        }
        mWallpaperLayout?.visibility = View.GONE
    }
    mPendantLayout?.requestLayout()
    mThemeLayout?.requestLayout()
    mWallpaperLayout?.requestLayout()
    // Cached statuses change only when every step completes; an early return keeps the previous
    // values.
    isThemeRunningStatus = isThemeRunning
    isWallpaperRunningStatus = isWallpaperRunning
    isPendantRunningStatus = isPendantShow
    ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide 挂件的状态为：$currentHitToPid，主题id为:" + "  主题的状态为：" + isPendantShow + isThemeRunning + "  壁纸的状态为：" + isWallpaperRunning)
}
