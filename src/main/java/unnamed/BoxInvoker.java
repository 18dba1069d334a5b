/*
 * Wraps a view and a callback as a no-argument function so that a Box call runs later, when
 * invoked. Mode 0 selects Box.d and every other mode selects Box.b; both receive the same view and
 * callback.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.magicui.box.Box;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BoxInvoker implements Function0 {
    public final int mode;
    public final View view;
    public final Function1 callback;

    public BoxInvoker(View view, int mode, Function1 callback) {
        this.mode = mode;
        this.view = view;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (mode) {
            case 0:
                return Box.d(this.view, this.callback);
            default:
                return Box.b(this.view, this.callback);
        }
    }
}
