package unnamed;

import java.lang.ref.WeakReference;

/**
 * Base of the page loaders that the list view models own (ListModel, PayedListViewModel): load
 * fetches one page of the request off the main thread, and loadSuccess/loadFail hand the result
 * to the registered LoadCallback listeners on the main thread, with the flag the loader gives
 * (true for the first page, false for a later one).
 */
public abstract class ApiLoadingViewModel<T, V> extends ObservableData<V> {

    /**
     * Starts loading the page the request names; the result comes back through loadSuccess or
     * loadFail.
     */
    public abstract void load(V request);

    /**
     * Cancels what is still loading; the owning view model calls it when it is cleared.
     */
    public abstract void onCleared();

    public void loadSuccess(T value, boolean isFirstPage) {
        mUiHandler.post(() -> notifyLoadSuccess(value, isFirstPage));
    }

    public void loadFail(String error, boolean isFirstPage) {
        mUiHandler.post(() -> notifyLoadFail(error, isFirstPage));
    }

    @SuppressWarnings("unchecked")
    private void notifyLoadSuccess(T value, boolean isFirstPage) {
        // Listeners are held weakly; cleared references and listeners of another kind are skipped.
        for (WeakReference<LoadListenerRef> reference : mWeakReferenceDeque) {
            LoadListenerRef listener = reference.get();
            if (listener instanceof LoadCallback) {
                ((LoadCallback<T>) listener).onLoadFinish(null, value, isFirstPage);
            }
        }
    }

    private void notifyLoadFail(String error, boolean isFirstPage) {
        for (WeakReference<LoadListenerRef> reference : mWeakReferenceDeque) {
            LoadListenerRef listener = reference.get();
            if (listener instanceof LoadCallback) {
                ((LoadCallback<?>) listener).onLoadFail(null, error, isFirstPage);
            }
        }
    }
}
