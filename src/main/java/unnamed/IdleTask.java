/*
 * Idle handler that dispatches on kind: 0 runs the WebView pre-initialization for a Context, and
 * any other kind runs the WebViewPool prepare step; the boolean returned tells the message queue
 * whether to keep this handler.
 */
package unnamed;

import android.content.Context;
import android.os.MessageQueue;

public final class IdleTask implements MessageQueue.IdleHandler {
    public final int kind;
    public final Object target;

    public IdleTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean queueIdle() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return WebViewInitializer.preInitWebViewTask((Context) target);
            default:
                return WebViewPool.runPrepareWebView((WebViewPool) target);
        }
    }
}
