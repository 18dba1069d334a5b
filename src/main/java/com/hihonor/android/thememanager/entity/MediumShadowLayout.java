/*
 * A FrameLayout that has HwShadowEngine paint a shadow before its own content is drawn, and turns
 * off child clipping on its parent so the shadow can extend past its bounds.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.hihonor.uikit.hweffect.engine.HwShadowEngine;

public class MediumShadowLayout extends FrameLayout {

    private HwShadowEngine shadowEngine = new HwShadowEngine(this, 3);

    public MediumShadowLayout(Context context) {
        this(context, null);
    }

    public MediumShadowLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MediumShadowLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // No shadow is drawn while the view has zero width or height. Drawing it before super.draw
        // keeps the content on top.
        if (getHeight() > 0 && getWidth() > 0) {
            this.shadowEngine.renderShadow(canvas);
        }
        super.draw(canvas);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewParent parent = getParent();

        // This runs on every layout. Without it the parent would clip any shadow drawn outside
        // this view.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
        }
    }
}
