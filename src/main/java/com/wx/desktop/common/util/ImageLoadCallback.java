package com.wx.desktop.common.util;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

/**
 * 图片加载处理结果回调
 */
@Keep
public interface ImageLoadCallback {

    /**
     * 图片已就绪
     */
    boolean onReady(Bitmap bitmap);

    /**
     * 图片加载失败
     */
    boolean onFailed();
}
