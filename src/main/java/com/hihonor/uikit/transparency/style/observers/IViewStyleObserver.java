package com.hihonor.uikit.transparency.style.observers;

import android.view.View;

import com.hihonor.uikit.transparency.data.TransparencySnapshot;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.style.IViewStyle;

/**
 * view style observer
 */
public interface IViewStyleObserver {
    /**
     * 分发调色盘参数
     *
     * @param view 视图
     * @param viewStyle 视图风格
     * @param repo 调色盘参数
     */
    default void dispatchParams(View view, IViewStyle viewStyle, IGradeParamsRepo repo) {
    }

    /**
     * 通知参数创建之前事件
     *
     * @param snapshot 快照
     */
    default void notifyBeforeCreateParams(TransparencySnapshot snapshot) {
    }

    /**
     * 通知快照已经准备完毕
     *
     * @param snapshot 快照
     */
    default void notifyCreatedParams(TransparencySnapshot snapshot) {
    }
}
