/*
 * Draws a soft glow by filling a circle with the average of the shape's light colours and blurring
 * its edge with a 50-pixel normal mask filter. The glow circle is clipped to a circle of the same
 * radius centred in the shape's rect.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class GlowLightDrawable extends BaseShape {
    private Paint paint;
    private Path path;

    public GlowLightDrawable(ShadowStyle shadowStyle) {
        super(shadowStyle);
        this.paint = new Paint();
        BlurMaskFilter mFilter = new BlurMaskFilter(50.0F, BlurMaskFilter.Blur.NORMAL);
        this.path = new Path();
        this.paint.setColor(ColorAverager.averageColor(getLightColors()));
        this.paint.setMaskFilter(mFilter);
    }

    private void drawLight(Canvas canvas) {
        float mRadiusLight = getRadius();

        this.path.reset();
        this.path.addCircle(getRect().centerX(), getRect().centerY(), mRadiusLight, Path.Direction.CCW);
        canvas.clipPath(this.path);
        // The filled circle is centred at y equal to the rect's height, not its centre, so only
        // its upper part overlaps the clip circle and shows.
        canvas.drawCircle(getRect().centerX(), getRect().height(),mRadiusLight, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = canvas.getClipBounds();
        // The clip origin is applied as a translation before save, so restore does not undo it;
        // the matching reverse translation below does.
        if(rect.left != 0 || rect.top != 0) {
            canvas.translate(rect.left, rect.top);
        }

        canvas.save();
        drawLight(canvas);
        canvas.restore();
        if(rect.left != 0 || rect.top != 0) {
            canvas.translate(-rect.left, -rect.top);
        }
    }
}
