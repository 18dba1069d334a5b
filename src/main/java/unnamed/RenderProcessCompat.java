package unnamed;

import android.webkit.WebViewRenderProcess;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

/**
 * WebView renderer-process wrapper that is backed either by the framework's
 * {@link WebViewRenderProcess} or by a {@link WebViewRendererBoundaryInterface}.
 */
public class RenderProcessCompat extends RenderProcessBase {

    /**
     * Exactly one of boundary and frameworkProcess is set, depending on which constructor ran; the
     * other stays null.
     */
    private WebViewRendererBoundaryInterface boundary;
    private WeakReference<WebViewRenderProcess> frameworkProcess;

    /**
     * Wraps a boundary object.
     */
    public RenderProcessCompat(@NonNull WebViewRendererBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    /**
     * Wraps a framework {@link WebViewRenderProcess} object, held weakly.
     */
    public RenderProcessCompat(@NonNull WebViewRenderProcess frameworkProcess) {
        // The process is held weakly because this wrapper is the value in a WeakHashMap keyed by
        // that process. A strong reference here would keep the key, and so the entry, alive
        // indefinitely.
        this.frameworkProcess = new WeakReference<>(frameworkProcess);
    }

    /**
     * Creates a wrapper around the given boundary object, rethrowing any failure unchecked.
     */
    public static Object wrapBoundary(WebViewRendererBoundaryInterface boundary) {
        try {
            return new RenderProcessCompat(boundary);
        } catch (Throwable t) {
            // rethrow throws t unchanged, checked or not, so the next line is never reached. It
            // exists only so every path ends in a throw or return.
            rethrow(t);
            throw new RuntimeException();
        }
    }

    /**
     * Gets or creates the wrapper for a framework {@link WebViewRenderProcess},
     * via a weak-keyed map.
     */
    @NonNull
    public static RenderProcessCompat forFrameworkObject(@NonNull WebViewRenderProcess frameworkProcess) {
        WeakHashMap<WebViewRenderProcess, RenderProcessCompat> map = peersByProcess;
        // The same process object yields the same wrapper while it stays reachable. Its entry
        // drops out once the process is collected.
        RenderProcessCompat result = map.get(frameworkProcess);
        if (result != null) return result;
        result = new RenderProcessCompat(frameworkProcess);
        map.put(frameworkProcess, result);
        return result;
    }

    /**
     * Casts the handler to the boundary interface and gets or creates its wrapper peer.
     */
    @NonNull
    public static RenderProcessCompat forInvocationHandler(@NonNull InvocationHandler handler) {
        WebViewRendererBoundaryInterface boundary = SuppLibReflection.castToSuppLibClass(
                WebViewRendererBoundaryInterface.class, handler);
        return (RenderProcessCompat) boundary.getOrCreatePeer(new PeerFactory(boundary, 3));
    }

    // -----------------------------------------------------------------------
    // Override: terminate
    // -----------------------------------------------------------------------

    @Override
    public boolean terminate() {
        // Framework support is checked first, so the framework object is preferred when both paths
        // are available.
        if (WebViewFeatures.WEB_VIEW_RENDERER_TERMINATE.isSupportedByFramework()) {
            WebViewRenderProcess fp = frameworkProcess.get();
            // Once the framework process has been collected, terminate reports false instead of
            // throwing.
            if (fp == null) return false;
            return WebViewRenderProcessCompat.terminate(fp);
        }
        if (WebViewFeatures.WEB_VIEW_RENDERER_TERMINATE.isSupportedByWebView()) {
            return boundary.terminate();
        }
        // Neither path supports termination, so the call fails with an unsupported-operation
        // exception.
        throw WebViewFeatures.getUnsupportedOperationException();
    }

    // -----------------------------------------------------------------------
    // Peer cache
    // -----------------------------------------------------------------------

    private static final WeakHashMap<WebViewRenderProcess, RenderProcessCompat> peersByProcess =
            new WeakHashMap<>();

    /**
     * T is inferred as an unchecked type at the call site, and the cast is erased at runtime. This
     * lets checked throwables escape without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
