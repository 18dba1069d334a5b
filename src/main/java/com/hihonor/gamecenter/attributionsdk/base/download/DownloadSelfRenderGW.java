package com.hihonor.gamecenter.attributionsdk.base.download;

import android.app.Activity;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.widget.base.ViewControl;

/**
 * 自渲染组件接口
 */
@Keep
public interface DownloadSelfRenderGW extends ViewControl {
    /**
     * 按键点击
     *
     * @param activity 活动上下文
     */
    void callButtonOnClick(Activity activity);

    /**
     * 视图点击
     *
     * @param activity 活动上下文
     */
    void callViewOnClick(Activity activity);
}
