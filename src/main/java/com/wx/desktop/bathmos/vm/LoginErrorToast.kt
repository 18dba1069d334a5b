/*
 * Shows a short toast built from the login failure reason. If showing the toast throws, the error
 * is logged and not rethrown.
 */
package com.wx.desktop.bathmos.vm

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import unnamed.ToastUtil

class LoginErrorToast(private val reason: String) {
    fun show() {
        try {
            ToastUtil.showShort(com.wx.desktop.core.util.ContextUtil.getContext(), "\u767b\u5f55\u5931\u8d25: $reason")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("SessionViewModel", "\u663e\u793a\u9519\u8bef\u63d0\u793a\u5931\u8d25", e)
        }
    }
}
