/*
 * Adapts a support-library JsReplyProxyBoundaryInterface to JsReplyProxyCompat so that string or
 * byte-array messages can be posted. Each send first checks that the WebView supports the matching
 * feature and throws the helper-provided UnsupportedOperationException if it does not.
 * forInvocationHandler turns a raw InvocationHandler into the boundary interface and asks that
 * object for its peer, supplying a CallableDispatcher with 0 to create one.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.util.Objects;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class JsReplyProxyImpl extends JsReplyProxyCompat {

    private final JsReplyProxyBoundaryInterface boundary;
    @Override
    public void postMessage(@NonNull String message) {
        // String messages need only the WEB_MESSAGE_LISTENER feature.
        if (WebViewFeatures.WEB_MESSAGE_LISTENER.isSupportedByWebView()) {
            boundary.postMessage(message);
        } else {
            throw WebViewFeatures.getUnsupportedOperationException();
        }
    }

    @Override
    public void postMessage(@NonNull byte[] message) {
        // A null array is rejected before the feature check, so it throws NullPointerException
        // even where array buffers are unsupported.
        Objects.requireNonNull(message, "ArrayBuffer must be non-null");

        if (WebViewFeatures.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            // The bytes are wrapped in an ArrayBufferWrapper and sent as an invocation handler
            // created through SuppLibReflection.
            boundary.postMessageWithPayload(
                    SuppLibReflection.createInvocationHandlerFor(new ArrayBufferWrapper(message))
            );
        } else {
            throw WebViewFeatures.getUnsupportedOperationException();
        }
    }

    public JsReplyProxyImpl(
            @NonNull JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public static Object createPeer(
            final JsReplyProxyBoundaryInterface boundaryInterface) {
        try {
            return createPeerUnchecked(boundaryInterface);
        } catch (Throwable e) {
            // rethrow throws the caught throwable as-is, so checked exceptions from construction
            // pass through unwrapped.
            throw rethrow(e);
        }
    }

    @NonNull
    public static JsReplyProxyImpl forInvocationHandler(@NonNull InvocationHandler boundary) {
        final IsomorphicObjectBoundaryInterface boundaryInterfaceImpl = (JsReplyProxyBoundaryInterface) SuppLibReflection.castToSuppLibClass(
                JsReplyProxyBoundaryInterface.class, boundary);

        return (JsReplyProxyImpl) (boundaryInterfaceImpl.getOrCreatePeer(new CallableDispatcher(
                boundaryInterfaceImpl, 0)));
    }

    private static Object createPeerUnchecked(JsReplyProxyBoundaryInterface boundaryInterface) throws Exception {
        return new JsReplyProxyImpl(boundaryInterface);
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause; this method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

}
