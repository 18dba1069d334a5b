package com.misadex.ipspace.pd.jsapi.bridge

import kotlinx.coroutines.Job

/**
 * [hideGuideView] 的函数式引用适配器，供 JS 脚本调用以隐藏引导视图并返回协程 Job。
 */
class HideGuideViewRef(private val receiver: JsViewApi) : () -> Job {
    /**
     * The Job is returned so the caller can cancel or join the hiding work.
     */
    override fun invoke(): Job = receiver.hideGuideView()
}
