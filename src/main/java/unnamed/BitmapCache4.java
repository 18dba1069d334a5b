package unnamed;

import android.graphics.Bitmap;

/**
 * 图片缓存
 */

public interface BitmapCache4 {

    /**
     * 根据pathName和Size获取bitmap.
     * @return bitmap
     */
    Bitmap getBitmap(String pathNamePrefix, int width, int height);

    /**
     * 缓存图片
     */

    void putBitmap(
            String pathNamePrefix, int width, int height, Bitmap bitmap);


}
