/*
 * Receives typed web connector messages, whose handling may fail with JSONException; the default
 * error handler only logs the throwable.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

import org.json.JSONException;

public interface WebConnectorResponseObserver<T> {
    void onMessage(T t) throws JSONException;

    default void onError(Throwable th) {
        ModuleSharedComponents.logger.e("WebConnectorResponseObserver", "onError", th);
    }
}
