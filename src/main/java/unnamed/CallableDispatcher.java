/*
 * Callable whose behaviour is chosen by kind: 0 casts target to JsReplyProxyBoundaryInterface and
 * returns cb2.a of it, while every other kind treats target as a String and returns
 * VideoThumbCache.loadThumbnail of it.
 */
package unnamed;

import com.hihonor.android.thememanager.detail.vedio.VideoThumbCache;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class CallableDispatcher implements Callable {

    public final int kind;
    public final Object target;

    public CallableDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return cb2.a(
                        (JsReplyProxyBoundaryInterface) this.target);
            // Any kind but 0 ends here, so target must then be a String or the cast throws
            // ClassCastException.
            default:
                return VideoThumbCache.loadThumbnail((String) this.target);
        }
    }
}
