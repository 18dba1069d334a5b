/*
 * Decodes, samples, crops, scales and writes Android bitmaps taken from files, raw resources,
 * assets, video frames, drawables and image views. Several decode paths first read only the image
 * header with inJustDecodeBounds (getBitmapOptions, getBitmapOptionsByFileAndLimit), then pick an
 * inSampleSize, then decode the pixels. scaledBitmapByPath, createBitmapByoffsets,
 * getBitmapForClone and centerCropBitmap then cut the decoded pixels toward a wanted size. Most
 * failures are logged and turned into null, false or an empty array. scaleBitmap,
 * scaledBitmapByPath and the offsets crop recycle their source bitmap when they produce a distinct
 * one, and createBitmapByoffsets writes its clamped offsets back into the caller's array.
 */
package unnamed;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableKt;

import coil.decode.DecodeUtils;
import coil.size.Scale;

import com.hihonor.android.magicui.box.BitmapBox;
import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.imageExt.api.ICroppedImage;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

@NBSInstrumented
public class BitmapUtils3 {
    private static final String TAG = "BitmapUtils";
    /**
     * Pixel-count ceiling for decodeFileWithSizeLimit: calculateSampleSize keeps doubling the
     * sample until width*height divided by the sample squared is at or below this value.
     */
    private static final int MAX_IMAGE_SIZE = 2621440;
    /**
     * Seed written into opts.outHeight before a bounds-only decode; once the header is read, the
     * decoder replaces it with the real height.
     */
    private static final int CONSTANTS = 101102;
    /**
     * Bytes-per-pixel factor used only to size flattenBitmap's initial output buffer.
     */
    private static final int INT_4 = 4;
    /**
     * Limit argument handed to BitmapBox.countSampleByLimitSize by createBitmapByoffsets and
     * createBitmapForClone.
     */
    private static final int IMAGE_SAMPLE_SIZE = 50;
    /**
     * Indices into the caller's offsets array. By the clamping code, slot 0 is the left edge of
     * the narrower window and slot 2 is the left edge of the wider square window; slots 1 and 3
     * are addressed by literal index.
     */
    private static final int PORT_X_POSITION = 0;
    private static final int PORT_Y_POSITION = 2;

    /**
     * Crops a maxNum x maxNum square out of originalInner, starting at x = offsets[2] and y = 0,
     * then rewrites offsets so they are relative to that square. If createBitmap rejects the
     * arguments, `original` comes back unchanged; createBitmapByoffsets passes null there, so a
     * failed crop yields null. Example: with maxNum 1000, wantedWidth 720 and clamped offsets
     * {240, -1, 100, -1}, the square starts at x 100, slot 0 becomes 140, slots 1 and 2 become 0,
     * and slot 3 becomes (1000 - 720) / 2 = 140.
     */
    private static Bitmap getBitmap(
            int[] offsets, Bitmap original, int wantedWidth, int maxNum, Bitmap originalInner) {
        Bitmap cropped = original;
        try {
            // createBitmap throws IllegalArgumentException when the square runs past the source,
            // for example when the source is shorter than maxNum or narrower than offsets[2] +
            // maxNum. The catch below handles it and leaves the result as `original`.
            cropped =
                    Bitmap.createBitmap(
                            originalInner,
                            offsets[PORT_Y_POSITION],
                            0,
                            maxNum,
                            maxNum);
            // Slot 0 must be rebased before slot 2 is zeroed two lines down, because the rebase
            // uses slot 2's old value.
            offsets[PORT_X_POSITION] = offsets[PORT_X_POSITION] - offsets[PORT_Y_POSITION];
            // 将扣除裁切的图片以[0,0]形式存储
            offsets[1] = 0;
            offsets[PORT_Y_POSITION] = 0;
            // 如果偏移量不合法，返回默认值
            if (offsets[3] == -1) {
                // 如果未指定偏移量则取图片中间位置
                offsets[3] = (maxNum - wantedWidth) / 2;
            } else if (offsets[3] < -1) {
                // 如果指定偏移量小于0则取最小值0px
                offsets[3] = 0;
            } else if (offsets[3] > (maxNum - wantedWidth)) {
                // Slot 3 ends up in 0..maxNum-wantedWidth. A value of -1 means centre, anything
                // below -1 becomes 0, and anything larger than the room left becomes the maximum;
                // a value already in range is kept and only logged.
                offsets[3] = maxNum - wantedWidth;
            } else {
                LogUtil2.info(TAG, "exception offsets");
            }
            // The source is recycled only when a distinct bitmap came back. Bitmap.createBitmap
            // may return the source itself when the region covers it whole, and recycling it then
            // would destroy the result.
            if ((originalInner != cropped) && (!originalInner.isRecycled())) {
                originalInner.recycle();
            }
        } catch (IllegalArgumentException illegalEx) {
            LogUtil2.error(TAG, "Function createBitmap argument exception!");
        }
        return cropped;
    }

