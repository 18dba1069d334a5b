package com.misadex.ipspace.pd.jsapi.bridge

import kotlinx.coroutines.Job

/**
 * [showGuideView] 的函数式引用适配器，供 JS 脚本调用以显示引导视图并返回协程 Job。
 */
class ShowGuideViewRef(private val receiver: JsViewApi) : () -> Job {
    /**
     * The Job is returned so the caller can cancel or await the showing.
     */
    override fun invoke(): Job = receiver.showGuideView()
}
