package unnamed;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the links of a text tappable. With click colour change off, a tapped link keeps its
 * colour: the selection highlight that LinkMovementMethod sets is taken off again.
 */
public class ClickableMovementMethod extends LinkMovementMethod {
    private boolean clickColorChange = true;

    public static ClickableMovementMethod getInstance() {
        return new ClickableMovementMethod();
    }

    public void setClickColorChange(boolean clickColorChange) {
        this.clickColorChange = clickColorChange;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled = super.onTouchEvent(widget, buffer, event);
        if (!clickColorChange) {
            Selection.removeSelection(buffer);
        }
        return handled;
    }
}
