// Stand-in for the vendor UI kit's rounded-corner helper (com.hihonor.uikit.hncurvatureround, no
// registry serves it): plain circular corners for every round type.
package com.hihonor.uikit.hncurvatureround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

public final class HnCurvatureRoundUtils {
    public static final int ROUND_TYPE_DEFAULT = 1;

    private HnCurvatureRoundUtils() {
    }

    public static int getWidgetsRoundType(View view) {
        return ROUND_TYPE_DEFAULT;
    }

    public static Path getRoundPathWithType(Context context, Path path, int type, RectF rect, float[] radii) {
        Path out = path != null ? path : new Path();
        out.reset();
        if (rect != null) {
            out.addRoundRect(rect, radii != null && radii.length == 8 ? radii : new float[8], Path.Direction.CW);
        }
        return out;
    }

    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int type, RectF rect,
            float[] radii) {
        canvas.clipPath(getRoundPathWithType(context, path, type, rect, radii));
    }

    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int type, RectF rect,
            float[] radii, Region.Op op) {
        Path p = getRoundPathWithType(context, path, type, rect, radii);
        if (op == Region.Op.DIFFERENCE) {
            canvas.clipOutPath(p);
        } else {
            canvas.clipPath(p);
        }
    }
}
