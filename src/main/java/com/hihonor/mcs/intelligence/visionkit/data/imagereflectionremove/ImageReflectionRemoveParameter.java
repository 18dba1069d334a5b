/*
 * Holds the input for reflection removal: the bitmap, flags that choose glass or eyeglasses
 * removal, and counts and call-chain text that travel with the request.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagereflectionremove;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

public class ImageReflectionRemoveParameter implements CheckAble {
    /**
     * 输入图片 bitmap
     */
    public Bitmap bitmap;

    /**
     * 用于zy回显调用链路来电所有信息
     */
    public String callChainInfo;

    /**
     * 是否去除玻璃反射 ，默认false
     */
    public boolean glassRemove = false;

    /**
     * 是否去除眼镜和眼镜反射 ，默认false
     */
    public boolean glassesRemove = false;

    /**
     * zy回显需要使用的参数：去除玻璃反射的次数
     */
    public int glassRemovedCount;

    /**
     * zy回显需要使用的参数：去除眼镜+眼镜反射的次数
     */
    public int glassesRemovedCount;


    @Override
    public boolean isInputValid() {
        // A recycled bitmap also fails because its pixels can no longer be read; the flags and
        // counts are not checked.
        return bitmap != null&& !bitmap.isRecycled();
    }
}
