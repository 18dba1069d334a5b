/*
 * Adapts a list conversion to Kotlin's Function1 by casting the untyped argument to List and
 * delegating to AppListViewModel$getViewData$1.toMutableList.
 */
package com.hihonor.android.thememanager.custom.model;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * AppListViewModel 获取视图数据时使用的映射函数
 */
public final class AppListViewDataMapper implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return AppListViewModel$getViewData$1.toMutableList((List) o);
    }
}
