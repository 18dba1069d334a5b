/*
 * Turns a View's drag events into an observable stream. Subscribing on the main thread installs a
 * DragListener on the view. The listener passes events that meet the predicate to the observer and
 * reports them to the view as handled. Disposing removes the listener.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

final class DragEventObservable extends ClickObservable<DragEvent> {
    private final View view;
    private final Predicate3<? super DragEvent> predicate;

    DragEventObservable(View view2, Predicate3<? super DragEvent> predicate2) {
        this.view = view2;
        this.predicate = predicate2;
    }

    @Override // unnamed.ClickObservable
    protected final void subscribeActual(Observer3<? super DragEvent> observer) {
        // A listener is installed only when checkMainThread returns true.
        if (ThreadPreconditions.checkMainThread(observer)) {
            DragListener dragListener = new DragListener(this.view, this.predicate, observer);
            // onSubscribe runs before the listener is set, so the observer holds the disposable
            // before any event arrives.
            observer.onSubscribe(dragListener);
            this.view.setOnDragListener(dragListener);
        }
    }

    static final class DragListener extends DisposableObserverBase implements View.OnDragListener {
        private final Observer3<? super DragEvent> observer;
        private final Predicate3<? super DragEvent> predicate;
        private final View view;

        DragListener(View view2, Predicate3<? super DragEvent> predicate2, Observer3<? super DragEvent> observer2) {
            this.view = view2;
            this.predicate = predicate2;
            this.observer = observer2;
        }

        @Override // unnamed.DisposableObserverBase
        protected final void onDispose() {
            this.view.setOnDragListener(null);
        }

        @Override
        public boolean onDrag(View view2, DragEvent dragEvent) {
            Observer3<? super DragEvent> observer2 = this.observer;
            // After disposal, events are reported as not handled and are not forwarded.
            if (isDisposed()) {
                return false;
            }
            try {
                // The return value tells the view whether it consumed the drag; events the
                // predicate rejects return false.
                if (!this.predicate.test(dragEvent)) {
                    return false;
                }
                observer2.onNext(dragEvent);
                return true;
            } catch (Exception e) {
                observer2.onError(e);
                dispose();
                return false;
            }
        }
    }
}
