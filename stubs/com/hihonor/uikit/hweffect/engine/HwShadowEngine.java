// Stand-in for the vendor UI kit's shadow engine of the older kit version
// (com.hihonor.uikit.hweffect.engine.HwShadowEngine, no registry serves it): draws the soft
// drop shadow of HnShadow (fixed 8dp) behind a view, sized to the view each time it renders; the
// shadow level is passed on as HnShadow's base type and does not change the look here.
package com.hihonor.uikit.hweffect.engine;

import android.graphics.Canvas;
import android.view.View;

public class HwShadowEngine {
    private final View mView;
    private final HnShadow mShadow;

    public HwShadowEngine(View view, int shadowLevel) {
        mView = view;
        mShadow = new HnShadow(view, null, 0, 0, false);
        mShadow.setShadowBaseType(shadowLevel);
    }

    /** Draws the shadow over the view's current bounds; call before drawing the view's content. */
    public void renderShadow(Canvas canvas) {
        mShadow.onApplyViewSize(mView.getWidth(), mView.getHeight());
        mShadow.onDraw(canvas);
    }
}
