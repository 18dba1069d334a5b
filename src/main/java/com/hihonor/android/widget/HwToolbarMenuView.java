package com.hihonor.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ActionMenuPresenter;
import android.widget.ActionMenuView;

/**
 * The toolbar's menu view (an ActionMenuView: its menu and item clicks) carrying the vendor's extra
 * method names. The extra setters do nothing, and addView and onDraw only defer to the menu view.
 */
public class HwToolbarMenuView extends ActionMenuView {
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
