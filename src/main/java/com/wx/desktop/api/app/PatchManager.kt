package com.wx.desktop.api.app

/**
 * @Description: 补丁相关功能
 */
interface PatchManager {

    /**
     * 检查新补丁
     */
    fun checkNewHotFixPatch()

    /**
     * 标记补丁安装检查完成
     */
    fun setCheckInstallPatchDone()

}
