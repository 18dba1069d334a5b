/*
 * Crops a Glide-loaded bitmap to the aspect ratio of the requested output size, keeping the
 * centre, and paints it into a pooled bitmap through a rounded-rect path with a separate radius
 * per corner. The radii are given in output pixels and are scaled to the cropped source size
 * before drawing, so the corners keep their intended look once the result is scaled to the output
 * size.
 */
package com.hihonor.shadowlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

class RoundedCornerTransform implements Transformation<Bitmap> {
    private final BitmapPool bitmapPool;
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    /**
     * Arguments come in the order top-left, bottom-left, top-right, bottom-right, which differs
     * from the field declaration order.
     */
    public RoundedCornerTransform(Context context, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {

    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // 原图
        Bitmap source = resource.get();
        // 目标尺寸的宽高
        int targetWidth = 0, targetHeight = 0;

        // 根据原图 & 目标宽高 计算出 实际宽高
        if (outWidth > outHeight) {
            // Wide output: keep the full source width and derive the height from the output ratio,
            // e.g. output 200x100 with source 400x300 gives 400x200. If that height exceeds the
            // source, the height is clamped and the width is derived instead.
            targetWidth = source.getWidth();
            float ratio = (float) outHeight / outWidth;
            targetHeight = (int) (source.getWidth() * ratio);
            if (targetHeight > source.getHeight()) {
                targetHeight = source.getHeight();
                targetWidth = (int) (source.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {
            targetHeight = source.getHeight();
            float ratio = (float) outWidth / outHeight;
            targetWidth = (int) (source.getHeight() * ratio);
            if (targetWidth > source.getWidth()) {
                targetWidth = source.getWidth();
                targetHeight = (int) (source.getWidth() * ((float) outHeight / outWidth));
            }
        } else {
            // A square output crops to the shorter source side.
            targetWidth = Math.min(source.getWidth(), source.getHeight());
            targetHeight = targetWidth;
        }

        // Scale the corner radii from the output size to the cropped source size
        float scale = (float) targetHeight / outHeight;
        // In the 200x100 example, scale is 200/100 = 2, so a 10 px radius becomes 20 px in the
        // cropped bitmap.
        float topLeftRadius = this.topLeftRadius * scale;
        float bottomLeftRadius = this.bottomLeftRadius * scale;
        float topRightRadius = this.topRightRadius * scale;
        float bottomRightRadius = this.bottomRightRadius * scale;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The bitmap comes from Glide's pool and goes back into it through the returned
        // BitmapResource.
        Bitmap result = bitmapPool.get(targetWidth, targetHeight, config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // 绘制图片中心区
        Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 计算中心裁剪后图片
        int dx = (source.getWidth() - targetWidth) / 2;
        // With source 400x300 and target 400x200, dy is 50, so the shader shifts up 50 rows and
        // the middle band is drawn.
        int dy = (source.getHeight() - targetHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // 根据指定四个角的圆角半径计算圆角处理后图片
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // Path.addRoundRect takes x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        float[] radius = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        Path path = new Path();
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);

        return BitmapResource.obtain(result, bitmapPool);
    }
}
