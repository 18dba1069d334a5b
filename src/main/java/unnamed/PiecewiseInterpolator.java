package unnamed;

import android.view.animation.Interpolator;

/**
 * Base class for interpolators which have a discrete number of sample values
 * representing the curve over the range 0 to 1, and they interpolate between
 * adjacent sample values.
 */
abstract class PiecewiseInterpolator implements Interpolator {

  private final float[] values;
  private final float step;

  protected PiecewiseInterpolator(float[] values) {
    this.values = values;
    // Needs at least two samples; with one sample, step becomes infinite. For example, 5 samples
    // give a step of 0.25.
    step = 1.f / (values.length - 1);
  }

  @Override
  public float getInterpolation(float input) {
    if (input >= 1.f) {
      return 1.f;
    }
    if (input <= 0.f) {
      return 0.f;
    }

    // The min keeps inputs just below 1 in the last segment. For example, with 5 samples an input
    // of 0.6 gives index 2.
    int startIndex = Math.min((int) (input * (values.length - 1)), values.length - 2);
    float ratio = RatioUtils.computeRatio(startIndex, step, input, step);
    float valueStart = values[startIndex];
    float valueEnd = values[startIndex + 1];

    return ScaleUtils.scaleAndOffset(valueEnd, valueStart, ratio, valueStart);
  }
}
