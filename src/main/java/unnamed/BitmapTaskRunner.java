/*
 * Base for bitmap filters that keeps a list of AsyncTasks and a callback for subclasses, which
 * supply execute; destroy cancels every task in pendingTasks and then empties the list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.LinkedList;

abstract class BitmapTaskRunner implements BitmapFilter {
    final LinkedList<AsyncTask> pendingTasks = new LinkedList<>();
    final BitmapCallback callback;

    @Override // unnamed.BitmapFilter
    public void destroy() {
        Iterator<AsyncTask> iterator = this.pendingTasks.iterator();
        while (iterator.hasNext()) {
            // Passing true lets a task that is already running be interrupted.
            iterator.next().cancel(true);
        }
        this.pendingTasks.clear();
    }

    @Override // unnamed.BitmapFilter
    public abstract Bitmap execute(Bitmap bitmap, boolean flag, int value);

    public BitmapTaskRunner(BitmapCallback callback) {
        this.callback = callback;
    }
}
