/*
 * Paints a rounded card effect: a blurred offset shadow, a diagonal gradient fill and up to two
 * blurred light ovals clipped to the card, each layer switched on by its ThemeEffectFlags bit from
 * getEffect(). Paints, the path and the blur filters are reused fields, so each step clears what
 * it set once it has drawn.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

public class ShadowLightDrawable extends BaseShape {
    /**
     * The light blur stays fixed at 120, while the shadow blur below may shrink to suit the screen
     * density.
     */
    private BlurMaskFilter lightBlurFilter = new BlurMaskFilter(120.0f, BlurMaskFilter.Blur.NORMAL);
    private Path clipPath = new Path();
    private Paint gradientPaint = new Paint();
    private Paint paint = new Paint();
    private Paint shadowPaint = new Paint();
    private BlurMaskFilter shadowBlurFilter = new BlurMaskFilter(50.0f, BlurMaskFilter.Blur.NORMAL);

    public ShadowLightDrawable(ShadowStyle shadowStyle) {
        super(shadowStyle);
        adaptBlurRadius(shadowStyle.getResources());
    }

    private void adaptBlurRadius(Resources resources) {
        if (resources != null && resources.getDisplayMetrics() != null) {
            float density = resources.getDisplayMetrics().density;
            // Below density 3.5 the shadow blur becomes density/4.5 of 50, e.g. density 3.0 gives
            // about 33.3; at 3.5 and above it stays 50.
            if (Float.compare(density, 3.5f) < 0) {
                this.shadowBlurFilter = new BlurMaskFilter((density / 4.5f) * 50.0f, BlurMaskFilter.Blur.NORMAL);
            }
        }
    }

    /**
     * Places an oval over the upper right that starts above the bounds, e.g. a 100 by 100 box at
     * the origin gives left 45, top -92, right 100, bottom 38.
     */
    private RectF caclcRightTopRect(RectF bounds) {
        RectF result = new RectF();
        result.left = bounds.left + (bounds.width() * 0.45f);
        result.top = bounds.top - (bounds.height() * 0.92f);
        result.right = result.left + (bounds.width() * 0.55f);
        result.bottom = result.top + (bounds.height() * 1.3f);
        return result;
    }

    /**
     * The same box gives left 15, top 32, right 70, bottom 145, so this oval hangs below the card;
     * the clip in drawLight trims both ovals.
     */
    private RectF calcBottomRect(RectF bounds) {
        RectF result = new RectF();
        result.left = bounds.left + (bounds.width() * 0.15f);
        result.top = bounds.top + (bounds.height() * 0.32f);
        result.right = result.left + (bounds.width() * 0.55f);
        result.bottom = result.top + (bounds.height() * 1.13f);
        return result;
    }

    private void drawGradient(Canvas canvas) {
        // The gradient runs from bottom left to top right, measured from 0 rather than from the
        // rect's own left and top.
        LinearGradient linearGradient = new LinearGradient(0.0f, (float) getRect().height(), (float) getRect().width(), 0.0f, getGradientColors(), getGradientPositions(), Shader.TileMode.CLAMP);
        Paint gradientPaint = this.gradientPaint;
        gradientPaint.setShader(linearGradient);
        canvas.drawRoundRect(getRect(), getRadius(), getRadius(), gradientPaint);
        gradientPaint.setShader(null);
    }

    private void drawLight(Canvas canvas) {
        Path path = this.clipPath;
        // Rewinding empties the reused path, so the clip follows only the current rect.
        path.rewind();
        path.addRoundRect(getRect(), getRadius(), getRadius(), Path.Direction.CCW);
        canvas.clipPath(path);
        Paint lightPaint = this.paint;
        lightPaint.setMaskFilter(this.lightBlurFilter);
        RectF calcBottomRect = calcBottomRect(getRect());
        // At least one light color is expected; the first one lights the lower oval.
        lightPaint.setColor(getLightColors()[0]);
        canvas.drawOval(calcBottomRect, lightPaint);
        // The second light is only drawn when a second color exists
        if (getLightColors().length > 1) {
            RectF caclcRightTopRect = caclcRightTopRect(getRect());
            lightPaint.setColor(getLightColors()[1]);
            canvas.drawOval(caclcRightTopRect, lightPaint);
        }
        lightPaint.setMaskFilter(null);
    }

    private void drawShadow(Canvas canvas) {
        float left = getRect().width() * 0.04f;
        float top = getRect().height() * 0.28f;
        float right = left + (getRect().width() * 0.92f);
        // For a 100 by 100 rect this gives 4, 28, 96, 114, which shifts the shadow down so it
        // shows beneath the card.
        float bottom = top + (getRect().height() * 0.86f);
        RectF shadowRect = new RectF(left, top, right, bottom);
        Paint shadowPaint = this.shadowPaint;
        shadowPaint.setColor(getShadowColor());
        shadowPaint.setMaskFilter(this.shadowBlurFilter);
        canvas.drawRoundRect(shadowRect, 20.0f, 20.0f, shadowPaint);
        shadowPaint.setShader(null);
        shadowPaint.setMaskFilter(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect clipBounds = canvas.getClipBounds();
        // When the clip starts away from the origin, drawing moves there and moves back at the
        // end, so later drawing on this canvas is unaffected.
        if (!(clipBounds.left == 0 && clipBounds.top == 0)) {
            canvas.translate((float) clipBounds.left, (float) clipBounds.top);
        }
        // Save and restore undo the clip that drawLight sets; the order shadow, gradient, light
        // stacks each layer over the one before.
        canvas.save();
        if (ThemeEffectFlags.hasShadow(getEffect())) {
            drawShadow(canvas);
        }
        if (ThemeEffectFlags.hasGradient(getEffect())) {
            drawGradient(canvas);
        }
        if (ThemeEffectFlags.hasLight(getEffect())) {
            drawLight(canvas);
        }
        canvas.restore();
        if (!(clipBounds.left == 0 && clipBounds.top == 0)) {
            canvas.translate((float) (-clipBounds.left), (float) (-clipBounds.top));
        }
    }
}
