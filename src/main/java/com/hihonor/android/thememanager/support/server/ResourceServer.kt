package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.os.Bundle

/**
 * 资源服务，对应具体资源类型的资源，用于资源类型不支持时过滤
 */
abstract class ResourceServer<T>(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    lifecycleListener: ServerLifecycleListener<in T>
) : AbstractCallServer<T>(context, callerInfo, params, coroutineProvider, lifecycleListener) {

    /**
     * 支持的资源类型
     */
    abstract fun supportResourceType(): Array<ResourceType>
}
