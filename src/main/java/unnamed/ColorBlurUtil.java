package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws a blurred copy of another view (the one behind a bar) as the background of a host view:
 * the view is drawn into a scaled-down bitmap, which is drawn back scaled up with filtering.
 */
public class ColorBlurUtil {
    private final View host;
    private View blurView;
    private BlurConfig config = new BlurConfig();
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ColorBlurUtil(View host) {
        this.host = host;
    }

    public void setBlurView(View view) {
        blurView = view;
        refresh();
    }

    public void enableViewBlurred(View view) {
        setBlurView(view);
    }

    public void setBlurConfig(BlurConfig config) {
        this.config = config;
        refresh();
    }

    /** Drops the cached copy, so the next draw takes a new one. */
    public void refresh() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void drawBlurView(Canvas canvas, int height) {
        if (blurView == null || blurView.getWidth() == 0 || height <= 0) {
            return;
        }
        int scale = Math.max(1, config.downScale);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(1, blurView.getWidth() / scale),
                    Math.max(1, Math.min(height, blurView.getHeight()) / scale), Bitmap.Config.ARGB_8888);
            Canvas small = new Canvas(bitmap);
            small.scale(1f / scale, 1f / scale);
            blurView.draw(small);
        }
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, host.getWidth(), height), paint);
    }

    public void destroy() {
        refresh();
        blurView = null;
    }
}
