/*
 * Adds a hover highlight to a view's background. A StateListDrawable shows a
 * HoveredGradientDrawable only while the view is both enabled and hovered, and it is stacked over
 * any existing background in a LayerDrawable. A view tag records that the layer was added, so
 * later calls on the same view add nothing more.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.hihonor.gamecenter.attributionsdk.uikit.R$id;

public class HoverDrawableHelper {
    public static final int DEFAULT_CORNER_RADIUS = 8;

    public static StateListDrawable getStateListDrawable(Context context, float f, int i, Rect rect) {
        return getStateListDrawable(context, f, i, rect, false);
    }

    public static void setHoverEnable(View view, Drawable drawable) {
        if (view != null && drawable != null) {
            Drawable background = view.getBackground();
            Drawable[] layers;
            // Detaching the old background first lets it be reused as a layer of the new drawable.
            view.setBackground(null);
            if (background != null) {
                // Detaching can hide the old drawable, so it is made visible again; passing false
                // means its animations are not restarted.
                background.setVisible(true, false);
            }
            // With no existing background, the layer list holds only the hover drawable.
            if (background == null) {
                layers = new Drawable[]{drawable};
            } else {
                layers = new Drawable[]{background, drawable};
            }
            view.setBackground(new LayerDrawable(layers));
        }
    }

    public static StateListDrawable getStateListDrawable(Context context, float f, int i, Rect rect, boolean z) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        HoveredGradientDrawable hoveredGradientDrawable = new HoveredGradientDrawable(context, f, i);
        // The force-draw flag and bounds are passed through unchanged; the three-argument overload
        // always passes false.
        hoveredGradientDrawable.setIsForceDrawBackground(z);
        hoveredGradientDrawable.setRect(rect);
        // state_enabled, state_hovered
        stateListDrawable.addState(new int[]{16842910, 16843623}, hoveredGradientDrawable);
        // The highlight fades in over 100 ms and out over 50 ms.
        stateListDrawable.setEnterFadeDuration(100);
        stateListDrawable.setExitFadeDuration(50);
        return stateListDrawable;
    }

    public static void setHoverEnable(View view, float f, int i) {
        setHoverEnable(view, f, i, (Rect) null);
    }

    public static void setHoverEnable(View view, float f, int i, Rect rect) {
        // A disabled view is skipped without being tagged, so a later call after it is enabled
        // still adds the highlight.
        if (view != null && view.isEnabled()) {
            if (filterSetHover(view)) {
                setHoverEnable(view, getStateListDrawable(view.getContext(), f, i, rect));
            }
        }
    }

    // Marks the view so the hover background is only applied once.
    private static boolean filterSetHover(View view) {
        int i = R$id.attributionsdkIsHoverEnabled;
        Object tag = view.getTag(i);
        // For example, the first call finds no tag, stores true and returns true; a second call
        // finds Boolean true and returns false.
        if ((tag instanceof Boolean) && ((Boolean) tag).booleanValue()) {
            return false;
        }
        view.setTag(i, true);
        return true;
    }
}
