// Stand-in for the vendor UI kit's rounded-corner helper (com.hihonor.uikit.hncurvatureround): builds
// rounded-rectangle paths from corner radii and clips a canvas to them (the kit's smooth "curvature"
// corners are drawn as plain circular corners).
package com.hihonor.uikit.hncurvatureround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

public final class HnCurvatureRoundUtils {
    public static final int ROUND_TYPE_NORMAL = 0;
    public static final int ROUND_TYPE_CURVATURE = 1;

    private HnCurvatureRoundUtils() {
    }

    public static int getWidgetsRoundType(View view) {
        return ROUND_TYPE_CURVATURE;
    }

    private static float[] eight(float[] radii) {
        if (radii != null && radii.length >= 8) {
            return radii;
        }
        float[] out = new float[8];
        if (radii != null) {
            for (int i = 0; i < 8; i++) {
                out[i] = radii[Math.min(i / 2, radii.length - 1)];
            }
        }
        return out;
    }

    public static Path getRoundPathWithType(Context context, Path path, int type, RectF rect, float[] radii) {
        Path p = path == null ? new Path() : path;
        p.reset();
        if (rect != null) {
            p.addRoundRect(rect, eight(radii), Path.Direction.CW);
        }
        return p;
    }

    public static Path getRoundPathWithType(Context context, Path path, int type, RectF rect, float radius) {
        return getRoundPathWithType(context, path, type, rect, new float[] {radius, radius, radius, radius,
            radius, radius, radius, radius});
    }

    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int type, RectF bounds,
            float[] radii, Region.Op op) {
        Path p = getRoundPathWithType(context, path, type, bounds, radii);
        if (op == Region.Op.DIFFERENCE) {
            canvas.clipOutPath(p);
        } else {
            canvas.clipPath(p);
        }
    }

    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int type, RectF bounds,
            float[] radii) {
        clipCanvasWithType(context, canvas, path, type, bounds, radii, Region.Op.INTERSECT);
    }

    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int type, Rect bounds,
            float[] radii) {
        clipCanvasWithType(context, canvas, path, type, new RectF(bounds), radii, Region.Op.INTERSECT);
    }
}
