package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class ImageUtil {
    public static final int DEFAULT_THUMBNAIL_MAX_SIZE = 200;
    /**
     * Shared prefix: generateLocalImageUrl prepends it and extractFilePathFromUrl strips exactly
     * its length.
     */
    public static final String LOCAL_IMAGE_SCHEME = "localimage://";

    /**
     * Doubles the sample size while both halved dimensions divided by it stay at or above the
     * request. Example: 4000x3000 for 200x200 halves to 2000x1500; 1500/4 = 375 still passes so it
     * doubles to 8, then 1500/8 = 187 stops the loop, giving 8.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // If neither side exceeds the request the image decodes at full size; one side already
        // below the request also keeps the loop from running, e.g. 300x100 for 200x200 gives 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static String extractFilePathFromUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(LOCAL_IMAGE_SCHEME)) {
            return null;
        }
        try {
            String path = url.substring(LOCAL_IMAGE_SCHEME.length());
            // Canonical resolution removes '.' and '..' segments and follows symbolic links, so
            // the /storage prefix test applies to where the file really is.
            String canonicalPath = new File(new File(path).getCanonicalPath()).getCanonicalPath();
            if (canonicalPath.startsWith(new File("/storage").getCanonicalPath())) {
                return canonicalPath;
            }
            return null;
        } catch (IOException e) {
            H5LogFacade.error("ImageUtil", "Failed to extract file path from URL: ".concat(url), e);
            return null;
        }
    }

    public static String generateLocalImageUrl(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // Backslashes become slashes and only the first leading slash is dropped, e.g.
        // \storage\a.png becomes storage/a.png before the scheme is added.
        String normalized = filePath.replace("\\", "/");
        if (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        return ComponentAdapter.concatStrings(LOCAL_IMAGE_SCHEME, normalized);
    }

    /**
     * Only three encoders are chosen: APNG and PNG become PNG, AVIF and WEBP become WEBP, and
     * every other type, including null, becomes JPEG.
     */
    private static Bitmap.CompressFormat getCompressFormat(String mimeType) {
        if (mimeType == null) {
            return Bitmap.CompressFormat.JPEG;
        }
        switch (mimeType) {
            case "image/apng":
            case "image/png":
                return Bitmap.CompressFormat.PNG;
            case "image/avif":
            case "image/webp":
                return Bitmap.CompressFormat.WEBP;
            default:
                return Bitmap.CompressFormat.JPEG;
        }
    }

    private static String getFileExtension(String filePath) {
        int lastIndexOf;
        // 46, 47 and 92 are the char codes of '.', '/' and '\'. The dot must come after the last
        // separator and must not be the last character: "a/b.JPG" gives "JPG", while "dir.v2/file"
        // and "photo." give null.
        if (TextUtils.isEmpty(filePath) || (lastIndexOf = filePath.lastIndexOf(46)) <= Math.max(filePath.lastIndexOf(47), filePath.lastIndexOf(92)) || lastIndexOf >= filePath.length() - 1) {
            return null;
        }
        return filePath.substring(lastIndexOf + 1);
    }

    public static String getImageMimeType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String fileExtension = getFileExtension(filePath);
        if (fileExtension == null) {
            return null;
        }
        // Lower-casing makes the match case-insensitive, so "PHOTO.JPG" maps to image/jpeg;
        // extensions not listed give null.
        String lowerCase = fileExtension.toLowerCase();
        switch (lowerCase) {
            case "bmp":
                return "image/bmp";
            case "cur":
            case "ico":
                return "image/x-icon";
            case "dib":
                return "image/bmp";
            case "gif":
                return "image/gif";
            case "j2c":
            case "j2k":
            case "jp2":
            case "jpx":
                return "image/jp2";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "svg":
            case "svgz":
                return "image/svg+xml";
            case "tif":
            case "tiff":
                return "image/tiff";
            case "apng":
                return "image/apng";
            case "avif":
                return "image/avif";
            case "heic":
                return "image/heic";
            case "heif":
                return "image/heif";
            case "wbmp":
                return "image/vnd.wap.wbmp";
            case "webp":
                return "image/webp";
            default:
                return null;
        }
    }

    /**
     * Decides whether loadThumbnail decodes the file or returns it raw; null, as produced for an
     * unknown extension, counts as unsupported.
     */
    public static boolean isBitmapSupported(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        switch (mimeType) {
            case "image/jpeg":
            case "image/png":
            case "image/gif":
            case "image/webp":
            case "image/bmp":
            case "image/apng":
            case "image/avif":
            case "image/tiff":
            case "image/jp2":
                return true;
            case "image/svg+xml":
            case "image/x-icon":
            case "image/heic":
            case "image/heif":
            case "image/vnd.wap.wbmp":
            default:
                return false;
        }
    }

    public static boolean isImageFileValid(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            H5LogFacade.warn("ImageUtil", "Image file not valid: " + filePath);
            return false;
        }
        long length = file.length();
        // Length is in bytes, so the accepted range is 1 to 52428800 (50 × 1024 × 1024); empty
        // files are rejected as well as oversize ones.
        if (length > 0 && length <= 52428800) {
            return true;
        }
        H5LogFacade.warn("ImageUtil", "Image file size invalid: " + length);
        return false;
    }

    public static InputStream loadOriginalImage(String filePath) {
        if (!isImageFileValid(filePath)) {
            return null;
        }
        try {
            // The caller reads and closes the returned stream
            return new FileInputStream(filePath);
        } catch (Exception e) {
            H5LogFacade.error("ImageUtil", "Error loading original image: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns an encoded stream no larger than maxSize pixels on either side. Unsupported types get the
     * original file stream instead, and any failure gives null.
     */
    public static InputStream loadThumbnail(String filePath, int maxSize) {
        if (!isImageFileValid(filePath)) {
            return null;
        }
        String imageMimeType = getImageMimeType(filePath);
        if (!isBitmapSupported(imageMimeType)) {
            H5LogFacade.warn("ImageUtil", "Image format not supported for bitmap processing: " + imageMimeType);
            return loadOriginalImage(filePath);
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: the decoder fills outWidth and outHeight without allocating
            // pixels, and its return value is ignored.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
            // One maxSize is used for both sides, so sampling targets a maxSize square regardless
            // of orientation.
            int inSampleSize = calculateInSampleSize(options, maxSize, maxSize);
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            // RGB_565 stores two bytes per pixel, half of ARGB_8888, which keeps the decoded
            // thumbnail small.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
            // A null result means the content could not be decoded even though its extension maps
            // to a supported type.
            if (bitmap == null) {
                H5LogFacade.error("ImageUtil", "Failed to decode bitmap from: " + filePath);
                return null;
            }
            // inSampleSize divides only by powers of two, so the decode can still exceed maxSize. This
            // step fits it exactly, for example 500x375 to 200x150.
            if (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize) {
                bitmap = scaleBitmap(bitmap, maxSize);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                if (bitmap.compress(getCompressFormat(imageMimeType), 80, byteArrayOutputStream)) {
                    // The bytes are copied out before close; closing a ByteArrayOutputStream has
                    // no effect, so the returned stream stays readable.
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    byteArrayOutputStream.close();
                    return byteArrayInputStream;
                }
                byteArrayOutputStream.close();
            } catch (Throwable th) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            H5LogFacade.error("ImageUtil", "Failed to compress bitmap");
            bitmap.recycle();
            return null;
        } catch (IOException e) {
            H5LogFacade.error("ImageUtil", "Error loading thumbnail: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fits the bitmap inside maxSize by maxSize and keeps the aspect ratio. The source bitmap is recycled, so
     * callers must use only the returned one.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The smaller ratio makes the longer side exactly maxSize: 640x300 with 200 gives
        // min(0.3125, 0.667) = 0.3125, about 200x94.
        float scale = Math.min((float) maxSize / width, (float) maxSize / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        return scaledBitmap;
    }
}
