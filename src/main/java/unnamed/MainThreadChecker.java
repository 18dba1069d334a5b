/*
 * Abstracts the thread check and the creation of a TaskQueue for an EventDispatcher. LooperChecker
 * ties both to one Looper and counts the caller as on the main thread only when that caller's own
 * looper is this one.
 */
package unnamed;

import android.os.Looper;

public interface MainThreadChecker {

    class LooperChecker implements MainThreadChecker {
        private final Looper looper;

        public LooperChecker(Looper looper) {
            this.looper = looper;
        }

        @Override
        public boolean isMainThread() {
            return this.looper == Looper.myLooper();
        }

        @Override
        public TaskQueue createPoster(EventDispatcher dispatcher) {
            return new LooperTaskQueue(dispatcher, this.looper, 10);
        }
    }

    TaskQueue createPoster(EventDispatcher dispatcher);

    boolean isMainThread();
}
