package com.hihonor.android.support.adapter.base.module

import com.hihonor.android.support.adapter.base.BaseQuickAdapter

/**
 * Up-fetch (load earlier items) support of an adapter; nothing in the app turns it on.
 */
open class BaseUpFetchModule(private val baseQuickAdapter: BaseQuickAdapter<*, *>)
