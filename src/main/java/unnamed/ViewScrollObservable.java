/*
 * Turns a View's scroll-change callbacks into ScrollEvent emissions for one observer per
 * subscription. A listener is installed on subscribe and removed on dispose. Requires API 23
 * because View.setOnScrollChangeListener exists only from that level.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

/**
 * 滚动事件Observable
 */
@RequiresApi(api = Build.VERSION_CODES.M)
final class ViewScrollObservable extends ClickObservable<ScrollEvent> {

    private final View view;

    ViewScrollObservable(View view) {
        this.view = view;
    }

    @Override
    protected final void subscribeActual(Observer3<? super ScrollEvent> observer) {
        // Subscription is refused off the main thread, and nothing is registered on the view in
        // that case.
        if (!MainThreadChecker.checkMainThread(observer)) {
            return;
        }

        ScrollChangeObserver listener = new ScrollChangeObserver(view, observer);
        // onSubscribe comes before registration, so the observer holds the disposable before any
        // event can arrive.
        observer.onSubscribe(listener);
        // A View keeps a single scroll-change listener, so this replaces any earlier one,
        // including one from another subscription.
        view.setOnScrollChangeListener(listener);
    }

    /**
     * 滑动监听器
     * Scroll change call back and next call.
     */
    final static class ScrollChangeObserver extends DisposableObserverBase implements View.OnScrollChangeListener {
        private final View view;
        private final Observer3<? super ScrollEvent> observer;

        ScrollChangeObserver(View view, Observer3<? super ScrollEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected final void onDispose() {
            // Clears whatever listener the view has at this moment, even if another subscription
            // has since replaced this one.
            view.setOnScrollChangeListener(null);
        }

        @Override
        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (!isDisposed()) {
                observer.onNext(ScrollEvent.create(view, scrollX, scrollY, oldScrollX, oldScrollY));
            }
        }
    }
}
