package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import androidx.annotation.Keep;

/**
 * 自渲染GameadView 需要完成的能力。
 */
@Keep
public interface ViewControl {
    /**
     * 销毁时释放 资源
     */
    void release();

    /**
     * 视图添加到窗口。
     * 预留给子类使用，多个选择性使用。
     */
    void onAttachedToWindow();


    /**
     * 从窗口移除。
     * 预留给子类使用，多个选择性使用。
     */
    void onDetachedFromWindow();

    /**
     * 窗口焦点发生变化。
     *
     * @param hasWindowFocus 是否获得焦点
     */
    void onWindowFocusChanged(boolean hasWindowFocus);

    /**
     * 当视图可见性发生改变的时调用。
     */
    void onWindowVisibilityChanged(int visibility);
}
