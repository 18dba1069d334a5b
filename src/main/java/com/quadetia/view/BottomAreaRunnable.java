/*
 * Runnable that applies a static BottomAreaIconView helper to the stored view: action 0 clears its
 * Y translation, and any other action value calls bounceTranslationY instead.
 */
package com.quadetia.view;

import android.view.View;

public final class BottomAreaRunnable implements Runnable
{
    public BottomAreaRunnable(final View view, final int action) {
        this.action = action;
        this.target = view;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            default: {
                BottomAreaIconView.bounceTranslationY(this.target);
                return;
            }
            case 0: {
                BottomAreaIconView.clearTranslationY(this.target);
                return;
            }
        }
    }
    
    public final int action;
    public final View target;
}
