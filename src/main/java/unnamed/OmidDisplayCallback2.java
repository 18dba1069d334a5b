/*
 * Handles the outcome of an asynchronous lookup. On success it takes the first list element as an
 * AdWebView2 and submits it to the dispatcher. A failure, an empty list or a wrongly typed element
 * is logged as an exception only while the OMID native display logging flag is on.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

final class OmidDisplayCallback2 implements ResultCallback20 {
    final AdResultDispatcher callback;

    OmidDisplayCallback2(AdResultDispatcher resultHandler) {
        // Fails at construction, so a missing dispatcher is not found only at the first successful
        // result.
        Objects.requireNonNull(resultHandler);
        this.callback = resultHandler;
    }

    @Override // unnamed.ResultCallback20
    public final void onFailure(Throwable th) {
        ConfigKey configKey = ConfigKeys.OMID_NATIVE_DISPLAY_LOGGING;
        if (((Boolean) ServiceRegistry.getThirdStore().getValue(configKey)).booleanValue()) {
            ServiceLocator4.getMeasurementBridge().logException(th, "omid native display exp");
        }
    }

    @Override // unnamed.ResultCallback20
    public final void onSuccess(Object obj) {
        handleResults((List) obj);
    }

    /**
     * Only the first element is used. A null first element is dropped without logging, and only
     * IndexOutOfBounds and ClassCast exceptions are caught here, so a null list throws
     * NullPointerException out of this method.
     */
    public final void handleResults(List list) {
        try {
            AdWebView2 item = (AdWebView2) list.get(0);
            if (item != null) {
                this.callback.submit(item);
                return;
            }
        } catch (IndexOutOfBoundsException | ClassCastException e) {
            ConfigKey configKey = ConfigKeys.OMID_NATIVE_DISPLAY_LOGGING;
            if (((Boolean) ServiceRegistry.getThirdStore().getValue(configKey)).booleanValue()) {
                ServiceLocator4.getMeasurementBridge().logException(e, "omid native display exp");
            }
        }
    }
}
