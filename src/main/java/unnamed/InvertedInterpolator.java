/*
 * Reverses a wrapped interpolator's output when bounds do not change.
 */
package unnamed;

import android.animation.TimeInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class InvertedInterpolator implements TimeInterpolator {

  private final TimeInterpolator delegate;

  public InvertedInterpolator(@NonNull TimeInterpolator delegate) {
    this.delegate = delegate;
  }

  @NonNull
  public static TimeInterpolator of(
      boolean willChangeBounds, @NonNull TimeInterpolator interpolator) {
    // When bounds change, the given interpolator is returned unchanged; otherwise it is wrapped so
    // its output runs from 1 down.
    return willChangeBounds ? interpolator : new InvertedInterpolator(interpolator);
  }

  @Override
  public float getInterpolation(float v) {
    // Example: a linear delegate gives 0.25 at v = 0.25, so this returns 0.75.
    return 1.0f - delegate.getInterpolation(v);
  }
}
