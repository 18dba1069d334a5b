/*
 * Hands every touch on the view to the texture view's engineApi.
 */
package com.dorbebex.mage;

import android.view.MotionEvent;
import android.view.View;

public final class TextureTouchListener implements View.OnTouchListener {
    public final MAGETextureView textureView;

    public TextureTouchListener(MAGETextureView view) {
        this.textureView = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        textureView.engineApi.onTouchEvent(event);
        // Returning true consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
