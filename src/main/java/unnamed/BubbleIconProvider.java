/*
 * Zero-argument callback bound to one IconBubbleView; its index decides whether invoking it runs
 * the view's open action or its close action.
 */
package unnamed;

import com.misadex.pendant.view.bubble.ui.IconBubbleView;

import kotlin.jvm.functions.Function0;

public final class BubbleIconProvider implements Function0 {
    public final int index;
    public final IconBubbleView view;

    public BubbleIconProvider(IconBubbleView iconBubbleView, int i) {
        this.index = i;
        this.view = iconBubbleView;
    }

    @Override
    public final Object invoke() {
        int i = index;
        IconBubbleView iconBubbleView = view;
        // Only index 0 opens; every other index, negatives included, closes. The static helper's
        // return value is passed straight back.
        switch (i) {
            case 0:
                return IconBubbleView.invokeOpen(iconBubbleView);
            default:
                return IconBubbleView.invokeClose(iconBubbleView);
        }
    }
}
