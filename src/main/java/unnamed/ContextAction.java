/*
 * Callback that casts each accepted object to ContextConsumer and hands it the Context captured at
 * construction.
 */
package unnamed;

import android.content.Context;

final class ContextAction implements ThrowingCallback {
    private final Context context;

    ContextAction(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        ((ContextConsumer) obj).accept(context);
    }
}
