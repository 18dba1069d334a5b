/*
 * Callback for a LoadRequest's outcome: a failure with its description and timeout flag, or a
 * typed result flagged as served from cache.
 */
package unnamed;

public interface LoadCallback<T> extends LoadListenerRef {
    void onLoadFail(LoadRequest request, String errorDescription, boolean isTimeout);

    void onLoadFinish(LoadRequest request, T result, boolean isFromCache);
}
