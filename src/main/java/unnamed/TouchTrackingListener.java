package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/** Listener for the start and end of touch tracking. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TouchTrackingListener<S> {

  /**
   * Called when the user starts a touch interaction.
   */
  void onStartTrackingTouch(@NonNull S s);

  /**
   * Called when the user ends a touch interaction.
   */
  void onStopTrackingTouch(@NonNull S s);
}
