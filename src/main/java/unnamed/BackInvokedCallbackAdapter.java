/*
 * Adapts several kinds of back-handling target to the platform OnBackInvokedCallback, with kind
 * choosing how target is invoked.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function0;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackInvokedCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onBackInvoked() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 calls handleBackInvoked on a PredictiveBackCallback, 1 hands a Function0 to
        // OnBackPressedDispatcher.Api33Impl.a, and 2 runs a Runnable; any other value goes to
        // yads.b92.a. A target of the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                ((PredictiveBackCallback) obj).handleBackInvoked();
                return;
            case 1:
                OnBackPressedDispatcher.Api33Impl.a((Function0) obj);
                return;
            case 2:
                ((Runnable) obj).run();
                return;
            default:
                yads.b92.a((yads.b92) obj);
                return;
        }
    }
}
