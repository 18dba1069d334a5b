package com.misadex.modulecomponent

import androidx.annotation.Keep

/**
 * 模块 API
 * 大模块可以提供一些 API 给外部使用，比如提供一些可调用的方法或者组件
 * 一般一个大模块新建一个 ModuleApi 实现类，通过 ModuleApiFinder 来获取
 */
@Keep
interface ModuleApi
