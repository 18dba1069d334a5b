/*
 * Async callback that, on success, casts the result to JsMessageReceiver and sends the stored
 * params under sendMessageToNativeJs. Failures are ignored, and the owner is only null-checked.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

final class NativeMessageCallback implements AsyncCallback {
    final Map params;

    NativeMessageCallback(NativeJsBridge owner, Map params) {
        this.params = params;
        Objects.requireNonNull(owner);
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        ((JsMessageReceiver) obj).sendMessage("sendMessageToNativeJs", params);
    }
}
