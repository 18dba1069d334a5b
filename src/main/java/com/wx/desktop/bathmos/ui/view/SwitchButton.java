package com.wx.desktop.bathmos.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the home page. With a click listener set, a tap only tells the listener, which
 * checks what it needs and then flips the switch through handleSwitchToggle; without one a tap
 * flips it at once.
 */
public class SwitchButton extends SwitchCompat {

    public interface OnSwitchClickListener {
        void onSwitchClicked();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    @Nullable
    private OnSwitchClickListener clickListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(@Nullable OnSwitchClickListener listener) {
        clickListener = listener;
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }

    /**
     * Flips the switch once its click listener has allowed it.
     */
    public void handleSwitchToggle() {
        super.toggle();
    }

    @Override
    public boolean performClick() {
        if (clickListener == null) {
            return super.performClick();
        }
        clickListener.onSwitchClicked();
        return true;
    }
}
