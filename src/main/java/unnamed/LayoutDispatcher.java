/*
 * Kotlin function object that maps an integer to a bubble view inside one BubbleLayout, choosing
 * the lookup helper by a fixed kind.
 */
package unnamed;

import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.view.BubbleLayout;
import com.wx.desktop.bathmos.ui.view.SpriteStatusView;

import kotlin.jvm.functions.Function1;

public final class LayoutDispatcher implements Function1 {
    public final int kind;
    public final BubbleLayout layout;

    public LayoutDispatcher(BubbleLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind 0 serves NativeBathMosFragment, any other value SpriteStatusView
        switch (this.kind) {
            case 0:
                // The argument must be an Integer: another type throws ClassCastException, and
                // null throws NullPointerException on unboxing, in both branches.
                return NativeBathMosFragment.getEnergyBubbleView(this.layout, ((Integer) obj).intValue());
            default:
                return SpriteStatusView.findBubbleViewAt(this.layout, ((Integer) obj).intValue());
        }
    }
}
