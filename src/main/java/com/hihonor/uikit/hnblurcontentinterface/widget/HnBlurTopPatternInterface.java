package com.hihonor.uikit.hnblurcontentinterface.widget;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 顶部有搜索框的扩展类，HnBlurTopPattern的扩展类需要实现该接口才能使用多方向跟随功能
 *
 */
public interface HnBlurTopPatternInterface {
    /**
     * 设置搜索框
     *
     * @param searchId 搜索框全屏占位Id
     */
    void setSearchView(@IdRes int searchId);

    /**
     * 获取搜索框的view
     *
     * @return View 搜索框的view
     */
    @Nullable
    View getSearchView();

    /**
     * 搜索框跟随开始后初始右边距的优化
     * （搜索框跟随开始后会吸顶到最左边，然后出现右边图标，有抖动，通过预留右边的距离来减少抖动）
     *
     * @param marginEnd 跟随时右边的距离
     */
    void setSearchExtraMarginStart(int marginEnd);

    /**
     * 遮罩层view
     *
     * @param maskLayout 设置适配的mask层
     */
    void setMaskLayout(@Nullable View maskLayout);

    /**
     * 设置搜索框是否具有跟随动画
     *
     * @param shouldCeilingAnim 是否开启搜索框跟随
     * @param searchView 传入需要跟随的搜索框view
     * @param listener 搜索框跟随的监听方法
     */
    void setSearchCeilingAnim(boolean shouldCeilingAnim, @NonNull View searchView,
            @NonNull HnSearchCeilingListener listener);
}
