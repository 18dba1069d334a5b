/*
 * Immutable description of a Lottie rectangle: its name, animatable position and size, and hidden
 * and reversed flags. toContent turns it into a RectangleShapeContent bound to the given drawable
 * and layer. It passes itself to that content, so the content object draws from these values.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

public class RectangleShape implements ShapeContentModel {
    private final String name;
    private final AnimatableValue<PointF, PointF> position;
    private final AnimatableSizeValue size;
    private final boolean hidden;
    private final boolean reversed;

    /**
     * The parameters take reversed before hidden, the reverse of the field order, so callers must
     * pass the two flags in this order.
     */
    public RectangleShape(String name, AnimatableValue<PointF, PointF> position, AnimatableSizeValue size, boolean reversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableSizeValue getSize() {
        return size;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isReversed() {
        return reversed;
    }

    @Override
    public TreeNode2 toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        // A new content object is built on each call, all sharing this one model.
        return new RectangleShapeContent(drawable, layer, this);
    }
}
