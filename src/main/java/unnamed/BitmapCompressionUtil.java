/*
 * Loads image files as Bitmaps sized to fit a memory budget, and rescales Bitmaps to target sizes.
 * The budgeted load uses one Options object for two decodes. A bounds-only pass fills outWidth,
 * outHeight and outConfig, getInSampleSize turns these into a divisor, and a second pass decodes
 * the pixels with that divisor. The scaling methods either stretch to an exact width and height or
 * scale both sides by one factor. Every public method catches any Throwable, logs it and returns
 * null instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BitmapCompressionUtil {
    private static final String TAG = "BitmapCompressionUtil";

	/**
	 * Calls the two-argument form with no tag, so the default budget applies and no extra sample
	 * step is added.
	 */
	public static Bitmap getCompressionBitmap(String pathName) 
	{
        return getCompressionBitmap(pathName, null);
    }

	public static Bitmap getCompressionBitmap(String pathName, String tag) {
        int inSampleSize;
        if (pathName == null) 
		{
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
			NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
            int height = options.outHeight;
            int width = options.outWidth;
            // A zero dimension after the bounds pass means the file was not read as an image, so
            // the method returns null without decoding pixels.
            if (height == 0) {
                return null;
            }
            if (width == 0) {
                return null;
            }
            // VR content gets a larger decode budget
            int remainBit = 52428800;
            if (tag != null && (tag.contains("VR") || tag.contains("vr"))) 
			{
                remainBit = 150 * 1024 * 1024;
            }
            // If the bounds pass reports no config, the size is worked out as ARGB_8888 at 4 bytes
            // per pixel.
            if (options.outConfig != null) {
                inSampleSize = getInSampleSize(height, width, 1, options, options.outConfig.name(), remainBit);
            } else {
                inSampleSize = getInSampleSize(height, width, 1, options, "ARGB_8888", remainBit);
            }
            // Only a tag equal to "VR", ignoring case, gets one sample step more than the budget
            // needs. Tags that only contain "VR" or "vr" get just the larger budget.
            if (!"VR".equalsIgnoreCase(tag)) {
                options.inSampleSize = inSampleSize;
            } else {
                options.inSampleSize = inSampleSize + 1;
            }
            options.inJustDecodeBounds = false;
			return NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        } catch (Throwable e) 
		{
            AbstractLogger.getInstance().warn(TAG, e.getMessage());
            return null;
        }
    }

    // Grows the sample size until the decoded bytes fit within remainBit
    private static int getInSampleSize(int height, int width, int inSampleSize, BitmapFactory.Options opts, 
			String mimeType, int remainBit) {
        // Bytes per pixel are 1 for ALPHA_8, 2 for RGB_565 and ARGB_4444, 4 for ARGB_8888 and 8
        // for RGBA_F16. Any other config name returns the given inSampleSize. Each loop tries
        // divisor 1, then 2, 3 and so on, and returns the first one whose integer-divided size
        // fits. Example: a 4000x4000 ARGB_8888 image needs 64000000 bytes, over 52428800, while
        // 2000x2000 at divisor 2 needs 16000000, so 2 is returned.
        int size = inSampleSize;
        int height2 = height;
        int width2 = width;
        if ("ALPHA_8".equals(mimeType)) 
		{
            int sampleSize = 1;
            while (height2 * width2 > remainBit) {
                height2 = opts.outHeight / sampleSize;
                width2 = opts.outWidth / sampleSize;
                size = sampleSize;
                sampleSize++;
            }
        } else if ("RGB_565".equals(mimeType) || "ARGB_4444".equals(mimeType)) 
		{
            int sampleSize = 1;
            while (height2 * width2 * 2 > remainBit) 
			{
                height2 = opts.outHeight / sampleSize;
                width2 = opts.outWidth / sampleSize;
                size = sampleSize;
                sampleSize++;
            }
        } else if ("ARGB_8888".equals(mimeType)) {
            int sampleSize = 1;
            while (height2 * width2 * 4 > remainBit) {
                height2 = opts.outHeight / sampleSize;
                width2 = opts.outWidth / sampleSize;
                size = sampleSize;
                sampleSize++;
            }
        } else if ("RGBA_F16".equals(mimeType)) {
            int sampleSize = 1;
            while (height2 * width2 * 8 > remainBit) {
                height2 = opts.outHeight / sampleSize;
                width2 = opts.outWidth / sampleSize;
                size = sampleSize;
                sampleSize++;
            }
        }
        return size;
    }

    public static Bitmap scaleBitmapByWH(Bitmap original, int width, int highly) {
        Bitmap newbm = null;
        try {
            int width2 = original.getWidth();
            int height = original.getHeight();
            // A width or height of zero or less keeps that side of the original. For example,
            // 200x100 with 100 and 0 gives scales of 0.5 and 1.0.
            if (width <= 0) {
                width = width2;
            }
            if (highly <= 0) {
                highly = height;
            }
            float scaleWidth = (width * 1.0f) / width2;
            float scaleHeight = (highly * 1.0f) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight, 0.0f, 0.0f);
            // The original is drawn onto a new ARGB_8888 bitmap of exactly the requested size. If
            // creation fails, newbm stays null and null is returned.
            newbm = Bitmap.createBitmap(width, highly, Bitmap.Config.ARGB_8888);
            new Canvas(newbm).drawBitmap(original, matrix, new Paint());
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("scaleBitmapByWH error: "), logger, TAG);
        }
        return newbm;
    }

	public static Bitmap scaledProportionBitmap(String bitmapPath, int dstWidth, int dstHeight) {
        try {
			// The file is decoded at full size. If the decode fails, bitmap is null and the
			// exception that follows is caught below, giving null.
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(bitmapPath);
            float bitmapWidth = bitmap.getWidth() * 1.0f;
            float bitmapHeight = bitmap.getHeight() * 1.0f;
            float scale;
            // The aspect-ratio test picks the factor that makes the result cover the target. A
            // 400x200 file for a 100x100 target is the wider of the two, so scale is 100/200 = 0.5
            // and the result is 200x100.
            if ((bitmapWidth / bitmapHeight) > ((dstWidth * 1.0f) / dstHeight)) 
			{
                scale = dstHeight / bitmapHeight;
            } else 
			{
                scale = dstWidth / bitmapWidth;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("scaledProportionBitmap fail : "), logger, TAG);
            return null;
        }
    }
}
