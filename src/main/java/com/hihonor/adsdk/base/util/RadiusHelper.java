/*
 * Holds the corner radii of one view and clips that view's drawing to a rounded rectangle. The
 * owning layout calls attach once. Each radius setter then stores values and redraws the attached
 * view. The layout calls clip from dispatchDraw before drawing its children. The path and
 * rectangle are reused on every draw, so drawing allocates no new objects.
 */
package com.hihonor.adsdk.base.util;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Rounds the corners of a layout: keeps the eight corner radii (x/y of top-left, top-right,
 * bottom-right, bottom-left) and clips the layout's drawing to that rounded rectangle.
 */
public class RadiusHelper {
    private final float[] radii = new float[8];

    private final Path path = new Path();

    private final RectF rect = new RectF();

    private View view;

    public void attach(View view) {
        this.view = view;
        // Clipping happens in dispatchDraw, which a ViewGroup without background may skip.
        view.setWillNotDraw(false);
    }

    public void setRadius(float[] radiusArray) {
        if (radiusArray == null) {
            return;
        }
        // Four values give one radius per corner, copied to both x and y. For example, {4, 8, 0,
        // 0} becomes {4,4,8,8,0,0,0,0}, rounding only the top corners.
        if (radiusArray.length == 4) {
            for (int i = 0; i < 4; i++) {
                radii[2 * i] = radiusArray[i];
                radii[2 * i + 1] = radiusArray[i];
            }
        } else {
            // Any other length is copied as raw x/y pairs. Fewer than eight values leave the
            // remaining radii as they were, and values past the eighth are ignored.
            System.arraycopy(radiusArray, 0, radii, 0, Math.min(radiusArray.length, radii.length));
        }
        invalidate();
    }

    public void setRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        invalidate();
    }

    /**
     * Left means top-left (indices 0 and 1) and bottom-left (6 and 7). The other corners keep
     * their radii, and setRightRadius and setTopRadius work the same way.
     */
    public void setLeftRadius(float leftRadius) {
        radii[0] = leftRadius;
        radii[1] = leftRadius;
        radii[6] = leftRadius;
        radii[7] = leftRadius;
        invalidate();
    }

    public void setRightRadius(float rightRadius) {
        radii[2] = rightRadius;
        radii[3] = rightRadius;
        radii[4] = rightRadius;
        radii[5] = rightRadius;
        invalidate();
    }

    public void setTopRadius(float topRadius) {
        radii[0] = topRadius;
        radii[1] = topRadius;
        radii[2] = topRadius;
        radii[3] = topRadius;
        invalidate();
    }

    public void clip(View target, Canvas canvas) {
        // When every radius is zero or less, no clip is set and the path work is skipped.
        boolean round = false;
        for (float r : radii) {
            if (r > 0) {
                round = true;
                break;
            }
        }
        if (!round) {
            return;
        }
        // The rectangle is rebuilt from the target's current size on each draw, so a resize needs
        // no extra call.
        rect.set(0, 0, target.getWidth(), target.getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
    }

    private void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }
}
