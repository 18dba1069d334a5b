/*
 * Touch listener that lets touches inside the dialog's content area pass through and hands touches
 * outside it to the dialog. When an outside touch lifts, the event is relabelled ACTION_OUTSIDE.
 * The content area is the android.R.id.content view's bounds, shifted by the left and top of the
 * offset rectangle.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {
    @NonNull
    private final Dialog dialog;
    private final int leftOffset;
    private final int topOffset;


    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect offsetRect) {
        this.dialog = dialog;
        this.leftOffset = offsetRect.left;
        this.topOffset = offsetRect.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        // Precondition: v's hierarchy holds a view with android.R.id.content, otherwise the
        // getLeft call below fails.
        View contentView = v.findViewById(android.R.id.content);
        // Example: content at left 0 and width 300 with leftOffset 20 covers x from 20 to 320.
        float left = contentView.getLeft() + leftOffset;
        float right = left + contentView.getWidth();
        float top = contentView.getTop() + topOffset;
        float bottom = top + contentView.getHeight();
        RectF foucesRect = new RectF(left, top, right, bottom);
        // Returning false leaves inside touches to normal view handling.
        if (foucesRect.contains(event.getX(), event.getY())) {
            return false;
        }
        // A copy is changed so the caller's event keeps its action; the copy is recycled once the
        // dialog has seen it.
        MotionEvent eventDown = MotionEvent.obtain(event);
        // Only ACTION_UP becomes ACTION_OUTSIDE; down and move events outside keep their original
        // action.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            eventDown.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        v.performClick();
        boolean handled = dialog.onTouchEvent(eventDown);
        eventDown.recycle();
        return handled;
    }
}
