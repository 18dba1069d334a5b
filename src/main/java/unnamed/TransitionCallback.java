/*
 * Declares callbacks for a transition being cancelled, finished, or ready with an int type.
 */
package unnamed;

import androidx.core.view.h;

public interface TransitionCallback {
    void onCancelled(h transition);

    void onFinished(h transition);

    void onReady(h transition, int type);
}