    /**
     * Reads only the image header: with inJustDecodeBounds set, the decode fills outWidth and
     * outHeight without allocating pixels. The returned options still have inJustDecodeBounds
     * true, so a caller that reuses them for a real decode must clear it first, as
     * scaledBitmapByPath does. A null opts gets a fresh instance, and an undecodable file leaves
     * the bounds at -1.
     */
    public static BitmapFactory.Options getBitmapOptions(
            String filePath, BitmapFactory.Options opts) {
        if (opts == null) {
            opts = new BitmapFactory.Options();
        }
        opts.inJustDecodeBounds = true;
        try {
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, opts);
        } catch (OutOfMemoryError err) {
            LogUtil2.error(TAG, "OutOfMemoryError");
        }
        return opts;
    }

    /**
     * Grabs the sync frame nearest to `time` (in microseconds, as MediaMetadataRetriever expects).
     * When width and height are both non-zero, it scales the frame by coil's FILL multiplier, the
     * larger of the two target-to-frame ratios, so the result covers the target while keeping
     * aspect. Example: a 1920x1080 frame for 540x540 gives ratios 0.28125 and 0.5, so the
     * multiplier is 0.5 and the result is 960x540. Any failure to open or read the source returns
     * null.
     */
    public static Bitmap getVideoThumb(String uri, long time, int width, int height) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            frame = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            LogUtil2.error(TAG, "getBitmap IllegalArgument error " + ex.toString());
            frame = null;
        } catch (Exception ex) {
            LogUtil2.error(TAG, "getBitmap Exception ");
            frame = null;
        } finally {
            try {
                // release sits in finally so the native retriever is freed on both the success and
                // the error paths; its IOException is only logged.
                retriever.release();
            } catch (IOException ex) {
                LogHelper.logWithException(ex,
                        new StringBuilder("getVideoThumbnail causeException : "), TAG);
            }
        }
        if (frame == null) {
            LogHelper.logWithValue(" this video Thumbnail is null ", uri, TAG);
            return null;
        }
        if (width != 0 && height != 0) {
            double ratio = DecodeUtils.computeSizeMultiplier(
                    frame.getWidth(), frame.getHeight(), width, height, Scale.FILL);
            return Bitmap.createScaledBitmap(
                    frame, (int) (frame.getWidth() * ratio),
                    (int) (frame.getHeight() * ratio), true);
        }
        return frame;
    }

    /**
     * 此方法会根据文件路径decodeFile,File不存在是里面已做了判断。在不确定File存在的情况下请用
     * isImageValid(filePath)
     *
     * @param filePath 路径
     * @return true 有效。false为无效
     */
    public static boolean isImageValid(String filePath) {
        boolean isAvailableImage = false;
        try {
            // A missing file returns false before any decode. Only positive header bounds count as
            // valid, so a non-image file or an undecodable file (bounds -1) reports false.
            if (FileUtil2.isFileExists(filePath)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(filePath, opts);
                if ((opts.outWidth > 0) && (opts.outHeight > 0)) {
                    isAvailableImage = true;
                }
            }
        } catch (Exception ex) {
            ExceptionLogHelper.logException(ex, new StringBuilder("isImageValid causeException: "), TAG);
        }
        return isAvailableImage;
    }

    /**
     * Delegates with the video-cover shortcut off and the screen-size crop off.
     */
    public static Bitmap scaledBitmapByPath(String path, float wantedWidth, float wantedHeight) {
        return scaledBitmapByPath(path, wantedWidth, wantedHeight, false);
    }

    /**
     * Delegates with the screen-size crop off.
     */
    public static Bitmap scaledBitmapByPath(
            String path, float wantedWidth, float wantedHeight, boolean isVideoCover) {
        return scaledBitmapByPath(path, wantedWidth, wantedHeight, isVideoCover, false);
    }

    /**
     * 图片按一定的sample压缩, 根据需要裁切大图
     *
     * @param path           源图路径
     * @param wantedWidth    期望的宽
     * @param wantedHeight   期望的高
     * @param isVideoCover   是否削顶适配视频壁纸
     * @param isCropBitmap   是否裁剪bitmap
     * @return bitmap
     */
    public static Bitmap scaledBitmapByPath(String path, float wantedWidth, float wantedHeight,
            boolean isVideoCover, boolean isCropBitmap) {
        Bitmap srcBitmap = null;
        // 检查原始图片的合法性
        if (!FileUtil2.isFileExists(new File(path))) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.outHeight = CONSTANTS;
            // Bounds-only read; width and height below are the full stored image size before any
            // sampling.
            opts = getBitmapOptions(path, opts);
            int width = opts.outWidth;
            if (width <= 0) {
                LogUtil2.error(TAG, "getCompressBitmap outWidth outHeight err!!!");
                return null;
            }
            int height = opts.outHeight;
            if (height <= 0) {
                LogUtil2.error(TAG, "getCompressBitmap outWidth outHeight err!!!");
                return null;
            }

            opts.inJustDecodeBounds = false;
            // Chooses inSampleSize from the side that limits the fit. When the source is
            // relatively narrower than the wanted box, its width is divided by the wanted width;
            // otherwise its height is divided by the wanted height. Integer division rounds down,
            // so the decoded side stays at least the wanted size, and a quotient of 0 or 1 means
            // no sampling. Example: 3000x4000 for 1080x1920 compares 0.75 with 0.5625, takes the
            // height branch, and gets 4000 / 1920 = 2, decoding about 1500x2000.
            if ((width / (float) height) < (wantedWidth / wantedHeight)) {
                // The int casts guard the divisions: a wanted size below 1 leaves inSampleSize at
                // its default instead of dividing by zero.
                if ((int) wantedWidth > 0) {
                    opts.inSampleSize = width / (int) wantedWidth;
                }
            } else if ((int) wantedHeight > 0) {
                opts.inSampleSize = height / (int) wantedHeight;
            }
            // An OutOfMemoryError from the real decode is logged and leaves srcBitmap null, so the
            // method returns null.
            srcBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            LogHelper.logWithValue("scaledBitmapByPath OutOfMemoryError ", path, TAG);
        }
        // A zero wanted dimension means a sampled decode only, with no cutting.
        if (wantedWidth == 0 || wantedHeight == 0) {
            return srcBitmap;
        }
        if (srcBitmap == null) {
            return null;
        }
        // 用拍摄比例、期望比例与屏幕比例的差距来决定按屏幕尺寸还是按期望尺寸裁切
        int screenHeight = ScreenUtils2.getScreenWidthHeight()[1];
        int screenWidth = ScreenUtils2.getScreenWidthHeight()[0];
        float screenRatio = ((float)screenWidth) / ((float)screenHeight);
        // shotRatio is long side over short side, so the bitmap's orientation does not change it.
        float shotRatio = getSrcBimapScale(srcBitmap);
        // wantedRatio is likewise long over short, taken from the wanted size.
        float wantedRatio = Math.max(wantedWidth, wantedHeight) / Math.min(wantedWidth, wantedHeight);
        Bitmap bitmap;
        // Only a portrait bitmap with isCropBitmap set can take the screen-size cut below.
        boolean isSmallWidth = isCropBitmap && (srcBitmap.getWidth() < srcBitmap.getHeight());
        // True when the bitmap has exactly the screen's dimensions turned sideways.
        boolean isChangeHeightAndScreenWidth = ((srcBitmap.getHeight() == screenWidth)
                && (srcBitmap.getWidth() == screenHeight));
        // True when the bitmap's long/short ratio equals screenWidth/screenHeight within 1e-6.
        boolean isChangeWidthAndHeight = (Math.abs(screenRatio - getSrcBimapScale(srcBitmap))
                <= 1e-6f);
        // For video covers, a bitmap that matches the screen by either test is returned as
        // decoded, without cutting.
        if ((isChangeHeightAndScreenWidth || isChangeWidthAndHeight) && isVideoCover) {
            LogUtil2.debug(TAG,
                    "scaledBitmapByPath srcBitmap width height equals screen ");
            return srcBitmap;
        }
        // Cuts to the screen size when the shot ratio is closer to screenRatio than the wanted
        // ratio is. Example: a 1080x2400 screen gives 0.45, a 3000x4000 bitmap gives 1.333, and
        // wanted 1080x1920 gives 1.778; since 0.883 < 1.328, a portrait bitmap with isCropBitmap
        // set takes the screen branch.
        if ((isSmallWidth) && (Math.abs(shotRatio - screenRatio)
                < Math.abs(wantedRatio - screenRatio))) {
            bitmap = BitmapBox.INSTANCE.onCutBitmap(srcBitmap, screenHeight, screenWidth);
        } else {
            LogUtil2.debug(TAG, "scaledBitmapByPath wantedhight = " + wantedWidth
                    + "wantedwidth = " + wantedWidth);
            bitmap = BitmapBox.INSTANCE.onCutBitmap(srcBitmap, wantedWidth, wantedHeight);
        }
        // A null cut keeps the sampled bitmap. A distinct cut replaces it and the sampled one is
        // recycled. When the same instance comes back, it is returned without recycling.
        if (bitmap != null) {
            if (bitmap == srcBitmap) {
                return bitmap;
            }
            srcBitmap.recycle();
            srcBitmap = bitmap;
        }
        return srcBitmap;
    }


    /**
     * The same header-only read as the String overload, but through a buffered FileInputStream; it
     * also leaves inJustDecodeBounds true. Only FileNotFoundException is caught, and the stream is
     * closed in finally whether or not the decode succeeded.
     */
    public static BitmapFactory.Options getBitmapOptions(File filePath, BitmapFactory.Options opts) {
        if (opts == null) {
            opts = new BitmapFactory.Options();
        }
        opts.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(filePath));
            NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, opts);
        } catch (FileNotFoundException e) {
            LogUtil2.error(TAG, "getBitmap IOException " + LogUtil2.printException(e));
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogHelper.logWithException(e,
                        new StringBuilder("getBitmap IOException "), TAG);
            }
        }
        return opts;
    }

    /**
     * True only for a non-null bitmap whose width and height are both positive.
     */
    public static boolean isImageValid(Bitmap bitmap) {
        boolean isAvailableImage = false;
        try {
            if (bitmap != null) {
                if ((bitmap.getWidth() > 0) && (bitmap.getHeight() > 0)) {
                    isAvailableImage = true;
                }
            }
        } catch (Exception ex) {
            ExceptionLogHelper.logException(ex, new StringBuilder("isImageValid causeException: "), TAG);
        }
        return isAvailableImage;
    }

    /**
     * Decodes the file with the caller's options, which may be null for defaults or may carry
     * inSampleSize or inJustDecodeBounds. A null or missing file yields null; OutOfMemoryError is
     * not caught here.
     */
    public static Bitmap getBitmap(File filePath, BitmapFactory.Options opts) {
        Bitmap bmp = null;
        if (filePath == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(filePath));

            bmp = NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, opts);
        } catch (FileNotFoundException e) {
            bmp = null;
            LogUtil2.error(TAG, "getBitmap IOException " + LogUtil2.printException(e));
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogHelper.logWithException(e,
                        new StringBuilder("getBitmap IOException "), TAG);
            }
        }
        return bmp;
    }

    /**
     * Resolves the canonical path and delegates to the String overload. An IOException from
     * getCanonicalPath is caught and counts as invalid.
     */
    public static boolean isImageValid(File filePath) {
        boolean isAvailableImage = false;
        try {
            if (FileUtil2.isFileExists(filePath)) {
                String filePathName = filePath.getCanonicalPath();
                isAvailableImage = isImageValid(filePathName);
            }
        } catch (Exception ex) {
            ExceptionLogHelper.logException(ex, new StringBuilder("isImageValid causeException: "), TAG);
        }
        return isAvailableImage;
    }

    /**
     * Takes the frame at time 0 and applies the same cover scaling as the four-argument overload.
     */
    public static Bitmap getVideoThumb(String uri, int width, int height) {
        return getVideoThumb(uri, 0, width, height);
    }

    /**
     * The same sync-frame grab at time 0 as the four-argument getVideoThumb, but this overload
     * never scales.
     */
    public static Bitmap getVideoThumb(String uri) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            LogUtil2.error(TAG, "getVideoThumb IllegalArgument error ");
            frame = null;
        } catch (Exception ex) {
            LogUtil2.error(TAG, "getVideoThumb Exception ");
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ex) {
                LogHelper.logWithException(ex,
                        new StringBuilder("getVideoThumb causeException : "), TAG);
            }
        }
        if (frame == null) {
            LogHelper.logWithValue(" getVideoThumb this video Thumbnail is null ", uri, TAG);
            return null;
        }
        return frame;
    }

    /**
     * Doubles the sample size s until width*height/(s*s) fits MAX_IMAGE_SIZE. The long casts keep
     * the product from overflowing int on very large images. Example: 6000x4000 is 24,000,000
     * pixels; s=2 still leaves 6,000,000, while s=4 gives 1,500,000, so 4 is returned.
     * Non-positive sizes return 1 at once.
     */
    private static int calculateSampleSize(int imageWidth, int imageHeight) {
        int sampleSize = 1;
        while ((((long)imageWidth * imageHeight) / ((long) sampleSize * sampleSize))
                > MAX_IMAGE_SIZE) {
            sampleSize = sampleSize * 2;
        }
        return sampleSize;
    }

    // 将bitmap转换成指定宽高并居中裁剪
    public static Bitmap centerCropBitmap(Bitmap bitmap, int wantWidth, int wantHeight) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float wScale = (1.0f * width) / wantWidth;// 宽度比例
            float hScale = (1.0f * height) / wantHeight;// 高度比例
            Matrix matrix = new Matrix();
            float scale;
            int myWidth;
            int myHeight;
            int startX;
            int startY;
            // The axis with the smaller source-to-wanted ratio is kept whole and the other is
            // trimmed evenly from both ends; the matrix then scales the crop by the inverse of
            // that ratio. Example: 2000x1000 to 500x500 gives wScale 4 and hScale 2, so the else
            // branch keeps height 1000, takes width 500*2 = 1000 from startX 500, and scales by
            // 0.5 to 500x500.
            if (hScale > wScale) {
                // 按宽度缩放，截取中间部分的高度
                myWidth = width;
                myHeight = (int) (wantHeight * wScale); // 需要的高度
                startX = 0;
                startY = height / 2 - myHeight / 2;
                scale = 1 / wScale;
            } else {
                // 按高度缩放，截取中间部分的宽度
                myHeight = height;
                myWidth = (int) (wantWidth * hScale);
                startX = width / 2 - myWidth / 2;
                startY = 0;
                scale = 1 / hScale;
            }
            matrix.setScale(scale, scale);
            // Filtering is off in this createBitmap call. The input bitmap is neither changed nor
            // recycled, and any exception or OutOfMemoryError ends in null.
            return Bitmap.createBitmap(bitmap, startX, startY, myWidth, myHeight, matrix, false);
        } catch (OutOfMemoryError e) {
            LogUtil2.error(TAG,
                    "centerCropBitmap " + LogUtil2.printException(e));
        } catch (Exception ex) {
            ExceptionLogHelper.logException(ex, new StringBuilder("centerCropBitmap "), TAG);
        }
        return null;
    }

    /**
     * 关闭流
     *
     * @param closeable 输入流
     */
    private static void close(Closeable closeable) {
        // Null-tolerant; an IOException on close is logged and dropped.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil2.error(TAG, "close IOException");
            }
        }
    }

    /**
     * Decodes a sampled image and crops a maxInt square by the offsets, where minInt and maxInt
     * are the smaller and larger of destWidth and maxNum. The offsets array is changed in place:
     * on the crop path it is clamped and rebased. When the image is too small, every slot is set
     * to -1, the value the clamping code treats as centre, and the result comes from
     * scaledBitmapByPath with a maxInt x maxInt target.
     */
    public static Bitmap createBitmapByoffsets(
            String path, int destWidth, int maxNum, int[] offsets) {
        FileInputStream imgFIStream = null;
        Bitmap dest = null;
        Bitmap wantedBitmap = null;
        // 获得参数中最小的目标值
        final int minInt = Math.min(destWidth, maxNum);
        final int maxInt = Math.max(destWidth, maxNum);
        try {
            File imageFile = new File(path);
            // A missing file leaves the stream null; the decode below then gives null or throws,
            // and both end in a null return.
            if (imageFile.exists()) {
                try {
                    imgFIStream = new FileInputStream(imageFile);
                } catch (FileNotFoundException e) {
                    LogUtil2.error(TAG,
                            "createBitmapByoffsets FileNotFoundException:"
                                    + LogUtil2.printException(e));
                    imgFIStream = null;
                }
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.outHeight = CONSTANTS;
            // Bounds come from the File. countSampleByLimitSize then sets sampling against
            // IMAGE_SAMPLE_SIZE, and pixel decoding is switched back on.
            opts = getBitmapOptionsByFileAndLimit(null, imageFile, opts, IMAGE_SAMPLE_SIZE);
            try {
                wantedBitmap = NBSBitmapFactoryInstrumentation.decodeStream(imgFIStream, null, opts);
            } catch (OutOfMemoryError e) {
                LogUtil2.error(TAG,
                        "createBitmapByoffsets OutOfMemoryError "
                                + LogUtil2.printException(e));
                wantedBitmap = null;
            } catch (Exception e) {
                LogUtil2.error(TAG,
                        "createBitmapByoffsets Exception "
                                + LogUtil2.printException(e));
                wantedBitmap = null;
            }
            if (wantedBitmap == null) {
                return null;
            }
            // 校验原图大小
            int dstWidth = wantedBitmap.getWidth();
            int dstHeight = wantedBitmap.getHeight();
            // The crop needs a maxInt square, so both sides of the sampled bitmap, not of the
            // file, must reach maxInt.
            if ((dstHeight < maxInt) || (dstWidth < maxInt)) {
                for (int i = 0; i < offsets.length; i++) {
                    offsets[i] = -1;
                }
                if (!wantedBitmap.isRecycled()) {
                    wantedBitmap.recycle();
                }
                // The sampled bitmap is recycled before the fallback decodes the file again from
                // scratch.
                return scaledBitmapByPath(path, (float) maxInt,
                        (float) maxInt);
            } else {
                // Order matters: the offsets are clamped against the sampled width first, then
                // getBitmap crops at the clamped slot 2 and rebases slot 0.
                createBitmapByoffsets2(offsets, minInt, maxInt, dstWidth);
                dest = getBitmap(offsets, dest, minInt, maxInt, wantedBitmap);
            }
        } finally {
            // Runs on every return path, including the fallback and the null returns.
            close(imgFIStream);
        }
        return dest;
    }

    /**
     * Clamps slot 0 into 0..dstWidth-minInt and slot 2 into 0..dstWidth-maxInt; -1 means centre,
     * and other negatives mean 0. Only when slot 2 is already in range does it check that the
     * maxInt window contains the minInt window (slot0-(maxInt-minInt) <= slot2 <= slot0), pulling
     * slot 2 to the bound it crossed. Example: with minInt 720, maxInt 1000, dstWidth 1200, slot 0
     * at 400 and slot 2 at 50, slot 2 is in 0..200 but below 400-280 = 120, so it becomes 120.
     */
    private static void createBitmapByoffsets2(
            int[] offsets, final int minInt, final int maxInt, int dstWidth) {
        if (offsets[PORT_X_POSITION] == -1) {
            // 如果未指定偏移量则取图片中间位置
            offsets[PORT_X_POSITION] = (dstWidth - minInt) / 2;
        } else if (offsets[PORT_X_POSITION] < -1) {
            // 如果指定偏移量小于0则取最小值0px
            offsets[PORT_X_POSITION] = 0;
        } else if (offsets[PORT_X_POSITION] > (dstWidth - minInt)) {
            // 如果指定偏移量大于最大值则取最大值
            offsets[PORT_X_POSITION] = dstWidth - minInt;
        } else {
            LogUtil2.info(TAG, "exception offsets portX");
        }
        if (offsets[PORT_Y_POSITION] == -1) {
            // 如果未指定偏移量则取图片中间位置
            offsets[PORT_Y_POSITION] = (dstWidth - maxInt) / 2;
        } else if (offsets[PORT_Y_POSITION] < -1) {
            // 如果指定偏移量小于0则取最小值0px
            offsets[PORT_Y_POSITION] = 0;
        } else if (offsets[PORT_Y_POSITION] > (dstWidth - maxInt)) {
            // 如果指定偏移量大于最大值则取最大值
            offsets[PORT_Y_POSITION] = dstWidth - maxInt;
        } else if (offsets[PORT_Y_POSITION] > offsets[PORT_X_POSITION]) {
            offsets[PORT_Y_POSITION] = offsets[PORT_X_POSITION];
        } else if (offsets[PORT_Y_POSITION] < (offsets[PORT_X_POSITION]
                - (maxInt - minInt))) {
            offsets[PORT_Y_POSITION] = (offsets[PORT_X_POSITION]
                    - (maxInt - minInt));
        } else {
            LogUtil2.info(TAG, "exception offsets");
        }
    }

    /**
     * Decodes the file with limit-based sampling and centre-crops it to the wanted aspect through
     * getBitmapForClone; the crop is not scaled to destWidth x destHeight. A missing file, a
     * failed decode or an OutOfMemoryError gives null.
     */
    public static Bitmap createBitmapForClone(String path, int destWidth, int destHeight) {
        FileInputStream imgFIStream = null;
        Bitmap originalBitmap = null;
        try {
            File imageFile = new File(path);
            if (imageFile.exists()) {
                try {
                    imgFIStream = new FileInputStream(imageFile);
                } catch (FileNotFoundException e) {
                    LogUtil2.error(TAG, "createBitmapForClone fileNotFound exception");
                    imgFIStream = null;
                }
            }
            BitmapFactory.Options opts = null;
            // With opts null, getBitmapOptions(File, null) inside this call creates the options
            // object.
            opts = getBitmapOptionsByFileAndLimit(null, imageFile, opts, IMAGE_SAMPLE_SIZE);
            try {
                originalBitmap = NBSBitmapFactoryInstrumentation.decodeStream(imgFIStream, null, opts);
            } catch (OutOfMemoryError error) {
                LogUtil2.error(TAG,
                        "createBitmapForClone OutOfMemoryError " + LogUtil2
                        .printException(error));
                originalBitmap = null;
            } catch (Exception error) {
                LogUtil2.error(TAG,
                        "createBitmapForClone Exception "
                                + LogUtil2.printException(error));
                originalBitmap = null;
            }
            if (originalBitmap == null) {
                return null;
            }
            return getBitmapForClone(originalBitmap, destWidth, destHeight);
        } finally {
            if (imgFIStream != null) {
                try {
                    imgFIStream.close();
                } catch (IOException e) {
                    LogUtil2.error(TAG, "createBitmapForClone, exception");
                }
            }
        }
    }

    /**
     * Decodes a raw resource with the caller's inSampleSize, where values of 1 or less mean full
     * size. Only OutOfMemoryError is caught. openRawResource runs before the try, so a missing
     * resource throws straight to the caller.
     */
    public static Bitmap decodeBitmapByRes(@NonNull Context context, int id, int inSampleSize) {
        InputStream in = context.getResources().openRawResource(id);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap wantedBitmap = null;
        try {
            wantedBitmap = NBSBitmapFactoryInstrumentation.decodeStream(in, null, options);
        } catch (OutOfMemoryError e) {
            LogUtil2.error(TAG,
                    "decodeBitmapByRes OutOfMemoryError " + LogUtil2.printException(e));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil2.error(TAG, "decodeBitmapByRes exception ");
                }
            }
        }
        return wantedBitmap;
    }

    /**
     * Reads the header, picks a power-of-two sample with calculateSampleSize, then decodes, so the
     * header's pixel count divided by the sample squared stays within MAX_IMAGE_SIZE. Any
     * Throwable is logged and gives null.
     */
    public static Bitmap decodeFileWithSizeLimit(String path) {
        if ((path == null) || (!FileUtil2.isFileExists(new File(path)))) {
            return null;
        }
        Bitmap bmp = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(path, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                LogUtil2.error(TAG,
                        "decodeFileWithSizeLimit invalid bounds path=" + path);
                return null;
            } else {
                opts.inSampleSize = calculateSampleSize(opts.outWidth, opts.outHeight);
                LogUtil2.info(TAG,
                        "decodeFileWithSizeLimit path=" + path + " inSampleSize="
                                + opts.inSampleSize + " width=" + opts.outWidth + " height="
                                + opts.outHeight);
                opts.inJustDecodeBounds = false;
                bmp = NBSBitmapFactoryInstrumentation.decodeFile(path, opts);
            }
        } catch (OutOfMemoryError e) {
            LogUtil2.error(TAG, "decodeFileWithSizeLimit OutOfMemoryError "
                    + path);
        } catch (Throwable throwable) {
            ExceptionLogHelper.logThrowable(throwable, new StringBuilder("decodeFileWithSizeLimit Throwable "),
                    TAG);
        }
        return bmp;
    }

    /**
     * Renders the drawable into a new bitmap at either its intrinsic size or the target size,
     * chosen from the area ratio and the tahitiNotSupportLand flag. Non-opaque drawables get
     * ARGB_8888, and opaque ones get the smaller RGB_565. The chosen width and height must be
     * positive, because createBitmap throws otherwise and nothing here catches it.
     */
    public static Bitmap drawableToBitmap(
            @NonNull Drawable drawable, int dstWidth, int dstHeight) {
        int srcWidth = drawable.getIntrinsicWidth();
        int srcHeight = drawable.getIntrinsicHeight();
        float bitmapSize = srcWidth * srcHeight * 1.0f;
        float targetSize = dstWidth * dstHeight;
        // 判断bitmap和目标尺寸比例
        float multiple = bitmapSize / targetSize;
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        int expectedWidth = srcWidth;
        int expectedHeight = srcHeight;
        if (ThemeHelper.tahitiNotSupportLand(ThemeManagerApp.getApp())) {
            // Written as a negation, so a NaN multiple (both areas zero) picks the target size
            // here too, along with values below 2. The other branch picks the target size only
            // when the drawable's area is at least twice the target's.
            if (!(multiple >= 2)) {
                expectedHeight = dstHeight;
                expectedWidth = dstWidth;
            }
        } else {
            if (multiple >= 2) {
                expectedHeight = dstHeight;
                expectedWidth = dstWidth;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(expectedWidth, expectedHeight, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the bitmap size, so the drawable is stretched to fill it exactly.
        drawable.setBounds(0, 0, expectedWidth, expectedHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 判断文件filePath是否是图片
     *
     * @return true 是图片
     * @return false 不是图片
     */
    public static boolean fileIsAvailableImage(String filePath) {
        boolean isAvailableImage = false;
        if (TextUtils.isEmpty(filePath)) {
            LogUtil2.error(TAG, "fileIsAvailableImage filePath is empty");
            return false;
        }
        File imageFile = new File(filePath);
        if (!imageFile.exists()) {
            LogUtil2.error(TAG, "fileIsAvailableImage file not exists");
            return false;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            // An IOException from getCanonicalPath skips the decode and leaves outWidth and
            // outHeight at their default 0, which reports false.
            NBSBitmapFactoryInstrumentation.decodeFile(imageFile.getCanonicalPath(), opts);
        } catch (IOException e) {
            LogUtil2.error(TAG, "fileIsAvailableImage IOException");
        }
        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;
        if ((imageWidth > 0) && (imageHeight > 0)) {
            isAvailableImage = true;
        }
        BooleanLogger.log("fileIsAvailableImage  isAvailableImage:",
                TAG, isAvailableImage);
        return isAvailableImage;
    }

    /**
     * 将图片以PNG格式压缩后的全部内容
     *
     * @param bitmap bitmap
     *
     * @return 该图片所有内容
     */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        // A null bitmap yields an empty array rather than null.
        if (bitmap == null) {
            return new byte[0];
        }
        // Initial capacity guess of four bytes per pixel; the stream grows if the PNG turns out
        // larger.
        int size = bitmap.getWidth() * bitmap.getHeight() * INT_4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);//png类型
            out.flush();
            out.close();
            // ByteArrayOutputStream keeps its data after close, so reading it here still returns
            // the encoded bytes.
            return out.toByteArray();
        } catch (IOException e) {
            LogUtil2.error(TAG, "flattenBitmap Could not write icon ");
            return new byte[0];
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                LogUtil2.error(TAG, "Close stream out IOException");
            }
        }
    }

    /**
     * Full-resolution decode with no sampling; a missing file returns null, and any Throwable is
     * logged and leaves null.
     */
    public static Bitmap getBitmapByPath(String path) {
        Bitmap srcBitmap = null;
        // 检查原始图片的合法性
        if (!FileUtil2.isFileExists(new File(path))) {
            return null;
        }
        try {
            srcBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
        } catch (OutOfMemoryError e) {
            LogHelper.logWithValue("scaledBitmapByPath OutOfMemoryError ", path, TAG);
        } catch (Throwable throwable) {
            ExceptionLogHelper.logThrowable(throwable, new StringBuilder("scaledBitmapByPath Throwable "), TAG);
        }
        return srcBitmap;
    }

    /**
     * Takes the larger wanted-to-actual ratio (from getScale, rounded up to three decimals) so the
     * window fits inside the source on both axes, then cuts that window from the centre without
     * scaling. Example: 4000x3000 for 1080x1920 gives ratios 0.27 and 0.64; 0.64 wins, so the
     * window is 1687x3000 at x 1156, y 0. A negative offset returns the source unchanged.
     */
    private static Bitmap getBitmapForClone(Bitmap srcBitmap, int wantedWidth, int wantedHeight) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        double scale;
        if (getScale(wantedHeight, height) > getScale(wantedWidth, width)) {
            scale = getScale(wantedHeight, height);
        } else {
            scale = getScale(wantedWidth, width);
        }
        int desWidth = (int) (wantedWidth / scale);
        int desHeight = (int) (wantedHeight / scale);

        int xOffset = (width - desWidth) / 2;
        int yOffset = (height - desHeight) / 2;
        if ((xOffset < 0) || (yOffset < 0)) {
            return srcBitmap;
        }
        return Bitmap.createBitmap(srcBitmap, xOffset, yOffset, desWidth, desHeight);
    }

    /**
     * Picks a drawable for the view's image, trying in order the view's own cropped drawable, a
     * centre-cropped copy when cropping is on and the drawable holds a bitmap, then a new drawable
     * from the constant state, and last a bitmap rendered at intrinsic size. A null view, a null
     * drawable or a recycled bitmap gives null.
     */
    public static Drawable getBitmapFromImageView(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        if (imageView instanceof ICroppedImage
                && ((ICroppedImage) imageView).isCroppedImageEnabled()) {
            // 设置过ICroppedImage的drawable，优先直接获取设置的cropped drawable
            Drawable drawable = ((ICroppedImage) imageView).getImageCropDrawable();
            MyLog.debug(TAG, "get cropped image drawable exist: "
                    + (drawable != null));
            if (drawable != null) {
                return drawable;
            }
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if ((bitmap == null) || (bitmap.isRecycled())) {
                return null;
            }
            try {
                if ((imageView instanceof ICroppedImage)
                        && ((ICroppedImage) imageView).isCroppedImageEnabled()) {
                    // The crop uses the view's current laid-out width and height.
                    return new BitmapDrawable(centerCropBitmap(bitmap, imageView.getWidth(),
                            imageView.getHeight()));
                }
            } catch (Exception e) {
                MyLog.error(TAG, "unable to create center crop bitmap for "
                        + "ICroppedImage");
            }
        }
        // newDrawable gives a separate drawable instance sharing the same constant state, so its
        // bounds can be set without touching the view's drawable.
        Drawable.ConstantState state = drawable.getConstantState();
        if (state == null) {
            // Without a constant state the drawable is rendered into a bitmap at its intrinsic
            // size, which must be positive.
            final Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), null);
            drawable = new BitmapDrawable(imageView.getResources(), bitmap);
        } else {
            drawable = state.newDrawable();
        }
        return drawable;
    }

    /**
     * A non-empty path wins over the file. With neither, fresh options with zero bounds go to
     * countSampleByLimitSize. The returned options have inJustDecodeBounds false, ready for a real
     * decode.
     */
    public static BitmapFactory.Options getBitmapOptionsByFileAndLimit(
            String path, File imageFile, BitmapFactory.Options opts, int sampleSize) {
        if (!TextUtils.isEmpty(path)) {
            opts = getBitmapOptions(path, opts);
        } else if (imageFile != null) {
            opts = getBitmapOptions(imageFile, opts);
        } else {
            opts = new BitmapFactory.Options();
        }
        BitmapBox.INSTANCE.countSampleByLimitSize(opts, sampleSize);
        opts.inJustDecodeBounds = false;
        return opts;
    }

    /**
     * Returns {outWidth, outHeight} from a header read: {-1, -1} when the file can't be decoded
     * and {0, 0} on OutOfMemoryError. inJustDecodeBounds is cleared afterwards so the caller can
     * reuse the options for a real decode.
     */
    public static int[] getBitmapWithAndHeight(String filePath, BitmapFactory.Options opts) {
        try {
            if (opts == null) {
                opts = new BitmapFactory.Options();
            }
            opts.inJustDecodeBounds = true;
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, opts);
            int[] widthAndHeight = new int[]{opts.outWidth, opts.outHeight};
            opts.inJustDecodeBounds = false;
            // A bounds-only decode returns null from BitmapFactory, so this recycle normally has
            // nothing to do.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return widthAndHeight;
        } catch (OutOfMemoryError e) {
            LogUtil2.error(TAG, "OutOfMemoryError");
        }
        return new int[]{0, 0};
    }

    /**
     * Converts the view's drawable to a bitmap at its intrinsic size through androidx toBitmap. A
     * bitmap drawable whose bitmap is gone or recycled, a ColorDrawable, or a drawable without
     * positive intrinsic size gives null.
     */
    public static Bitmap getCacheBitmapFromImageView(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            Bitmap cacheBitmap = ((BitmapDrawable) drawable).getBitmap();
            if ((cacheBitmap == null) || (cacheBitmap.isRecycled())) {
                LogUtil2.info(TAG,
                        "cacheBitmap == null || cacheBitmap.isRecycled()");
                return null;
            }
        }
        if (drawable instanceof ColorDrawable) {
            LogUtil2.info(TAG, "not support ColorDrawable");
            return bitmap;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        if (state == null) {
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                final Bitmap drawabletoBitmap = DrawableKt.toBitmap(drawable,
                        drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        null);
                bitmap = drawabletoBitmap;
            } else {
                LogUtil2.info(TAG,
                        "drawable.getIntrinsicWidth() ==0 || drawable.getIntrinsicHeight() == 0");
            }
        } else if (state.newDrawable().getIntrinsicWidth() > 0
                && state.newDrawable().getIntrinsicHeight() > 0) {
            final Bitmap drawabletoBitmap = DrawableKt.toBitmap(state.newDrawable(),
                    state.newDrawable().getIntrinsicWidth(), state.newDrawable().getIntrinsicHeight(),
                    null);
            bitmap = drawabletoBitmap;
        } else {
            LogUtil2.info(TAG,
                    "state.newDrawable().getIntrinsicWidth() == 0 || state.newDrawable()"
                            + ".getIntrinsicHeight() == 0");
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Divides with three decimal places, rounding toward positive infinity. Example: 1000/3000
     * gives 0.334 rather than 0.333. A newWidth of 0 makes BigDecimal throw ArithmeticException.
     */
    private static double getScale(int wantedWidth, int newWidth) {
        BigDecimal x = new BigDecimal(wantedWidth);
        BigDecimal y = new BigDecimal(newWidth);
        BigDecimal z = x.divide(y, 3, BigDecimal.ROUND_CEILING);
        return z.doubleValue();
    }

    /**
     * Long side over short side, so the result is at least 1 for a non-empty bitmap; 1080x2400
     * gives about 2.222. A null bitmap gives 0.
     */
    private static float getSrcBimapScale(Bitmap bitmap) {
        if (bitmap == null) {
            return 0.0f;
        }
        float width;
        float height;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = bitmap.getHeight();
            height = bitmap.getWidth();
        }
        return width / height;
    }

    public static Bitmap getVideoLastThumb(String uri, int wantWidth, int wantHeight) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            // The frame index is the last one, taken from the frame count metadata. Missing or
            // empty metadata leaves it at 0, the first frame.
            String videoMaxFrameIndexString = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            int videoMaxFrameIndex = 0;
            if (!TextUtils.isEmpty(videoMaxFrameIndexString)) {
                videoMaxFrameIndex = Math.max(0, MathUtils3.parseInt(videoMaxFrameIndexString,
                        0) - 1);
            }
            LogUtil2.info(TAG, "videoMaxFrameIndex = " + videoMaxFrameIndex);
            frame = retriever.getFrameAtIndex(videoMaxFrameIndex);
        } catch (IllegalArgumentException ex) {
            LogUtil2.error(TAG, "getBitmap IllegalArgument error ");
            frame = null;
        } catch (Exception ex) {
            LogUtil2.error(TAG, "getBitmap Exception ");
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ex) {
                LogHelper.logWithException(ex,
                        new StringBuilder("getVideoThumbnail causeException : "), TAG);
            }
        }
        if (frame == null) {
            LogHelper.logWithValue(" this video Thumbnail is null ", uri, TAG);
            return null;
        }
        // Unlike getVideoThumb, non-zero wanted sizes stretch the frame to exactly that size
        // without keeping aspect.
        if (wantWidth != 0 && wantHeight != 0) {
            return Bitmap.createScaledBitmap(frame, wantWidth, wantHeight, true);
        }
        return frame;
    }

    /**
     * An empty uri returns null before any retriever work. The drawable takes the application's
     * resources so it is sized for the screen density.
     */
    public static BitmapDrawable getVideoThumbDrawable(
            String uri, int width, int height) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        Bitmap bitmap = getVideoThumb(uri, width, height);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(
                ThemeManagerApp.getApp().getResources(), bitmap);
    }

    /**
     * Loads the live wallpaper's thumbnail from the wallpaper package's own resources;
     * createPackageContext gives a context whose resources resolve that package's ids. A null
     * input, a context that can't be created or a scaled bitmap that comes back null gives null.
     */
    public static Drawable getWallpaperThumbnail(
            Context context, WallpaperInfo info, int wantWidth, int wantHeight) {
        if ((context == null) || (info == null)) {
            LogUtil2.error(TAG,
                    "getWallpaperThumbnail invalid input.");
            return null;
        }
        Context wallpaperContext = null;
        try {
            wallpaperContext = context.createPackageContext(info.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.error(TAG,
                    "package not exist!");
        } catch (Exception ex) {
            LogUtil2.error(TAG,
                    "other Exception!");
        }
        if (wallpaperContext == null) {
            LogUtil2.error(TAG,
                    "can not decode resource as wallpaperContext is null");
            return null;
        }
        Bitmap srcBmp = null;
        int resourceId = NavigationBarUtils.getThumbnailResourceId(info);
        srcBmp = BitmapBox.INSTANCE.onScaledResBitmap(wallpaperContext,
               resourceId, wantWidth, wantHeight);
        if (srcBmp == null) {
            MultiTypeHandler.logError(resourceId, "getWallpaperThumbnail getScaledResBitmap is null, resId:", TAG);
            return null;
        }
        return new BitmapDrawable(context.getResources(), srcBmp);
    }

    /**
     * Returns true for a missing file, for a header decode that throws, or when BitmapFactory
     * reports -1 for either bound.
     */
    public static boolean isImageCorrupted(String filePath) {
        boolean isImageValid = false;
        if (!FileUtil2.isFileExists(filePath)) {
            return true;
        }
        Bitmap originBitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            originBitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, opts);
            isImageValid = opts.outWidth != -1 && opts.outHeight != -1;
        } catch (Exception ex) {
            return true;
        } finally {
            if (originBitmap != null) {
                originBitmap.recycle();
            }
        }
        return !isImageValid;
    }

    /**
     * Decodes the named asset at full size. A missing asset or a read failure gives null, and the
     * stream is closed quietly in every case.
     */
    public static Bitmap loadBitmapFromAssets(String imgName) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = ThemeManagerApp.getApp().getAssets().open(imgName);
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
        } catch (IOException e) {
            LogUtil2.error(TAG,
                    "load assertFile fail : "
                            + LogUtil2.printException(e));
        } finally {
            IoUtils2.closeQuietly(is);
        }
        return bitmap;
    }

    /**
     * Null and already-recycled bitmaps are skipped, so a second call on the same bitmap does
     * nothing.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 将bitmap内容转化为目标格式并保存到指定目录下
     *
     * @param bitmap       位图文件
     * @param compressFmt  图片格式
     * @param filePath     路径
     * @param fileName     文件名称
     *
     * @return true 保存成功 false 保存失败
     */
    public static boolean saveBitmapToFile(
            Bitmap bitmap, Bitmap.CompressFormat compressFmt, String filePath, String fileName) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fosTemp = null;
        BufferedOutputStream bosTemp = null;
        boolean isSaved = false;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                FileUtil2.mkdirs(dir);
            }
            // filePath and fileName are joined by plain concatenation, so filePath must end with a
            // separator.
            File resultFile = new File(filePath + fileName);
            if (resultFile.exists()) {
                // An existing file is removed first, so the write starts from a new, empty file.
                FileUtil2.deleteAll(resultFile);
            }
            fosTemp = new FileOutputStream(resultFile);
            bosTemp = new BufferedOutputStream(fosTemp);
            // compress reports whether encoding succeeded at quality 100. The flush and close in
            // finally can still turn the result false.
            isSaved = bitmap.compress(compressFmt, 100, bosTemp);
        } catch (FileNotFoundException e) {
            LogUtil2.error(TAG,
                    "saveBitmapToFile, FileNotFoundException");
            return false;
        } catch (Exception e) {
            LogUtil2.error(TAG,
                    "saveBitmapToFile, Exception");
            return false;
        } finally {
            if (bosTemp != null) {
                try {
                    // Flushing pushes the buffered bytes to the file; if it fails the file may be
                    // incomplete, so isSaved becomes false.
                    bosTemp.flush();
                } catch (IOException e) {
                    isSaved = false;
                    LogUtil2.error(TAG,
                            "Stream bos flush failed!");
                } finally {
                    try {
                        bosTemp.close();
                    } catch (IOException e) {
                        isSaved = false;
                        LogUtil2.error(TAG,
                                "Stream bos close failed!");
                    }
                }
            }
            if (fosTemp != null) {
                try {
                    fosTemp.close();
                } catch (IOException e) {
                    isSaved = false;
                    LogUtil2.error(TAG,
                            "File closed failed!");
                }
            }

        }
        return isSaved;
    }

    /**
     * Stretches to exactly newWidth x newHeight without keeping aspect. On success src is
     * recycled unless it is itself returned, so callers must not use src afterward.
     */
    public static Bitmap scaleBitmap(Bitmap src, int newWidth, int newHeight) {
        if (src == null) {
            return null;
        }
        if (src.isRecycled()) {
            return null;
        }
        try {
            int height = src.getHeight();
            int width = src.getWidth();
            // Independent x and y factors; example: 400x300 to 200x200 gives 0.5 and about 0.667.
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // If creation throws, the catches return null before the recycle step, so src stays
            // usable on failure.
            Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix,
                    false);
            if ((bitmap != src) && !src.isRecycled()) {
                src.recycle();
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            LogUtil2.error(TAG, "scaleBitmap "
                    + LogUtil2.printException(e));
        } catch (Exception ex) {
            ExceptionLogHelper.logException(ex, new StringBuilder("scaleBitmap "), TAG);
        }
        return null;
    }

    /**
     * Scales the decoded image uniformly so it covers the wanted box. A source wider than the
     * wanted ratio is fitted by height and keeps its extra width; otherwise it is fitted by width.
     * Example: 4000x3000 for 1080x1920 compares 1.333 with 0.5625, scales by 0.64 and gives
     * 2560x1920. A failed decode ends in the Throwable catch and returns null. The full-size
     * original is not recycled.
     */
    public static Bitmap scaledProportionBitmap(String path, int wantedWidth, int wantedHeight) {
        try {
            Bitmap originBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
            // 缩放系数，取宽度和高度的缩放系数中较大的那个
            float orignalWidth = 1.0f * originBitmap.getWidth();
            float orignalHeight = 1.0f * originBitmap.getHeight();
            float wantedRatio = (1.0f * wantedWidth) / wantedHeight;
            float orignalRatio = orignalWidth / orignalHeight;
            float scale = 0.0f;
            if (orignalRatio > wantedRatio) {
                scale = wantedHeight / orignalHeight;
            } else {
                scale = wantedWidth / orignalWidth;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            return Bitmap.createBitmap(originBitmap, 0, 0, (int) orignalWidth,
                    (int) orignalHeight, matrix, true);
        } catch (Throwable throwable) {
            ExceptionLogHelper.logThrowable(throwable, new StringBuilder("scaledProportionBitmap fail : "), TAG);
        }
        return null;
    }

    /**
     * Full-size decode; exceptions give null, but OutOfMemoryError is an Error and is not caught
     * here.
     */
    public static Bitmap tryGetBitmap(String path) {
        try {
            return NBSBitmapFactoryInstrumentation.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }
}
