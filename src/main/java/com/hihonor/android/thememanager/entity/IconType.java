/*
 * Builds icon-theme image files from the PNG layers inside a theme directory. Each constant lists
 * one or more file base names, and getIconPath looks these up as "<name>.png" in that directory.
 * getIconPathWithFile stacks a subfolder's foreground and background, clips them to icon_mask.png
 * and writes "<index>.png". getSingleLayerCornerIcon clips an existing "<index>.png" to the mask
 * and overwrites it in place. createIconPreview draws four app icons into a 2x2 grid and saves it
 * as icon_thumbnail.png. The writing methods gather the bitmaps they create in a list and recycle
 * them, and they flush and close the output stream before returning or rethrowing.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.hihonor.android.net.ConnectivityManagerEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BitmapUtils3;
import unnamed.CommonHelper;
import unnamed.KindDispatcher;
import unnamed.LogUtil2;
import unnamed.MobileInfo;
import unnamed.StringFormatter;

@NBSInstrumented
public enum IconType {
    /**
     * Each string is a file base name, not necessarily a package. For PHONE it is an activity
     * class name, so getIconPath looks for that name followed by ".png".
     */
    PHONE(0, "com.android.contacts.activities.DialtactsActivity"),
    MMS(1, "com.hihonor.mms"),
    /**
     * Two candidates: getIconPath tries them in this order and uses the first file that exists.
     */
    GALLERY(2, "com.android.gallery3d", "com.hihonor.photos"),
    CAMERA(3, "com.hihonor.camera"),
    SETTINGS(4, "com.android.settings"),
    THEMEMANAGER(5, "com.hihonor.android.thememanager"),
    EMAIL(6, "com.hihonor.email");

    public static final String BACKGROUND_ICON = "background.png";

    public static final int BITMAP_QUALITY = 100;

    public static final String FOREGROUND_ICON = "foreground.png";

    public static final String ICON_BACKGROUND = "icon_background";

    public static final String ICON_MASK = "icon_mask.png";

    public static final String ICON_THUMBNAIL = "icon_thumbnail";

    public static final String ICON_THUMBNAIL_PNG = "icon_thumbnail.png";

    /**
     * NUMBER_FIVE * NUMBER_TWO gives 10, the initial capacity of every bitmap list here.
     * NUMBER_THREE scales the preview canvas, and NUMBER_TWO doubles the gutter when placing
     * icons.
     */
    public static final int NUMBER_FIVE = 5;

    public static final int NUMBER_THREE = 3;

    public static final int NUMBER_TWO = 2;

    private static final String TAG = "IconType";

    private int mIndex;

    /**
     * This default empty list is kept only when the constructor receives a null array.
     */
    private List<String> mPackageList = new ArrayList(NUMBER_FIVE * NUMBER_TWO);

    IconType(int index, String... packageNameArray) {
        this.mIndex = index;
        if (packageNameArray == null) {
            return;
        }
        // The names are copied into a growable ArrayList because Arrays.asList is fixed-size.
        // getPackageNameList hands out this same list, so callers can change it.
        this.mPackageList = new ArrayList(Arrays.asList(packageNameArray));
    }

    /**
     * path is the theme directory. The method returns nothing: Exceptions are logged and
     * swallowed, while other Throwables are rethrown after the stream and bitmaps are released.
     */
    public static void createIconPreview(String path) {
        BufferedOutputStream bos = null;
        if (!FileUtil2.isFileExists(path)) {
            LogUtil2.error(TAG, "createIconPreview info is null");
            return;
        }
        List<Bitmap> bitmapList = new ArrayList(NUMBER_FIVE * NUMBER_TWO);
        try {
            try {
                Bitmap iconPreview;
                String thumbnailPathPng = FileUtil2.getFullPath(path, ICON_THUMBNAIL_PNG);
                // Generation is skipped only when both icon_mask.png and the thumbnail already
                // exist. If either one is missing, the thumbnail is rebuilt and overwritten.
                if (FileUtil2.isFileExists(FileUtil2.getFullPath(path, ICON_MASK)) && FileUtil2.isFileExists(thumbnailPathPng)) {
                    releaseResource(null);
                    releaseBitmap(bitmapList);
                    return;
                }
                iconPreview = getBitmapPreview(path);
                if (iconPreview == null) {
                    LogUtil2.error(TAG, "createIconPreview iconPreview is null");
                    releaseResource(null);
                    releaseBitmap(bitmapList);

                    return;
                }
                BufferedOutputStream bos2 = new BufferedOutputStream(new FileOutputStream(new File(path + File.separator + ICON_THUMBNAIL_PNG)));
                try {
                    iconPreview.compress(Bitmap.CompressFormat.PNG, BITMAP_QUALITY, bos2);
                    // The preview is added to the list only after compress, so it is recycled once
                    // it has been written.
                    bitmapList.add(iconPreview);
                    releaseResource(bos2);
                    releaseBitmap(bitmapList);
                } catch (Exception e2) {
                    bos = bos2;
                    try {
                        LogUtil2.error(TAG, "createIconPreview, Exception");
                        releaseResource(bos);
                        releaseBitmap(bitmapList);
                        return;
                    } catch (Throwable th) {
                        releaseResource(bos);
                        releaseBitmap(bitmapList);
                        throw th;
                    }
                } catch (Throwable th2) {
                    bos = bos2;
                    releaseResource(bos);
                    releaseBitmap(bitmapList);
                    throw th2;
                }
            } catch (FileNotFoundException e) {
                LogUtil2.error(TAG, "createIconPreview, FileNotFoundException");
                releaseResource(bos);
                releaseBitmap(bitmapList);
                return;
            } catch (Exception e) {
                LogUtil2.error(TAG, "createIconPreview, Exception");
                releaseResource(bos);
                releaseBitmap(bitmapList);
                return;
            }
        } catch (Throwable th3) {
            releaseResource(bos);
            releaseBitmap(bitmapList);
            throw th3;
        }
    }

    /**
     * name is a subfolder of path holding background.png and foreground.png, and the mask sits
     * directly in path. The method returns null if any of the three files is missing or fails to
     * decode. Otherwise it returns a new mask-sized bitmap that the caller owns.
     */
    private static Bitmap getBitmap(String path, String name) {
        List<Bitmap> bitmap = new ArrayList(NUMBER_FIVE * NUMBER_TWO);
        String backgroundIconPath = FileUtil2.getFullPath(path, name, BACKGROUND_ICON);
        String foregroundIconPath = FileUtil2.getFullPath(path, name, FOREGROUND_ICON);
        String maskIconPath = FileUtil2.getFullPath(path, ICON_MASK);
        if (!FileUtil2.isFileExists(backgroundIconPath) || !FileUtil2.isFileExists(foregroundIconPath) || !FileUtil2.isFileExists(maskIconPath)) {
            return null;
        }
        Bitmap bg = BitmapUtils3.tryGetBitmap(backgroundIconPath);
        Bitmap fp = BitmapUtils3.tryGetBitmap(foregroundIconPath);
        Bitmap mk = BitmapUtils3.tryGetBitmap(maskIconPath);
        bitmap.add(bg);
        bitmap.add(fp);
        bitmap.add(mk);
        if (bg == null || fp == null || mk == null) {
            LogUtil2.error(TAG, "getIconPathWithFile bitmap is null");
            releaseBitmap(bitmap);
            return null;
        }
        // Layer foreground over background, then clip the result to the mask shape
        int width = bg.getWidth();
        int height = bg.getHeight();
        // The composite takes the background's size, so any part of the foreground beyond those
        // bounds is cut off.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.add(result);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bg, 0.0f, 0.0f, null);
        canvas.drawBitmap(fp, 0.0f, 0.0f, null);
        int maskWidth = mk.getWidth();
        int maskHeight = mk.getHeight();
        Bitmap maskResult = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskResult);
        Paint maskPaint = new Paint();
        maskCanvas.drawBitmap(mk, 0.0f, 0.0f, maskPaint);
        // Once the mask is on the canvas, SRC_IN keeps each later source pixel only where the mask
        // has alpha, scaled by that alpha. The mask's shape therefore becomes the icon's outline.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The composite is centred in the mask. For a 192x192 mask and a 160x160 icon the offset
        // is (192-160)/2 = 16 on each axis. An icon larger than the mask gets a negative offset
        // and loses its edges.
        maskCanvas.drawBitmap(result, (maskWidth - width) / 2.0f, (maskHeight - height) / 2.0f, maskPaint);
        // This recycles the three decoded layers and the intermediate composite. maskResult is not
        // in the list, so it survives and is returned.
        releaseBitmap(bitmap);
        return maskResult;
    }

    /**
     * Returns null unless both the gallery and camera icons decode. Every position is computed
     * from the gallery icon's size, so the other icons are expected to share it.
     */
    private static Bitmap getBitmapPreview(String path) {
        List<Bitmap> bitmap = new ArrayList(NUMBER_FIVE * NUMBER_TWO);
        Bitmap iconGallery = BitmapUtils3.tryGetBitmap(GALLERY.getIconPath(path));
        Bitmap iconCamera = BitmapUtils3.tryGetBitmap(CAMERA.getIconPath(path));
        if (iconGallery == null || iconCamera == null) {
            return null;
        }
        bitmap.add(iconGallery);
        bitmap.add(iconCamera);
        // Preview is a 2x2 icon grid on a canvas three icons wide and high
        int widthBg = iconGallery.getWidth() * NUMBER_THREE;
        int heightBg = iconGallery.getHeight() * NUMBER_THREE;
        // Example: for 144-pixel icons the canvas is 432 and border is 48. The columns start at x
        // = 48 and x = 48*2 + 144 = 240, which leaves 48 on the right. Rows use the same numbers
        // on y.
        int border = iconGallery.getWidth() / 3;
        Bitmap bitmap2 = Bitmap.createBitmap(widthBg, heightBg, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        // The top row shows Settings and Theme Manager on Wi-Fi-only devices, and Phone plus Email
        // or MMS otherwise. A missing top-row icon leaves its cell empty.
        if (isWifiOnly()) {
            Bitmap iconSetting = BitmapUtils3.tryGetBitmap(SETTINGS.getIconPath(path));
            Bitmap iconThemeManager = BitmapUtils3.tryGetBitmap(THEMEMANAGER.getIconPath(path));
            bitmap.add(iconSetting);
            bitmap.add(iconThemeManager);
            if (iconSetting != null) {
                canvas.drawBitmap(iconSetting, (float) border, (float) border, null);
            }
            if (iconThemeManager != null) {
                canvas.drawBitmap(iconThemeManager, (float) ((border * NUMBER_TWO) + iconGallery.getWidth()), (float) border, null);
            }
        } else {
            Bitmap iconPhone = BitmapUtils3.tryGetBitmap(PHONE.getIconPath(path));
            Bitmap iconEmail = BitmapUtils3.tryGetBitmap(EMAIL.getIconPath(path));
            // On devices where MobileInfo.isChinaDevice is true, the top-right slot shows the MMS
            // icon in place of Email.
            if (MobileInfo.isChinaDevice()) {
                LogUtil2.info(TAG, "getBitmapPreview isChinaDevice ADD MMS");
                iconEmail = BitmapUtils3.tryGetBitmap(MMS.getIconPath(path));
            } else {
                LogUtil2.info(TAG, "getBitmapPreview isOverseaDevice ADD  EMAIL");
            }
            bitmap.add(iconPhone);
            bitmap.add(iconEmail);
            if (iconPhone != null) {
                canvas.drawBitmap(iconPhone, (float) border, (float) border, null);
            }
            if (iconEmail != null) {
                canvas.drawBitmap(iconEmail, (float) ((border * NUMBER_TWO) + iconGallery.getWidth()), (float) border, null);
            }
        }
        // The bottom row is always Gallery on the left and Camera on the right.
        canvas.drawBitmap(iconGallery, (float) border, (float) ((border * NUMBER_TWO) + iconGallery.getHeight()), null);
        canvas.drawBitmap(iconCamera, (float) ((border * NUMBER_TWO) + iconGallery.getWidth()), (float) ((border * NUMBER_TWO) + iconGallery.getHeight()), null);
        // This recycles the source icons. bitmap2 is not in the list, so the caller receives it
        // intact.
        releaseBitmap(bitmap);
        return bitmap2;
    }

    /**
     * Returns null only when path or index is empty. Every other completed call returns the path
     * to "<index>.png", even when composing or writing failed. The file at that path may therefore
     * be absent or left over from an earlier run.
     */
    public static String getIconPathWithFile(String path, String index) {
        BufferedOutputStream bos = null;
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(index)) {
            LogUtil2.error(TAG, "getIconPathWithFile is null");
            return null;
        }
        List<Bitmap> bitmapList = new ArrayList(NUMBER_FIVE * NUMBER_TWO);
        try {
            try {
                String fileName = path + File.separator + index + ".png";
                Bitmap result = getBitmap(path, index);
                if (result == null) {
                    // The layers could not be composed, so nothing is written and the target path
                    // is still returned.
                    return StringFormatter.appendToString(KindDispatcher.newBuilder(path), File.separator, index, ".png");
                }
                BufferedOutputStream bos2 = new BufferedOutputStream(new FileOutputStream(new File(fileName)));
                try {
                    result.compress(Bitmap.CompressFormat.PNG, BITMAP_QUALITY, bos2);
                    bitmapList.add(result);
                    releaseResource(bos2);
                    releaseBitmap(bitmapList);
                    return StringFormatter.appendToString(KindDispatcher.newBuilder(path), File.separator, index, ".png");
                } catch (Exception e2) {
                    bos = bos2;
                    try {
                        LogUtil2.error(TAG, "getIconPathWithFile, Exception");
                        releaseResource(bos);
                        releaseBitmap(bitmapList);
                        return StringFormatter.appendToString(KindDispatcher.newBuilder(path), File.separator, index, ".png");
                    } catch (Throwable th) {
                        releaseResource(bos);
                        releaseBitmap(bitmapList);
                        throw th;
                    }
                } catch (Throwable th2) {
                    bos = bos2;
                    releaseResource(bos);
                    releaseBitmap(bitmapList);
                    throw th2;
                }
            } catch (FileNotFoundException e) {
                LogUtil2.error(TAG, "getIconPathWithFile, FileNotFoundException");
                releaseResource(bos);
                releaseBitmap(bitmapList);
                return StringFormatter.appendToString(KindDispatcher.newBuilder(path), File.separator, index, ".png");
            } catch (Exception e) {
                LogUtil2.error(TAG, "getIconPathWithFile, Exception");
                releaseResource(bos);
                releaseBitmap(bitmapList);
                return StringFormatter.appendToString(KindDispatcher.newBuilder(path), File.separator, index, ".png");
            }
        } catch (Throwable th3) {
            releaseResource(bos);
            releaseBitmap(bitmapList);
            throw th3;
        }
    }

    /**
     * Overwrites path/index.png with itself clipped to icon_mask.png. The output has the mask's
     * size, and the source is drawn at the origin rather than centred as in getBitmap. Failures
     * are logged and not reported to the caller.
     */
    public static void getSingleLayerCornerIcon(String path, String index) {
        BufferedOutputStream bos = null;
        Bitmap bitmapCrop;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(index)) {
            List<Bitmap> bitmapList = new ArrayList(NUMBER_FIVE * NUMBER_TWO);
            try {
                try {
                    String fileName = path + File.separator + index + ".png";
                    String maskBitmapPath = FileUtil2.getFullPath(path, ICON_MASK);
                    // If either file is missing, bitmapCrop stays null, bos stays null and no file
                    // is touched.
                    if (!(FileUtil2.isFileExists(maskBitmapPath) && FileUtil2.isFileExists(fileName))) {
                        bitmapCrop = null;
                    } else {
                        Bitmap sourceBitmap = NBSBitmapFactoryInstrumentation.decodeFile(fileName);
                        Bitmap maskBitmap = NBSBitmapFactoryInstrumentation.decodeFile(maskBitmapPath);
                        bitmapList.add(sourceBitmap);
                        bitmapList.add(maskBitmap);
                        if (sourceBitmap == null || maskBitmap == null) {
                            LogUtil2.error(TAG, "cropIconCornerWithMask bitmap is null");
                            releaseResource(null);
                            releaseBitmap(bitmapList);
                            return;
                        }
                        bitmapCrop = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmapCrop);
                        Paint paint = new Paint();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
                    }
                    if (bitmapCrop != null) {
                        // Opening the stream truncates the source file. This is why the source
                        // must already be decoded into memory at this point.
                        bos = new BufferedOutputStream(new FileOutputStream(new File(fileName)));
                        bitmapCrop.compress(Bitmap.CompressFormat.PNG, BITMAP_QUALITY, bos);
                        bitmapList.add(bitmapCrop);
                    }
                    releaseResource(bos);
                    releaseBitmap(bitmapList);
                } catch (FileNotFoundException e) {
                    LogUtil2.error(TAG, "cropIconCornerWithMask, FileNotFoundException");
                    releaseResource(bos);
                    releaseBitmap(bitmapList);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "cropIconCornerWithMask, Exception");
                    releaseResource(bos);
                    releaseBitmap(bitmapList);
                }
            } catch (Throwable th3) {
                releaseResource(bos);
                releaseBitmap(bitmapList);
                throw th3;
            }
        } else {
            LogUtil2.error(TAG, "cropIconCornerWithMask path is null");
        }
    }

    /**
     * Returns true only when the connectivity service is a ConnectivityManager and
     * ConnectivityManagerEx.isNetworkSupported reports false for network type 0. A missing
     * service, which also fails instanceof, yields false.
     */
    public static boolean isWifiOnly() {
        Context application = ThemeManagerApp.getApp();
        boolean isWifiOnlyMode = false;
        if (application.getSystemService("connectivity") instanceof ConnectivityManager) {
            ConnectivityManager connectivityMgr = (ConnectivityManager) application.getSystemService("connectivity");
            if (connectivityMgr != null && !ConnectivityManagerEx.isNetworkSupported(0, connectivityMgr)) {
                isWifiOnlyMode = true;
            }
        }
        return isWifiOnlyMode;
    }

    /**
     * Null or empty lists are ignored. Null entries and bitmaps that are already recycled are
     * skipped, so the same bitmap listed twice is recycled only once.
     */
    private static void releaseBitmap(List<Bitmap> bitmapList) {
        if (bitmapList != null && bitmapList.size() > 0) {
            for (Bitmap bitmap : bitmapList) {
                if (!(bitmap == null || bitmap.isRecycled())) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * A null stream is a no-op. An IOException during flush is logged and the stream is still
     * closed. Any other Throwable from flush closes the stream and is rethrown. Close failures are
     * only logged.
     */
    private static void releaseResource(BufferedOutputStream bos) {
        if (bos != null) {
            try {
                bos.flush();
            } catch (IOException e) {
                LogUtil2.error(TAG, "Stream bos flush failed!");
            } catch (Throwable th) {
                try {
                    bos.close();
                } catch (IOException e2) {
                    LogUtil2.error(TAG, "Stream bos close failed!");
                }
                throw th;
            }
            try {
                bos.close();
            } catch (IOException e3) {
                LogUtil2.error(TAG, "Stream bos close failed!");
            }
        }
    }

    /**
     * Returns "" when path does not exist or the name list is empty. Otherwise it returns the
     * first "<name>.png" that exists, or else the last candidate tried. For GALLERY with neither
     * file present, the result is path/com.hihonor.photos.png, which does not exist.
     */
    public String getIconPath(String path) {
        if (!FileUtil2.isFileExists(path)) {
            return "";
        }
        String iconPath = "";
        for (String packageName : this.mPackageList) {
            iconPath = FileUtil2.getFullPath(path, CommonHelper.concat(packageName, ".png"));
            if (FileUtil2.isFileExists(iconPath)) {
                break;
            }
        }
        return iconPath;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<String> getPackageNameList() {
        return this.mPackageList;
    }
}
