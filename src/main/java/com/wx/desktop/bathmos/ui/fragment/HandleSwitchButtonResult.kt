/*
 * Decides what a tap on the switch does. If any resource pair is ready (pendant, theme or
 * wallpaper resources downloaded with that switch on), the button toggles. Otherwise, during a
 * download it toasts a tip chosen by role type; if not downloading, it opens a window through
 * openJsWindow.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.ui.view.SwitchButton
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.ToastUtil

internal fun handleSwitchButtonResult(
    resDownloaded: Boolean,
    isPdSwitch: Boolean,
    isThemeSwitch: Boolean,
    themeResDownloaded: Ref.BooleanRef,
    wallpaperResDownloaded: Boolean,
    isWallpaperSwitch: Boolean,
    switchButton: SwitchButton?,
    fragment: NativeBathMosFragment
) {
    // True when at least one pair holds. For example, resDownloaded=false, isThemeSwitch=true and
    // themeResDownloaded.element=true gives true; the Ref's element is read at call time.
    val showOrRemoveEnablePendant = (resDownloaded && isPdSwitch)
                        || (isThemeSwitch && themeResDownloaded.element)
                        || (wallpaperResDownloaded && isWallpaperSwitch)

    if(showOrRemoveEnablePendant){
        switchButton?.handleSwitchToggle()
    }else{
                        if(fragment.mIsDownloading){
                            // Show the downloading tips as a toast
                            val roleType = fragment.nativeDataModel.getRoleType(fragment.mRoleId)
                            ModuleSharedComponents.logger.i("NativeBathMosFragment", "roleType:$roleType")
                            // Role type 2 selects tip id 230; every other role type selects 216.
                            val downloadingTipsId = if(roleType == 2){
                                230
                            }else{
                                216
                            }
                            fragment.nativeDataModel.getDownloadingTips(downloadingTipsId).observe(fragment.viewLifecycleOwner) {
                                ToastUtil.showShort(fragment.context, it)
                            }
                            fragment.nativeDataModel.getDownloadingTips(downloadingTipsId).removeObservers(fragment.viewLifecycleOwner)
                        }else{
                            // With roleId 5 this yields {"wndID":8,"roleID":5}, passed with a null
                            // second argument.
                            val extInfo =
                                JSONObject().put("wndID", 8).put("roleID", fragment.roleId).toString()
                            fragment.openJsWindow(extInfo, null)
                        }
    }
}
