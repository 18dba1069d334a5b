/*
 * Observable that emits a Notification each time a view is attached to a window or, depending on
 * attachEvent, detached from one. Each subscription gets its own ViewAttachObserver, which listens
 * on the view and removes itself when disposed.
 */
package unnamed;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;

final class ViewAttachObservable extends ClickObservable<Object> {
    private final boolean attachEvent;
    private final View view;

    /**
     * Serves both as the Disposable given to the subscriber and as the view listener. With
     * attachEvent true it reports only attaches; with false, only detaches.
     */
    static final class ViewAttachObserver extends DisposableObserverBase implements View.OnAttachStateChangeListener {
        private final boolean attachEvent;
        private final Observer3<? super Object> observer;
        private final View view;

        ViewAttachObserver(View view, boolean z, Observer3<? super Object> observer) {
            this.view = view;
            this.attachEvent = z;
            this.observer = observer;
        }

        @Override
        protected final void onDispose() {
            this.view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            // The isDisposed check blocks any emission once the subscriber has disposed, even
            // while the listener is still registered.
            if (this.attachEvent && !isDisposed()) {
                this.observer.onNext(Notification.INSTANCE);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            if (!this.attachEvent && !isDisposed()) {
                this.observer.onNext(Notification.INSTANCE);
            }
        }
    }

    ViewAttachObservable(View view, boolean z) {
        this.view = view;
        this.attachEvent = z;
    }

    @Override
    protected final void subscribeActual(Observer3<? super Object> observer) {
        // When checkMainThread returns false, no observer is made and no listener is added.
        if (ThreadPreconditions.checkMainThread(observer)) {
            ViewAttachObserver viewAttachObserver = new ViewAttachObserver(this.view, this.attachEvent, observer);
            // onSubscribe runs before the listener is added, so the subscriber already holds the
            // Disposable when the first event can arrive.
            observer.onSubscribe(viewAttachObserver);
            this.view.addOnAttachStateChangeListener(viewAttachObserver);
        }
    }
}
