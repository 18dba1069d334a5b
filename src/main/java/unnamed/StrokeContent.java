/*
 * Draws one Lottie shape stroke. The base class supplies the stroke geometry, while this class
 * keeps the animated stroke color and an optional color filter. Both animations are registered
 * with the layer so that it drives their progress, and this object listens to them for updates. At
 * draw time the current color and filter are copied onto the shared paint before the base class
 * strokes the path.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.a_2;

public class StrokeContent extends BaseStrokeContent {
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    private final BaseLayer layer;
    private final boolean hidden;
    private final String name;

    @Nullable
    private ValueCallbackKeyframeAnimation colorFilterAnimation;

    public StrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke shapeStroke) {
        super(lottieDrawable, layer, shapeStroke.getCapType().toPaintCap(), shapeStroke.getJoinType().toPaintJoin(), shapeStroke.getMiterLimit(), shapeStroke.getOpacity(), shapeStroke.getWidth(), shapeStroke.getLineDashPattern(), shapeStroke.getDashOffset());
        this.layer = layer;
        this.name = shapeStroke.getName();
        this.hidden = shapeStroke.isHidden();
        // The layer advances this animation, and this object is told of each change.
        BaseKeyframeAnimation<Integer, Integer> createAnimation = shapeStroke.getColor().createAnimation();
        this.colorAnimation = createAnimation;
        createAnimation.addUpdateListener(this);
        layer.addAnimation(createAnimation);
    }

    @Override
    public <T> void addValueCallback(T t, @Nullable AnimatableValue2<T> animatableValue2) {
        // The base class handles the properties it knows first; this method then handles stroke
        // color and color filter.
        super.addValueCallback(t, animatableValue2);
        if (t == AnimationProperty.STROKE_COLOR) {
            this.colorAnimation.setValueCallback((AnimatableValue2<Integer>) animatableValue2);
        } else if (t == AnimationProperty.COLOR_FILTER) {
            ValueCallbackKeyframeAnimation valueCallbackKeyframeAnimation = this.colorFilterAnimation;
            BaseLayer layer = this.layer;
            // The old filter animation is removed from the layer before it is replaced, so the
            // layer drives at most one filter animation from this stroke.
            if (valueCallbackKeyframeAnimation != null) {
                layer.removeAnimation(valueCallbackKeyframeAnimation);
            }
            // A null callback clears the filter animation, and draw then stops setting a filter.
            if (animatableValue2 == null) {
                this.colorFilterAnimation = null;
                return;
            }
            ValueCallbackKeyframeAnimation valueCallbackKeyframeAnimation2 = new ValueCallbackKeyframeAnimation(animatableValue2);
            this.colorFilterAnimation = valueCallbackKeyframeAnimation2;
            valueCallbackKeyframeAnimation2.addUpdateListener(this);
            layer.addAnimation(valueCallbackKeyframeAnimation2);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int i2, @Nullable a_2 callback) {
        if (!this.hidden) {
            Paint paint = this.paint;
            // The cast requires the animation created from the stroke color to be a
            // ColorKeyframeAnimation.
            paint.setColor(((ColorKeyframeAnimation) this.colorAnimation).getIntValue());
            ValueCallbackKeyframeAnimation valueCallbackKeyframeAnimation = this.colorFilterAnimation;
            if (valueCallbackKeyframeAnimation != null) {
                paint.setColorFilter((ColorFilter) valueCallbackKeyframeAnimation.getValue());
            }
            super.draw(canvas, matrix, i2, callback);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }
}
