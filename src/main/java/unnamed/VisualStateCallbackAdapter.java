package unnamed;

import androidx.annotation.NonNull;

import org.chromium.support_lib_boundary.VisualStateCallbackBoundaryInterface;

/**
 * Adapter that wraps WebViewProviderUtils.VisualStateCallback
 * as a VisualStateCallbackBoundaryInterface.
 *
 * <p>Completion notifications received through the boundary interface are
 * forwarded to the wrapped callback via {@link #onComplete(long)}.</p>
 */
public class VisualStateCallbackAdapter implements VisualStateCallbackBoundaryInterface {
    /**
     * The wrapped visual state callback from the application side.
     */
    private final WebViewProviderUtils.VisualStateCallback callback;

    /**
     * Creates an adapter wrapping the provided visual state callback.
     *
     * @param callback The callback to wrap.
     */
    public VisualStateCallbackAdapter(@NonNull WebViewProviderUtils.VisualStateCallback callback) {
        this.callback = callback;
    }

    /**
     * Called when the visual state is ready.
     *
     * <p>This method forwards the completion notification and its request ID
     * to the wrapped callback.</p>
     *
     * @param requestId The ID of the visual state request that has completed.
     */
    @Override
    public void onComplete(long requestId) {
        // The request ID is passed on unchanged, on the calling thread, so the callback can match
        // it to the request that was posted.
        callback.onComplete(requestId);
    }
}
