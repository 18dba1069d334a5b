/*
 * Shows a lock-screen wallpaper chosen from the files next to the layout XML. getTrueWallpaper
 * compares the aspect ratio encoded in each candidate name with the screen's and keeps the
 * closest, falling back to default_lock_wallpaper.jpg. parseElement reads that file's dimensions,
 * sets the element to screen width with a height that keeps the image's proportions, passes the
 * name on as the source and reports the path to the platform. decodeBitmap later loads the
 * resolved source.
 */
package com.quadetia.view;

import android.graphics.BitmapFactory;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.BitmapDecoder;
import unnamed.FileWrapper;
import unnamed.MiscHelper;

public class Wallpaper extends ImageElementView {
    public static final String TAG = "Wallpaper";

    public Wallpaper(EngineUtil engineUtil) {
        super(engineUtil);
    }

    @Override
    protected final boolean decodeBitmap() {
        try {
            this.sourceBitmap = this.engine.getScaledBitmap(this.resolvedSrc, this, -1.0F);
            this.postInvalidate();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    private float getAbsDifference(float valueA, float valueB) {
        return valueA > valueB ? valueA - valueB : valueB - valueA;
    }

    private String getTrueWallpaper() {
        EngineUtil engineUtil = this.engine;

        FileWrapper file = new FileWrapper(engineUtil.xmlPath, engineUtil.cacheEnabled, engineUtil.context, engineUtil.resourceKey);

        FileWrapper[] fileArray = file.listFiles(new WallpaperFileFilter());
        String wallpaperName = "default_lock_wallpaper.jpg";
        if (fileArray != null && fileArray.length != 0) {
            // The screen's height / width ratio.
            float screenRatio = (float) engineUtil.getScreenHeight() / engineUtil.getScreenWidth();
            // The starting limit is the distance to 16:9, so a named file is taken only if it is
            // at least as close to the screen ratio as a 16:9 image would be.
            float limitDifference = this.getAbsDifference(screenRatio, 1.7777778F);

            for (int i = 0; i < fileArray.length; ++i) {
                try {
                    // 从文件名中取出两个尺寸数值并计算比例
                    String nameString = fileArray[i].getName().replace("default_lock_wallpaper_", "").replace(".jpg", "");
                    // A name that does not yield two numbers throws and is skipped by the outer
                    // catch.
                    String[] stringArray = nameString.split("_");
                    // The first number over the second is compared with height over width: on a
                    // 2400x1080 screen (2.22), "default_lock_wallpaper_2340_1080.jpg" gives 2.17,
                    // a difference of 0.06 that beats the starting limit of 0.44.
                    float imageRatio = Float.parseFloat(stringArray[0]) / Float.parseFloat(stringArray[1]);

                    // 图片比例和屏幕比例的差
                    float nameDifference = this.getAbsDifference(screenRatio, imageRatio);

                    // nameDifference最小的则读取
                    if (nameDifference <= limitDifference) {
                        try {
                            wallpaperName = fileArray[i].getName();
                        } catch (Exception exception) {
                            // ignore
                        }

                        limitDifference = nameDifference;
                    }
                } catch (Exception exception) {
                    // ignore
                }
            }

            return wallpaperName;
        } else {
            return wallpaperName;
        }
    }

    @Override
    public boolean parseElement(XmlPullParser tagsElem, String type) {
        EngineUtil engineUtil = this.engine;
        boolean isParsed = true;

        if (!super.parseElement(tagsElem, type)) {
            isParsed = false;
        } else {
            try {
                String trueWallpaperName = this.getTrueWallpaper();
                AbstractLogger.getInstance().i(TAG, "wallpaper file=" + trueWallpaperName);
                // The chosen name is appended directly to xmlPath, so xmlPath is expected to end
                // with a separator.
                FileWrapper wallpaperFile = new FileWrapper(engineUtil.xmlPath + trueWallpaperName,
                        engineUtil.cacheEnabled, engineUtil.context, engineUtil.resourceKey);

                if (!wallpaperFile.exists()) {
                    AbstractLogger.getInstance().i(TAG, "wallpaper file not exists, file name:" + wallpaperFile.getName());
                    isParsed = false;
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the bounds are decoded, filling outWidth and outHeight without
                    // allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapDecoder.decodeFile(engineUtil.xmlPath + trueWallpaperName, engineUtil.cacheEnabled, engineUtil.context, engineUtil.resourceKey, options);

                    // 指定Wallpaper的宽高值
                    this.widthExp.setValue(engineUtil.getScreenWidth());
                    // The height keeps the image's aspect at screen width: a 1080-wide screen and
                    // a 1080x2340 image give 2340.
                    float height = (float) (engineUtil.getScreenWidth() * options.outHeight) / (float) options.outWidth;
                    this.heightExp.setValue(height);

                    if (this.heightExp.getValue() == 853.0F) {
                        this.heightExp.setValue(854.0F);
                    }

                    this.onStringExpressionChange(trueWallpaperName);
                    engineUtil.platform.setWallpaperInfo(engineUtil.xmlPath + trueWallpaperName, -1.0F);
                }
            } catch (Throwable throwable) {
                AbstractLogger logger = AbstractLogger.getInstance();
                MiscHelper.logError(throwable, new StringBuilder("parseElement error: "), logger, TAG);
                isParsed = false;
            }
        }

        return isParsed;
    }
}
