/*
 * A deferred factory that, when invoked, builds one of two background animations for a sprite
 * status view, chosen by mode.
 */
package unnamed;

import com.wx.desktop.bathmos.ui.view.SpriteStatusView;

import kotlin.jvm.functions.Function0;

public final class SpriteStatusFunction implements Function0 {
    public final int mode;
    public final SpriteStatusView view;

    public SpriteStatusFunction(SpriteStatusView spriteStatusView, int i) {
        this.mode = i;
        this.view = spriteStatusView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        SpriteStatusView spriteStatusView = this.view;
        // Mode 0 gives the physical background animation. Every other value, such as 1 or -1,
        // gives the health background animation.
        switch (i) {
            case 0:
                return SpriteStatusView.createPhysicalBackgroundAnimation(spriteStatusView);
            default:
                return SpriteStatusView.createHealthBackgroundAnimation(spriteStatusView);
        }
    }
}
