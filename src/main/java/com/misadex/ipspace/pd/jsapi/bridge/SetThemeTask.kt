/*
 * Writes one debug log entry under the PdJsNative tag that carries the roleId it receives.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 原 [PdJsNative.setTheme] 启动的协程体：仅记录日志。
 */
internal suspend fun setThemeWork(roleId: Int) {
    ModuleSharedComponents.logger.d("PdJsNative", "setTheme: roleId=$roleId")
}
