package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches how much of a view is on screen, for exposure reports: when at least half of it becomes
 * visible it is shown (onViewShown / onViewStartShow), and when it drops below that it is hidden
 * with how long it was shown and the largest share seen (onViewHide / onViewHidden). The game
 * widgets call it in the names of their versions, which are kept side by side.
 */
public class ViewVisibilityMonitor implements ViewTreeObserver.OnPreDrawListener,
        ViewTreeObserver.OnScrollChangedListener, View.OnAttachStateChangeListener {
    private static final int SHOW_PERCENT = 50;

    private final View view;
    private final Rect rect = new Rect();
    private boolean monitoring;
    private boolean shown;
    private boolean impressed;
    private long shownAt;
    private int maxPercent;

    public ViewVisibilityMonitor(View view) {
        this.view = view;
    }

    public void startMonitoring() {
        if (monitoring || view == null) {
            return;
        }
        monitoring = true;
        view.addOnAttachStateChangeListener(this);
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnPreDrawListener(this);
            observer.addOnScrollChangedListener(this);
        }
        check();
    }

    public void startMonitor() {
        startMonitoring();
    }

    public void stopMonitoring() {
        if (!monitoring) {
            return;
        }
        monitoring = false;
        view.removeOnAttachStateChangeListener(this);
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
            observer.removeOnScrollChangedListener(this);
        }
        if (shown) {
            hide();
        }
    }

    public void stopMonitor() {
        stopMonitoring();
    }

    /**
     * The share of the view now on screen, in percent.
     */
    private int visiblePercent() {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0
                || !view.getLocalVisibleRect(rect)) {
            return 0;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return (int) ((long) rect.width() * rect.height() * 100 / area);
    }

    public boolean checkVisible() {
        return visiblePercent() >= SHOW_PERCENT;
    }

    public boolean isVisibleNow() {
        return checkVisible();
    }

    /**
     * The exposure was reported; later shows are still tracked.
     */
    public void reportShow() {
        impressed = true;
    }

    public void markImpressed() {
        reportShow();
    }

    private void check() {
        int percent = visiblePercent();
        if (percent >= SHOW_PERCENT) {
            maxPercent = Math.max(maxPercent, percent);
            if (!shown) {
                shown = true;
                shownAt = SystemClock.elapsedRealtime();
                onViewShown();
                onViewStartShow();
            }
        } else if (shown) {
            hide();
        }
    }

    private void hide() {
        shown = false;
        long duration = SystemClock.elapsedRealtime() - shownAt;
        int percent = maxPercent;
        maxPercent = 0;
        onViewHide(duration, percent);
        onViewHidden(duration, percent);
    }

    /**
     * Clears what was seen, so the next show starts afresh.
     */
    public void reset() {
        shown = false;
        impressed = false;
        maxPercent = 0;
        shownAt = 0;
    }

    public void onViewShown() {
    }

    public void onViewStartShow() {
    }

    public void onViewHide(long duration, int percent) {
    }

    public void onViewHidden(long showDuration, int showPercent) {
    }

    @Override
    public boolean onPreDraw() {
        check();
        return true;
    }

    @Override
    public void onScrollChanged() {
        check();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        check();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (shown) {
            hide();
        }
    }
}
