/*
 * Keeps two bitmaps for one image, one for the normal screen and one for the fold/expanded state.
 * Reads and writes go to whichever bitmap matches the device state at the moment of the call. The
 * state is checked again on every getBitmap() and setBitmap(), so a bitmap set while expanded is
 * not returned in the normal state. recycle() frees and clears whichever bitmaps are still live.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.common.DeviceBox;

/**
 * 图片组件（包含普通状态、展开状态）
 */
public class ImageGroupWithFold {
    public static final String TAG = "ImageGroupWithFold";

    /**
     * 展开状态图片
     */
    @Nullable
    private Bitmap foldBitmap;

    /**
     * 普通状态图片
     */
    private Bitmap normalBitmap;

    public ImageGroupWithFold() {
    }

    public ImageGroupWithFold(Bitmap bitmap, @Nullable Bitmap expandBitmap) {
        this.normalBitmap = bitmap;
        this.foldBitmap = expandBitmap;
    }

    /**
     * 判断当前是否是展开状态
     *
     * @return boolean true 展开状态 false 普通状态
     */
    private boolean isFoldExpand() {
        boolean isFoldAndExpand = false;
        try {
            // Expanded means a foldable device in fold-landscape state, or ScreenUtils2 reporting
            // the expand state. Any exception is logged and treated as the normal state.
            isFoldAndExpand = (DeviceBox.isFoldable() && DeviceBox.isFoldLand())
                    || ScreenUtils2.isExpandState();
        } catch (Exception e) {
            MyLog.error(TAG, "check fold and expand state error, message: " + e.getMessage());
        }
        return isFoldAndExpand;
    }

    /**
     * 获取对应状态的图片
     *
     * @return {@link Bitmap} 对应状态图片，展开状态的图片或普通状态的图片或NULL
     */
    public Bitmap getBitmap() {
        boolean isExpand = isFoldExpand();
        Bitmap resultBitmap = isExpand ? foldBitmap : normalBitmap;
        MyLog.debug(TAG, "get bitmap phone current is fold and expand ? " + isExpand + ", is bitmap exist: " + (resultBitmap != null));
        // A recycled bitmap is reported as null, so callers never receive a freed bitmap from this
        // method.
        return resultBitmap == null || resultBitmap.isRecycled() ? null : resultBitmap;
    }

    /**
     * 判断bitmap是否回收
     *
     * @return boolean true表示普通状态和展开状态的bitmap同时回收了，false表示存在未回收情况
     */
    public boolean isRecycled() {
        // A missing fold bitmap counts as recycled, so on devices without one only the normal
        // bitmap decides the result.
        boolean isFoldRecycled = foldBitmap == null || foldBitmap.isRecycled();
        boolean isNormalRecycled = normalBitmap == null || normalBitmap.isRecycled();
        return isFoldRecycled && isNormalRecycled;
    }

    /**
     * 回收普通状态和展开状态的图片图片，并置为NULL
     */
    public void recycle() {
        try {
            if (normalBitmap != null && !normalBitmap.isRecycled()) {
                normalBitmap.recycle();
                // A field is cleared only when this call recycled its bitmap; a bitmap already
                // recycled elsewhere stays referenced.
                normalBitmap = null;
            }
            if (foldBitmap != null && !foldBitmap.isRecycled()) {
                foldBitmap.recycle();
                foldBitmap = null;
            }
        } catch (Exception e) {
            MyLog.error(TAG, "recycle bitmap error, message: " + e.getMessage());
        }
    }

    /**
     * 设置当前状态的图片
     *
     * @param bitmap 图片
     */
    public void setBitmap(Bitmap bitmap) {
        boolean isExpand = isFoldExpand();
        MyLog.debug(TAG, "set bitmap phone current is fold and expand ? " + isExpand);
        if (isExpand) {
            // The bitmap for the other state is left untouched, and the bitmap replaced here is
            // not recycled.
            foldBitmap = bitmap;
        } else {
            normalBitmap = bitmap;
        }
    }
}
