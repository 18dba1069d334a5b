/*
 * Builds one horizontal row in a fixed order: the message, which takes the width the other
 * children leave, then two action buttons and a 24 dp close icon. The last three stay hidden until
 * a caller shows them through the getters or setShowCloseIcon. The rounded background is one
 * GradientDrawable kept in a field, so colour changes keep its corners.
 */
package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwbutton.widget.HwButton;

/**
 * The snack bar's content: the message, up to two action buttons and a close icon, in one row on
 * a rounded dark background.
 */
public class HnSnackBarContentLayout extends LinearLayout {
    private final TextView messageView;
    private final HwButton firstActionView;
    private final HwButton secondActionView;
    private final ImageView closeIcon;
    private final GradientDrawable background = new GradientDrawable();

    public HnSnackBarContentLayout(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp left and right and 8 dp top and bottom, taken from HnSnackBarUtil.
        int padding = HnSnackBarUtil.getContentPaddingHorizontal(context);
        int paddingVertical = HnSnackBarUtil.getContentPaddingVertical(context);
        setPadding(padding, paddingVertical, padding, paddingVertical);
        background.setCornerRadius(dp(context, 16));
        // Dark grey with alpha 0xE6, about 90% opaque; setBackgroundColor replaces only this
        // colour.
        background.setColor(0xE6333333);
        setBackground(background);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1: the message gets the space left after the visible buttons and
        // icon, so a long text wraps rather than pushing them out of the row.
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        firstActionView = new HwButton(context);
        firstActionView.setVisibility(GONE);
        addView(firstActionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        secondActionView = new HwButton(context);
        secondActionView.setVisibility(GONE);
        addView(secondActionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        closeIcon = new ImageView(context);
        closeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeIcon.setVisibility(GONE);
        // dp() returns a float and the cast drops the fraction: 24 dp at density 2.75 gives 66 px,
        // and at 1.33 gives 31 px.
        int size = (int) dp(context, 24);
        addView(closeIcon, new LayoutParams(size, size));
    }

    private static float dp(Context context, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public TextView getMessageView() {
        return messageView;
    }

    public HwButton getFirstActionView() {
        return firstActionView;
    }

    public HwButton getSecondActionView() {
        return secondActionView;
    }

    /**
     * The close icon hides the bar's content when tapped.
     */
    public void setShowCloseIcon(boolean visible) {
        closeIcon.setVisibility(visible ? VISIBLE : GONE);
        // Hiding also clears the listener. A click detaches this layout's parent (the bar's
        // wrapper frame when BaseTransientBottomBar holds it) from that frame's own parent
        // directly, not through the bar's dismiss, so no onDismissed callback runs.
        closeIcon.setOnClickListener(visible ? v -> {
            View bar = (View) getParent();
            if (bar != null && bar.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) bar.getParent()).removeView(bar);
            }
        } : null);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden because View's own setBackgroundColor swaps in a plain colour drawable, which
        // would drop the 16 dp corners. This keeps the same GradientDrawable and changes only its
        // fill.
        background.setColor(color);
        setBackground(background);
    }
}
