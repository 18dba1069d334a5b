/*
 * Callback contract for predictive back gestures, with one method each for starting, updating and
 * cancelling the gesture's progress and one for the final back action.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

// Receives predictive back gesture events
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PredictiveBackCallback {

    void handleBackInvoked();

    void startBackProgress(@NonNull BackEventCompat backEvent);

    void updateBackProgress(@NonNull BackEventCompat backEvent);

    void cancelBackProgress();
}
