package com.hihonor.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ActionMenuPresenter;
import android.widget.LinearLayout;

/**
 * LinearLayout carrying the menu-view method names. The extra setters do nothing, and addView and
 * onDraw only defer to LinearLayout.
 */
public class HwToolbarMenuView extends LinearLayout {
    public HwToolbarMenuView(Context context) {
        this(context, null);
    }

    public HwToolbarMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewBlurEnable(boolean enable) {
    }

    public void setPresenter(ActionMenuPresenter presenter) {
    }

    public void updateMenuItemColor(boolean isRestore) {
    }

    public void onSetSmartColor(ColorStateList normalColor, ColorStateList smartColor) {
    }

    protected void onMeasureAtActionBar(int widthMeasureSpec) {
    }

    /**
     * Always true, whatever the layout state.
     */
    public boolean isColumnEnabled() {
        return true;
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
