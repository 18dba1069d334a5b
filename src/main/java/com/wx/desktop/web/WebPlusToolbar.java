package com.wx.desktop.web;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * Title bar of the web pages: an appcompat toolbar whose title size can be set, and which tints
 * its icons to the page's colours.
 */
public class WebPlusToolbar extends Toolbar {
    private boolean isTitleCenterStyle;

    public WebPlusToolbar(Context context) {
        super(context);
    }

    public WebPlusToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WebPlusToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when the title is centred, which makes the menu items end-aligned.
     */
    public boolean getIsTitleCenterStyle() {
        return isTitleCenterStyle;
    }

    /**
     * Title text size in sp.
     */
    public void setTitleTextSize(float size) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && getTitle() != null
                    && getTitle().toString().contentEquals(((TextView) child).getText())) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    public static void tintDrawable(@Nullable Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
