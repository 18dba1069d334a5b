package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;

final class EmptySetView extends ComponentContext {
    /**
     * Ignores the given set and always returns a tracker over an empty, immutable set.
     */
    @Override
    public final AdTracker createEmptySet(Set set) {
        return new AdTracker(Collections.emptySet());
    }

    public EmptySetView(View view, AdWebView2 adWebView2, EventSource eventSource, Tracker2 tracker2) {
        super(view, adWebView2, eventSource, tracker2);
    }
}
