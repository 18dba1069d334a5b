/*
 * Only logs that the clear-up action was executed; nothing else runs.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 执行清理动作
 */
internal fun clearUpActionWork() {
    ModuleSharedComponents.logger.i("PdJsNative", "executeClearUpAction: ")
}
