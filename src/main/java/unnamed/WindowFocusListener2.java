/*
 * Listens for window focus changes on one view and passes the view, the new focus state and the
 * stored callback to Box.updateVisibilityTag each time focus changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.hihonor.android.magicui.box.Box;

import kotlin.jvm.functions.Function1;

public final class WindowFocusListener2 implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final View view;
    public final Function1 callback;


    public WindowFocusListener2(View view, Function1 function1) {
        this.view = view;
        this.callback = function1;
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        View view = this.view;
        Function1 function1 = this.callback;
        Box.updateVisibilityTag(view, z, function1);
    }
}
