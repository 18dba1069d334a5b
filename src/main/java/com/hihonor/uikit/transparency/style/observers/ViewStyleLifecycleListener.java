package com.hihonor.uikit.transparency.style.observers;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.transparency.data.TransparencySnapshot;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.style.IViewStyle;

/**
 * ViewStyleLifecycleListener to refresh style params
 */
public interface ViewStyleLifecycleListener extends IColorChangedReceiver {
    /**
     * 应用主题之前回调
     *
     * @param v 视图
     * @param viewStyle 样式值
     * @param colorParamsRepo 调色盘参数
     */
    @Deprecated
    default void beforeApplyParams(View v, IViewStyle viewStyle, IGradeParamsRepo colorParamsRepo) {
    }

    /**
     * 通知参数创建之前事件
     *
     * @param snapshot 快照
     */
    default void onBeforeCreateParams(TransparencySnapshot snapshot) {
    }

    /**
     * 准备快照已经生成，可以开始应用主题色
     *
     * @param snapshot 快照
     */
    default void onCreatedParams(TransparencySnapshot snapshot) {
    }
}
