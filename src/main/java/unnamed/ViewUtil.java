package unnamed;

import android.view.View;

/**
 * View lookups that tolerate a missing parent.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * The parent's descendant with the id, typed as the caller needs; null without a parent or
     * such a view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }
}
