/*
 * Routes one view focus change to a handler chosen by kind. Kinds 0 and 1 pass the target as a
 * FeedbackActivity to its describe or contact handler; any other kind passes it as an EditText
 * array to DateSelector.b.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;
import com.hihonor.android.support.ui.FeedbackActivity;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        Object target = this.target;
        // The target is cast according to kind, so a target of the wrong type for its kind fails
        // with ClassCastException on the first focus change.
        switch (kind) {
            case 0:
                FeedbackActivity.onDescribeFocusChange((FeedbackActivity) target, view, hasFocus);
                return;
            case 1:
                FeedbackActivity.onContactFocusChange((FeedbackActivity) target, view, hasFocus);
                return;
            default:
                DateSelector.b((EditText[]) target, view, hasFocus);
                return;
        }
    }
}
