package unnamed;

import android.graphics.RenderEffect;
import android.graphics.RenderNode;

/**
 * RenderNode calls of API 31, kept apart from their callers.
 */
public final class RenderNodeCompat {
    private RenderNodeCompat() {
    }

    public static boolean setRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        return renderNode.setRenderEffect(renderEffect);
    }
}
