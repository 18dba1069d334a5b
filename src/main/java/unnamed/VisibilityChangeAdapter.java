/*
 * Visibility listener that passes every changed-views map unchanged to the static
 * DivVisibilityChangeListener.a.
 */
package unnamed;

import com.yandex.div.core.DivVisibilityChangeListener;

import java.util.Map;

public final class VisibilityChangeAdapter implements DivVisibilityChangeListener {
    @Override
    public final void onViewsVisibilityChanged(Map map) {
        DivVisibilityChangeListener.a(map);
    }
}
