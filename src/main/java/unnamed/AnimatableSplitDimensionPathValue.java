/*
 * Combines two independent dimension animations into one point animation, one for x and one for y.
 * It counts as static only when both axes are static.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
  private final AnimatableDimensionValue xDimension;
  private final AnimatableDimensionValue yDimension;

  public AnimatableSplitDimensionPathValue(AnimatableDimensionValue xAnimation, AnimatableDimensionValue yAnimation) {
    this.xDimension = xAnimation;
    this.yDimension = yAnimation;
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new PointValueAnimation(xDimension.createAnimation(), yDimension.createAnimation());
  }

  /**
   * Keyframes exist only per axis, so asking for a combined keyframe list always throws.
   */
  @Override public List<Keyframe2<PointF>> getKeyframes() {
    throw new UnsupportedOperationException(
        "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override public boolean isStatic() {
    return xDimension.isStatic() && yDimension.isStatic();
  }
}
