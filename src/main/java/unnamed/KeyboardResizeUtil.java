package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps an activity's content above the soft keyboard: while the keyboard is up, the content view
 * is cut to the visible part of the window; it gets its full height back when the keyboard goes.
 */
public class KeyboardResizeUtil implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private View content;
    private int usableHeightPrevious;

    public KeyboardResizeUtil(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame == null ? null : frame.getChildAt(0);
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void release() {
        if (content != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            content = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // A difference of more than a quarter of the screen is taken for the keyboard.
        params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
