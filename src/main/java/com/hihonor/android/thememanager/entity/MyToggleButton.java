/*
 * A ToggleButton that sizes its width from a cached copy of its label: text width plus start and
 * end padding, limited by the available width. The cache is refreshed at construction, after each
 * setChecked and in setText(String).
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import java.util.Locale;

public class MyToggleButton extends ToggleButton {

    private String text;

    public MyToggleButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init();
    }

    public MyToggleButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    public MyToggleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public MyToggleButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.text = getText().toString();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Re-reads the label because changing the checked state can swap the on and off text.
        this.text = getText().toString();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final Rect rect = new Rect();
        getPaint().getTextBounds(this.text, 0, this.text.length(), rect);
        float textWidth = getPaint().measureText(this.text);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int targetWidth = (int) (textWidth + ((float) getPaddingStart()) + ((float) getPaddingEnd()));
        // The width is reduced only when the spec limits it. Example: with 300 available and a 280
        // text width plus 40 padding, 320 becomes 300 - 10 = 290. Under UNSPECIFIED it stays 320.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && targetWidth > maxWidth) {
            targetWidth = maxWidth - 10;
        }
        // The height is super's measured height with top and bottom padding added again.
        setMeasuredDimension(targetWidth, getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
    }

    /**
     * This overload handles String arguments only; CharSequence calls go straight to TextView. The
     * measuring copy is upper-cased with the default locale, while the view displays the text
     * exactly as given. A null argument leaves the cached copy unchanged.
     */
    public synchronized void setText(String text) {
        if (text != null) {
            this.text = text.toUpperCase(Locale.getDefault());
        }
        super.setText(text);
    }
}
