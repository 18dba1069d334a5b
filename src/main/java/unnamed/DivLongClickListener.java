/*
 * Long-click listener that passes the clicked view and the stored action to DivActionBinder.d; the
 * boolean that d returns decides whether the long click counts as consumed.
 */
package unnamed;

import android.view.View;

import com.yandex.div.core.view2.divs.DivActionBinder;

import kotlin.jvm.functions.Function1;

public final class DivLongClickListener implements View.OnLongClickListener {
    public final Function1 action;

    public DivLongClickListener(Function1 action) {
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        return DivActionBinder.d(view, this.action);
    }
}
