/*
 * Callback for a bitmap load: onReady gets the Bitmap, onFailed reports failure.
 */
package com.wx.desktop.bathmos.callback;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public interface ImageLoadCallback {
    /**
     * 加载完成
     */
    boolean onReady(Bitmap bitmap);

    /**
     * 加载失败
     */
    boolean onFailed();
}
