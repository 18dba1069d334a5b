/*
 * Supplies default factories that wrap a BaseQuickAdapter in a drag, load-more or up-fetch module,
 * each returning a new module bound to the given adapter. An implementer can use these defaults or
 * override them.
 */
package com.hihonor.android.support.adapter.base

import com.hihonor.android.support.adapter.base.module.BaseDraggableModule
import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule
import com.hihonor.android.support.adapter.base.module.BaseUpFetchModule

interface BaseQuickAdapterModuleImp {

    fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule =
        BaseDraggableModule(baseQuickAdapter)


    fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule =
        BaseLoadMoreModule(baseQuickAdapter)


    fun addUpFetchModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule =
        BaseUpFetchModule(baseQuickAdapter)

}
