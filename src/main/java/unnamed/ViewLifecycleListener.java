/*
 * Callbacks for a view being ready, shown or hidden.
 */
package unnamed;

import android.view.View;

public interface ViewLifecycleListener {
    void onViewHidden();

    void onViewReady(View view);

    void onViewShown();
}
