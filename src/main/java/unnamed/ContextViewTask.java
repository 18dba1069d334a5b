/*
 * Asynchronous step that ignores its Void input and returns the factory's click-signal future for
 * the stored context, tag and anchor view. The cast means any non-null input that is not a Void
 * throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

final class ContextViewTask implements AsyncTransformer {
    private final SignalCollector3 factory;
    private final Context context;
    private final String tag;
    private final View anchor;

    ContextViewTask(SignalCollector3 factory, Context context, String tag, View anchor) {
        this.factory = factory;
        this.context = context;
        this.tag = tag;
        this.anchor = anchor;
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) {
        Void ignored = (Void) obj;
        Context context = this.context;
        String str = this.tag;
        View view = this.anchor;
        return this.factory.requestClickSignal(context, str, view);
    }
}
