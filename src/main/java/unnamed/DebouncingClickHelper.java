package unnamed;

import android.view.View;

/**
 * Click listeners that let one click of a view through and drop the repeats that follow it
 * within ClickDebouncer's window (a double tap gives one click).
 */
public final class DebouncingClickHelper {
    private DebouncingClickHelper() {
    }

    public static void applySingleDebouncing(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (listener != null && !ClickDebouncer.isDoubleClick(v)) {
                listener.onClick(v);
            }
        });
    }
}
