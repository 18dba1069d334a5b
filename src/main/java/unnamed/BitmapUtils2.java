/*
 * Static helpers that decode image files and streams into Bitmaps, resolve picker Uris to file
 * paths, encode bitmaps as Base64 PNG and recycle bitmaps held by views. Size-limited loading
 * takes two passes: a bounds-only decode fills the options, calculateInSampleSize turns the size
 * into a sample factor, and a second decode applies it. checkAndAppend feeds that path into
 * bitmapToBase64 to build a data URI, while changeUriToPath and the handleImage methods lead into
 * getImagePath. Failures are mostly logged and turned into null or empty results; the Single
 * variant passes them to its emitter.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import io.reactivex.Single;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class BitmapUtils2 {
    /**
     * Decodes the whole stream at full size and closes it in finally, so the caller must not reuse
     * it; returns null for a null stream or when decoding throws.
     */
    public static Bitmap getBitmapByInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                return NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("BitmapUtil", "getSmallBitmapOld :" + e);
            } finally {
                StreamUtils.closeQuietly(inputStream);
            }
        }
        return null;
    }

    /**
     * Opens the file at the path, decodes it at full size, and returns null when opening or
     * decoding throws, for example on a missing file.
     */
    public static Bitmap getBitmapByInputStream(String imagePath) {
        try {
            InputStream fis = new FileInputStream(imagePath);
            Bitmap b = NBSBitmapFactoryInstrumentation.decodeStream(fis);
            fis.close();
            return b;
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("BitmapUtil", "getSmallBitmapOld :" + e);
            return null;
        }
    }

    /**
     * Nothing is read until subscription, and decoding then runs on the subscribing thread, so
     * callers choose the thread with subscribeOn.
     */
    public static Single<Bitmap> getBitmapByFromFile(final String filePath) {
        return Single.create(emitter -> loadBitmapFromFile(filePath, emitter));
    }

    public static void loadBitmapFromFile(String filePath, SingleEmitter<Bitmap> emitter) {
        decodeFromFile(filePath, emitter);
    }

    private static void decodeFromFile(String filePath, SingleEmitter<Bitmap> emitter) {
        // try-with-resources closes the file whether decoding succeeds or fails; exceptions from
        // opening or decoding go to onError rather than propagating.
        try (InputStream fs = new FileInputStream(filePath)) {
            emitter.onSuccess(NBSBitmapFactoryInstrumentation.decodeStream(fs));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * PNG is lossless, so quality has no effect here; flag 2 is Base64.NO_WRAP, which keeps the
     * output on one line. Returns null for a null bitmap or an IOException.
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
            }
        } catch (IOException e) {
            ModuleSharedComponents.logger.e("BitmapUtil", "bitmapToBase64 io exception111", e);
        }
        return null;
    }

    /**
     * Works from the outWidth and outHeight left by a bounds-only decode, rounding each side's
     * ratio to the nearest integer. With reqWidth 480 and reqHeight 800, a 1200x1600 image gives
     * 1600/800 = 2 and 1200/480 = 2.5, which rounds to 3, so 2 is returned. An image within both
     * bounds returns 1; when only one side is over, the other ratio can round to 0, which
     * BitmapFactory treats like 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        BitmapFactory.Options options2 = options;
        int height = options2.outHeight;
        int width = options2.outWidth;
        int height_ratio = 1;
        int width_ratio = 1;
        if (height > reqHeight || width > reqWidth) {
            try {
                height_ratio = Math.round(((float) height) / ((float) reqHeight));
                width_ratio = Math.round(((float) width) / ((float) reqWidth));
                // use the smaller of the two ratios
                if (height_ratio >= width_ratio) {
                    height_ratio = width_ratio;
                }
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("BitmapUtil", "calculateInSampleSize Exception", e);
                return 1;
            }
        }
        return height_ratio;
    }

    /**
     * The first pass only fills the options' size fields; inJustDecodeBounds must be cleared
     * before the second pass or it would return no pixels. Because the factor is rounded, the
     * result can still exceed the bounds: 1200x1600 sampled by 2 is 600x800.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options, 480, 800);
            options.inJustDecodeBounds = false;
            return NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("BitmapUtil", "getSmallBitmap Exception", e);
            return null;
        }
    }

    /**
     * Returns an empty string for a null intent, whereas handleImageOnKitkat returns null; the Uri
     * is queried as is, with no selection.
     */
    public static String handleImageBeforeKitkat(Context context, Intent data) {
        if (data != null) {
            return getImagePath(context, data.getData(), null);
        }
        return "";
    }

    public static String handleImageOnKitkat(Context context, Intent data) {
        return data != null ? changeUriToPath(context, data.getData()) : null;
    }

    /**
     * Media document ids have a colon, so for example image:42 selects _id=42 in the external
     * images table; download ids must be numeric and are appended to the public downloads Uri.
     * Plain content Uris are queried directly, and file Uris give their path. Other authorities,
     * other schemes and any exception, such as a non-numeric download id, leave the result null.
     */
    public static String changeUriToPath(Context context, Uri uri) {
        String imagePath = null;
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    imagePath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + docId.split(":")[1]);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    imagePath = getImagePath(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId).longValue()), null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                imagePath = getImagePath(context, uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                imagePath = uri.getPath();
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("BitmapUtil", "changeUriToPath Exception", e);
        }
        return imagePath;
    }

    @SuppressLint({"Range"})
    public static String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex("_data"));
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("BitmapUtil", "getImagePath Exception", e);
        }
        return path;
    }

    /**
     * Returns an empty string when the file is missing or decoding fails. The bitmap is recycled
     * in finally, so only the string outlives the call; the logged size is the character count
     * divided by 1024.
     */
    public static String checkAndAppend(String filePath) {
        StringBuilder sb = new StringBuilder();
        Bitmap bitmap = null;
        try {
            if (new File(filePath).exists()) {
                bitmap = getSmallBitmap(filePath);
                if (bitmap != null) {
                    String res = bitmapToBase64(bitmap, 40);
                    sb.append("data:image/png;base64,");
                    sb.append(res);
                }
                ModuleSharedComponents.logger.i("BitmapUtil", "checkAndAppend size : ----------- " + (sb.length() / 1024));
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("BitmapUtil", "checkAndAppend Exception", e);
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return sb.toString();
    }

    /**
     * Logs and returns when either argument is null; otherwise makes the view VISIBLE before
     * setting the bitmap.
     */
    public static void setBitmapIntoImageView(Bitmap bitmap, ImageView imageView) {
        if (imageView == null || bitmap == null) {
            ModuleSharedComponents.logger.w("BitmapUtil", "setBitmapIntoImageView() invalid params bitmap = [" + bitmap + "], imageView = [" + imageView + ']');
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Uses the same two-pass decode as getSmallBitmap but with the caller's bounds, and records
     * 480 as the source density. Returns null when the file is missing or decoding throws.
     */
    public static Bitmap getBitmapAsXXHDpi(String filePath, int pixelWidth, int pixelHeight) {
        if (FileUtils6.isFileExist(filePath)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
                options.inSampleSize = calculateInSampleSize(options, pixelWidth, pixelHeight);
                // 480 dpi is the xxhdpi density
                options.inDensity = 480;
                options.inJustDecodeBounds = false;
                return NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("BitmapUtil", "getBitmapAsXXHDpi  Exception", e);
                return null;
            }
        }
        ModuleSharedComponents.logger.w("BitmapUtil", "getBitmapAsXXHDpi Exception " + filePath + " not exist ");
        return null;
    }

    /**
     * Recurses depth-first through ViewGroups and recycles each non-recycled bitmap held by an
     * ImageView's BitmapDrawable. Those views cannot draw the recycled bitmaps afterwards; other
     * view types are left alone.
     */
    public static void recycle(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            int cnt = v.getChildCount();
            for (int i = 0; i < cnt; i++) {
                recycle(v.getChildAt(i));
            }
        } else if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
        }
    }

    /**
     * Returns null straight away for a null or empty path; otherwise works like the path overload
     * of getBitmapByInputStream.
     */
    public static Bitmap getBitmapByFilePath(String filePath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                InputStream fis = new FileInputStream(filePath);
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(fis);
                fis.close();
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("BitmapUtil", "getSmallBitmapOld :" + e);
            }
        }
        return bitmap;
    }
}
