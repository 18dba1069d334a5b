/*
 * Rolls a count's displayed text from its old whole number to a new one. setText starts a
 * ValueAnimator when both texts are numbers that differ and the view is attached. Each frame's
 * update computes the in-between number and writes it through setText, with the rolling flag set
 * so that call just shows the text. Detaching ends the roll.
 */
package com.wx.desktop.bathmos.rolling;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for a count: when its text changes from one whole number to another while it is on
 * screen, the shown number rolls from the old value to the new one.
 */
public class RollingTextView extends AppCompatTextView {
    private static final long ROLL_DURATION_MS = 300L;

    private ValueAnimator rollAnimator;
    private boolean rolling;
    private long rollFrom;
    private long rollTo;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Set only during onRollAnimationUpdate; without this bypass each frame would cancel its
        // own animator.
        if (rolling) {
            super.setText(text, type);
            return;
        }
        // A new text cancels a roll in progress, so the next roll starts from the number currently
        // shown.
        if (rollAnimator != null) {
            rollAnimator.cancel();
            rollAnimator = null;
        }
        Long from = parseNumber(getText());
        Long to = parseNumber(text);
        if (from == null || to == null || from.equals(to) || !isAttachedToWindow()) {
            super.setText(text, type);
            return;
        }
        rollFrom = from;
        rollTo = to;
        rollAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(ROLL_DURATION_MS);
        rollAnimator.addUpdateListener(animator -> onRollAnimationUpdate(this, animator));
        rollAnimator.start();
    }

    /** Shows the number the roll has reached at the animator's current fraction. */
    public static void onRollAnimationUpdate(RollingTextView view, ValueAnimator animator) {
        // Example: from 10 to 20 at fraction 0.35 gives 10 + round(3.5) = 14.
        long value = view.rollFrom + Math.round((view.rollTo - view.rollFrom) * (double) animator.getAnimatedFraction());
        view.rolling = true;
        try {
            view.setText(String.valueOf(value));
        } finally {
            view.rolling = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rollAnimator != null) {
            // end(), unlike cancel(), jumps to the final fraction, so the target number is shown.
            rollAnimator.end();
            rollAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    private static Long parseNumber(CharSequence text) {
        // At most 18 digits always fits a long, so parseLong cannot overflow; longer text shows
        // without rolling.
        if (text == null || !text.toString().matches("-?\\d{1,18}")) {
            return null;
        }
        return Long.parseLong(text.toString());
    }
}
