/*
 * Forwards each change in the animator duration scale to the owning ScaleChangeTracker's static
 * applyDurationScale, passing the new scale on unchanged.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
   public final FrameAnimationHandler.ScaleChangeTracker owner;

   public DurationScaleListener(FrameAnimationHandler.ScaleChangeTracker owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(float scale) {
      FrameAnimationHandler.ScaleChangeTracker.applyDurationScale(this.owner, scale);
   }
}
