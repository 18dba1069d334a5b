package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Defines an animation evaluator for {@link Rect} instances.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RectEvaluator implements TypeEvaluator<Rect> {
  /**
   * Shared output rectangle. Each evaluate call overwrites and returns this same instance, so
   * callers that keep a result must copy it.
   */
  private final Rect resultRect;

  /** Creates an instance of a {@link Rect} evaluator that writes its results into the given {@link Rect}. */
  public RectEvaluator(@NonNull Rect resultRect) {
    this.resultRect = resultRect;
  }

  @Override
  public Rect evaluate(
      float fraction, @NonNull Rect startValue, @NonNull Rect endValue) {
    // The int cast truncates toward zero. For example, left 0 to 100 at fraction 0.25 gives 25,
    // and a step of -0.5 gives 0.
    int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
    int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
    int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
    int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);

    resultRect.set(left, top, right, bottom);

    return resultRect;
  }
}
