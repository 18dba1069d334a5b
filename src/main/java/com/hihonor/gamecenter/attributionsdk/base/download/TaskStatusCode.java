/*
 * Int constants for task states and two progress sentinels. RetainedStatusCode is an IntDef with
 * source retention, so lint can check annotated ints against the STATE_* values, but nothing is
 * enforced at runtime. PROGRESS_MIN and STATE_IDLE share the value 0.
 */
package com.hihonor.gamecenter.attributionsdk.base.download;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 状态码
 */
@Keep
public class TaskStatusCode {
    /**
     * 进度错误
     */
    public static final int PROGRESS_WRONG = -1;

    /**
     * 进度最小值
     */
    public static final int PROGRESS_MIN = 0;

    /**
     * 空闲
     */
    public static final int STATE_IDLE = 0;

    /**
     * 开始
     */
    public static final int STATE_START = 1;

    /**
     * 暂停
     */
    public static final int STATE_PAUSE = 2;

    /**
     * 安装中
     */
    public static final int STATE_INSTALLING = 3;

    /**
     * 完成安装
     */
    public static final int STATE_INSTALL_DONE = 4;

    /**
     * 等待
     */
    public static final int STATE_WAIT = 5;

    /**
     * 预约
     */
    public static final int STATE_RESERVE = 6;

    /**
     * 已预约
     */
    public static final int STATE_RESERVED = 7;

    /**
     * 状态码
     */
    @SuppressWarnings("unused")
    @IntDef({
            // Only the STATE_* values are listed; PROGRESS_WRONG and PROGRESS_MIN are not valid
            // states.
            STATE_IDLE,
            STATE_START,
            STATE_PAUSE,
            STATE_INSTALLING,
            STATE_INSTALL_DONE,
            STATE_WAIT,
            STATE_RESERVE,
            STATE_RESERVED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RetainedStatusCode {
    }
}
