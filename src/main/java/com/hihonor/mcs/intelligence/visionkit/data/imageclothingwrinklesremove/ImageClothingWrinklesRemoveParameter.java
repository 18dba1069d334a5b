/*
 * Carries an input bitmap and a call-chain string in public fields; isInputValid accepts it only
 * when the bitmap exists and is not recycled.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageclothingwrinklesremove;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 图片烫衣服参数 - 入参
 */
public class ImageClothingWrinklesRemoveParameter implements CheckAble {
    /**
     * 图片
     */
    public Bitmap bitmap;

    /**
     * 调用链信息
     */
    public String callChainInfo;

    @Override
    public boolean isInputValid() {
        return bitmap != null && !bitmap.isRecycled();
    }
}
