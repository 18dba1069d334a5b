/*
 * Base for loaders that report results to listeners held by weak references in
 * mWeakReferenceDeque. loadSuccess and loadFail post to mUiHandler with zero delay, so listeners
 * are called later on that handler's thread, not the caller's. The posted task goes through the
 * static dispatch helpers to the private notify methods, which call each live LoadListener2.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class ResourceLoader2<T, V> extends ObservableData<V> {

    public static void dispatchSuccess(ResourceLoader2 resourceLoader2, Object value) {
        resourceLoader2.notifyLoadSuccess(value);
    }

    /**
     * Starts loading for the request; the result reaches the registered listeners through
     * loadSuccess or loadFail.
     */
    public abstract void load(V request);

    /**
     * Cancels what is still loading; the owning view model calls it when it is cleared.
     */
    public abstract void onCleared();

    private void notifyLoadFail(String error) {
        for (WeakReference<LoadListenerRef> weakReference : mWeakReferenceDeque) {
            // Entries whose referent was collected, or is not a LoadListener2, are skipped. The
            // second get can still return null if collection happens in between, hence the null
            // check.
            if (weakReference.get() instanceof LoadListener2) {
                LoadListener2 loadListener2 = (LoadListener2) weakReference.get();
                if (loadListener2 != null) {
                    loadListener2.onLoadFail(this, error);
                }
            }
        }
    }

    private void notifyLoadSuccess(Object value) {
        for (WeakReference<LoadListenerRef> weakReference : mWeakReferenceDeque) {
            if (weakReference.get() instanceof LoadListener2) {
                LoadListener2 loadListener2 = (LoadListener2) weakReference.get();
                if (loadListener2 != null) {
                    loadListener2.onLoadFinish(this, value);
                }
            }
        }
    }

    public void loadFail(String error) {
        synchronized (this) {
            mUiHandler.postDelayed(() -> dispatchFail(this, error), 0L);
        }
    }

    public void loadSuccess(T value) {
        synchronized (this) {
            mUiHandler.postDelayed(() -> dispatchSuccess(this, value), 0L);
        }
    }

    public static void dispatchFail(ResourceLoader2 resourceLoader2, String error) {
        resourceLoader2.notifyLoadFail(error);
    }
}
