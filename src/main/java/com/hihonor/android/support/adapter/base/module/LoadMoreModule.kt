package com.hihonor.android.support.adapter.base.module

/**
 * Marks an adapter that pages: BaseQuickAdapter then gives it a BaseLoadMoreModule.
 */
interface LoadMoreModule
