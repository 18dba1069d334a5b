/*
 * Applies the theme saved for the fragment's current role. It finds the downloaded theme file,
 * opens a loading screen, runs the apply, and then shows the result code on the main thread.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.content.Intent
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.operator.download.DownloadFileOperator
import com.wx.desktop.bathmos.operator.theme.ThemeApplyLoadingActivity
import com.wx.desktop.common.util.ThemeApplyHelper
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SpUtils

internal suspend fun NativeBathMosFragment.applyThemeOnCheckedChange() {
        val hitopId = SpUtils.getThemeHitopIdByRoleId(mRoleId)
        // Theme files sit under a folder for each role, keyed by the stored theme id. For role 3
        // and id x, the relative path is 3/theme/x.
        val absPath = DownloadFileOperator.getFileAbsolutePath("${mRoleId}/theme/$hitopId")
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "currentHitToPid:$hitopId ,absPath:$absPath,isCheck状态为: true"
        )
        // 先跳到等待页面
        val intent = Intent(ContextUtil.getContext(), ThemeApplyLoadingActivity::class.java)
        // If the fragment is detached, activity is null and no loading page opens, but the apply
        // below still runs.
        activity?.startActivity(intent)
        val (resultCode, message) = ThemeApplyHelper.executeApply(
            mRoleId, hitopId, absPath, "首页开关"
        )
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "apply theme resultCode:$resultCode ,message:$message"
        )
        // Showing the result touches views, so it switches to the main thread whatever dispatcher
        // called this.
        withContext(Dispatchers.Main) {
            showThemeSwitchResult(resultCode)
        }
    }
