/*
 * Decodes image files for an ImageElementView on a background looper and hands each result back to
 * that view. A message with what 0 carries a path relative to the engine's xmlPath, which is
 * decoded with the view's decodeOptions, scaled by the engine scale, stored in the view's
 * BitmapHolder, and followed by a show-rect update and a posted redraw. A message with what 1 asks
 * the engine for a scaled bitmap by name instead.
 */
package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.BitmapDecoder;
import unnamed.BitmapHolder;

class DecodeHandler extends Handler {
    final ImageElementView imageView;

    DecodeHandler(ImageElementView view, Looper looper) {
        super(looper);
        this.imageView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            try {
                String realPath = imageView.engine.xmlPath + msg.obj;
                EngineUtil engine = imageView.engine;
                Bitmap bitmap = BitmapDecoder.decodeFile(realPath, engine.cacheEnabled, engine.context, engine.resourceKey, imageView.decodeOptions);
                if (bitmap != null) {
                    if (imageView.engine.scale != 1.0f) {
                        final Matrix matrix = new Matrix();
                        matrix.postScale(imageView.engine.scale, imageView.engine.scale);
                        // Scaling creates a new bitmap, so scaleOfType sees the scaled size; for
                        // example, scale 0.5 turns 200x100 into 100x50.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    if (!(imageView.sourceBitmap instanceof BitmapHolder)) {
                        imageView.sourceBitmap = new BitmapHolder();
                    }
                    ((BitmapHolder) imageView.sourceBitmap).setBitmap(bitmap);
                    imageView.scaleOfType();
                    imageView.postInvalidate();
                }
            } catch (Throwable t) {
                // Any Throwable, out-of-memory included, is logged here and not rethrown, so the
                // looper goes on to later messages.
                AbstractLogger.getInstance().e(ImageElementView.TAG, "Handle handleMessage exception: " + AbstractLogger.printException(t));
            }
        } else if (msg.what == 1) {
            String source = (String) msg.obj;
            imageView.sourceBitmap = imageView.engine.getScaledBitmapImd(source);
            if (imageView.sourceBitmap != null) {
                imageView.scaleOfType();
                imageView.postInvalidate();
            }
        }
    }
}
