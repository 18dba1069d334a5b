/*
 * Casts each accepted object to ContextConsumer and gives it the Context captured at construction;
 * an object of any other type fails the cast.
 */
package unnamed;

import android.content.Context;

final class ContextBinder implements ThrowingCallback
{
private final Context context;

ContextBinder(Context context) {
    this.context = context;
}

    @Override
    public final void accept(Object obj) {
        ((ContextConsumer) obj).setContext(context);
    }
}
