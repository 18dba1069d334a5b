/*
 * Builds Path outlines for rounded rectangles, either as a plain round rect or as a curvature
 * outline made of cubic curves. The public entry points read a system round type once from
 * resources into shared static state. getRoundPath then picks a plain rect, a plain round rect or
 * the curve outline. For the curve, createRoundControl turns the radius and size into eight
 * control distances, and setCurvaturePath draws all four corners from them, joined by straight
 * edges.
 */
package com.hihonor.adsdk.uikit.hncurvatureround.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.RectF;

public class HnCurvatureRoundUtils {
    public static final int TYPE_CURVATURE_ROUND = 1;
    /**
     * Cached system round type shared by all calls, where 0 means not yet read. A null Context or
     * Resources leaves it at 0, and while it is 0 the curve outline is never chosen.
     */
    private static int sSystemRoundType = 0;
    private static final int ARRAY_INDEX_0 = 0;
    private static final int ARRAY_INDEX_1 = 1;
    private static final int ARRAY_INDEX_2 = 2;
    private static final int ARRAY_INDEX_3 = 3;
    private static final int ARRAY_INDEX_4 = 4;
    private static final int ARRAY_INDEX_5 = 5;
    private static final int ARRAY_INDEX_6 = 6;
    private static final int ARRAY_INDEX_7 = 7;
    private static final float NUMBER_2 = 2.0F;
    private static final float CONSTRAINT_POINT_0 = 1.16F;
    private static final float CONSTRAINT_POINT_1 = 0.836F;
    private static final float CONSTRAINT_POINT_2 = 0.674F;
    private static final float CONSTRAINT_POINT_3 = 0.046F;
    private static final float CONSTRAINT_POINT_4 = 0.511F;
    private static final float CONSTRAINT_POINT_5 = 0.133F;
    private static final float CONSTRAINT_POINT_6 = 0.348F;
    private static final float CONSTRAINT_POINT_7 = 0.22F;

    private HnCurvatureRoundUtils() {

    }

    /**
     * The scale factor is the smaller of height and width divided by div, the corner diameter,
     * before getControlArray clamps it. For example, radius 10 on a 100 by 50 rect gives div 20
     * and factor min(2.5, 5) = 2.5.
     */
    private static float[] createRoundControl(float radius, float width,
                                              float height, float div) {
        return getControlArray(radius, Math.min(height / div, width / div));
    }

    private static float[] getControlArray(float radius,
                                           float controlPoint0) {
        // Clamps the first multiplier to the range 1.0 to 1.16, while the other seven stay fixed.
        // With radius 10 and factor 2.5 the multiplier is 1.16, giving {11.6, 8.36, 6.74, 0.46,
        // 5.11, 1.33, 3.48, 2.2}. A factor of 0.67 becomes 1.0, so the first value equals the
        // radius.
        float lastL = Math.min(controlPoint0, CONSTRAINT_POINT_0);
        lastL = (lastL < 1.0F) ? 1.0F : lastL;
        float[] fs = {lastL, CONSTRAINT_POINT_1, CONSTRAINT_POINT_2,
                CONSTRAINT_POINT_3, CONSTRAINT_POINT_4, CONSTRAINT_POINT_5,
                CONSTRAINT_POINT_6, CONSTRAINT_POINT_7};
        for (int i = 0; i < fs.length; i++) {
            fs[i] *= radius;
        }
        return fs;
    }

    /**
     * getCurvatureRoundPath
     *
     * @param resources resources
     * @param rectF     rectF
     * @param r         float
     * @return Path
     * @deprecated api废弃
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Resources resources, RectF rectF,
                                             float r) {
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(resources);
        return getCurvatureRoundPath(resources, rectF.left, rectF.top,
                rectF.right, rectF.bottom, r);
    }

    /**
     * getCurvatureRoundPath
     *
     * @param resources resources
     * @param l         float
     * @param t         float
     * @param r         float
     * @param b         float
     * @param cornerRadius float
     * @return Path
     * @deprecated api废弃
     */
    @Deprecated
    public static Path getCurvatureRoundPath(Resources resources, float l, float t,
                                             float r, float b, float cornerRadius) {
        initRoundType(resources);
        // Always asks for the curvature type with no reusable Path, so a fresh Path is returned;
        // the system type must still be 1 for curves to be drawn.
        return getRoundPath(null, TYPE_CURVATURE_ROUND, l, t, r, b, cornerRadius);
    }

    /**
     * getRoundPathWithType
     *
     * @param context context
     * @param path path
     * @param type type
     * @param rectF rectF
     * @param cornerRadius cornerRadius
     * @return Path
     */
    public static Path getRoundPathWithType(Context context, Path path, int type,
                                            RectF rectF, float cornerRadius) {
        // For an empty or null rect the caller's path is not reset; a new empty Path is returned
        // instead.
        if (rectF == null || rectF.isEmpty()) {
            return new Path();
        }
        initRoundType(context);
        return getRoundPath(path, type, rectF.left, rectF.top, rectF.right,
                rectF.bottom, cornerRadius);
    }

    private static void initRoundType(Context context) {
        if (context == null) {
            return;
        }
        if (sSystemRoundType == 0) {
            Resources resources = context.getResources();
            initRoundType(resources);
        }
    }

    private static void initRoundType(Resources resources) {
        if (resources == null) {
            return;
        }
        if (sSystemRoundType == 0) {
            // 系统未配置圆角类型时默认使用曲率圆角
            int resId = resources.getIdentifier("hn_uikit_round_type", "integer",
                    "androidhnext");
            // Looks up an integer resource by name in the given package. If no such resource
            // exists, the curvature type 1 is cached instead.
            sSystemRoundType = resId > 0 ? resources.getInteger(resId)
                    : TYPE_CURVATURE_ROUND;
        }
    }

    private static Path getRoundPath(Path path, int roundType, float l, float t,
                                     float r, float b, float cornerRadius) {
        // 宽高取整
        float width = (int) (r - l);
        // For example, r - l = 100.7 becomes 100. Only the size checks and the curve use these
        // values; the rect and round-rect branches add the raw edges.
        float height = (int) (b - t);
        final float diameter = cornerRadius * 2;
        Path tmpPath;
        // A passed Path is reset and reused, so its earlier contents are lost, while null gets a
        // new Path.
        if (path == null) {
            tmpPath = new Path();
        } else {
            tmpPath = path;
            tmpPath.reset();
        }
        // 圆角小于等于0时直接截取矩形区域
        if (Float.compare(cornerRadius, 0.0F) <= 0) {
            tmpPath.addRect(l, t, r, b, Path.Direction.CW);
            return tmpPath;
        }
        // The curve is used only when both the system type and the requested type are 1 and the
        // shape is not a square whose diameter is at least its side. For example, a 20 by 20 rect
        // with radius 10 takes the plain round rect, while a 30 by 20 rect takes the curve.
        boolean notUseCurvatureShape = !(sSystemRoundType == TYPE_CURVATURE_ROUND
                && roundType == TYPE_CURVATURE_ROUND
                && (width != height || Float.compare(diameter, width) < 0));
        /*
         * 使用普通圆角规则
         * 1.不使用曲率圆角
         * 2.宽=高且圆角直径不小于宽度
         */
        if (notUseCurvatureShape) {
            tmpPath.addRoundRect(l, t, r, b, cornerRadius, cornerRadius,
                    Path.Direction.CW);
            return tmpPath;
        }
        // 使用曲线实现内容视图裁剪轮廓
        float[] controlArray;
        // When the diameter exceeds either side, the radius is capped at half the shorter side.
        // For example, 30 by 20 with radius 15 has diameter 30 > 20, so the radius becomes 10 and
        // the factor is min(20/30, 30/30) = 0.67, clamped to 1.0, so the first value is 10.
        boolean cornerRadiusOverFlow =
                (diameter > width) || (diameter > height);
        if (cornerRadiusOverFlow) {
            float limitCornerRadius = Math.min(width / NUMBER_2, height / NUMBER_2);
            // 生成曲率圆角控制点
            controlArray = createRoundControl(limitCornerRadius, width, height,
                    diameter);
        } else {
            // 生成曲率圆角控制点
            controlArray = createRoundControl(cornerRadius, width, height,
                    diameter);
        }
        setCurvaturePath(controlArray, width, height, tmpPath);
        // 偏移切割多边形
        if ((l > 0) || (t > 0)) {
            tmpPath.offset(l, t);
        }
        return tmpPath;
    }

    private static void setCurvaturePath(float[] controlPoints, float width,
                                         float height, Path path) {
        // Starts at (0, c0), where c0 is the first control value, and runs clockwise on screen.
        // Each corner is three cubic curves that use all eight values, mirrored for that corner,
        // and ends c0 along the next edge.
        path.moveTo(0, controlPoints[ARRAY_INDEX_0]);
        path.cubicTo(0, controlPoints[ARRAY_INDEX_1],
                controlPoints[ARRAY_INDEX_3],
                controlPoints[ARRAY_INDEX_2],
                controlPoints[ARRAY_INDEX_5],
                controlPoints[ARRAY_INDEX_4]);
        float tmpControl = controlPoints[ARRAY_INDEX_0];
        path.cubicTo(controlPoints[ARRAY_INDEX_7],
                controlPoints[ARRAY_INDEX_6],
                controlPoints[ARRAY_INDEX_6],
                controlPoints[ARRAY_INDEX_7],
                controlPoints[ARRAY_INDEX_4],
                controlPoints[ARRAY_INDEX_5]);
        path.cubicTo(controlPoints[ARRAY_INDEX_2],
                controlPoints[ARRAY_INDEX_3],
                controlPoints[ARRAY_INDEX_1], 0,
                controlPoints[ARRAY_INDEX_0], 0);
        // tmpControl is c0. A straight edge is added only when the two corner ends on that side do
        // not meet. In the 30 by 20 example c0 = 10, so the top and bottom get lines and the sides
        // do not.
        if (tmpControl < (width - tmpControl)) {
            path.lineTo(width - controlPoints[ARRAY_INDEX_0], 0);
        }
        path.cubicTo(width - controlPoints[ARRAY_INDEX_1], 0,
                width - controlPoints[ARRAY_INDEX_2],
                controlPoints[ARRAY_INDEX_3],
                width - controlPoints[ARRAY_INDEX_4],
                controlPoints[ARRAY_INDEX_5]);
        path.cubicTo(width - controlPoints[ARRAY_INDEX_6],
                controlPoints[ARRAY_INDEX_7],
                width - controlPoints[ARRAY_INDEX_7],
                controlPoints[ARRAY_INDEX_6],
                width - controlPoints[ARRAY_INDEX_5],
                controlPoints[ARRAY_INDEX_4]);
        path.cubicTo(width - controlPoints[ARRAY_INDEX_3],
                controlPoints[ARRAY_INDEX_2], width,
                controlPoints[ARRAY_INDEX_1],
                width, controlPoints[ARRAY_INDEX_0]);
        if (controlPoints[ARRAY_INDEX_0] < (height - controlPoints[ARRAY_INDEX_0])) {
            path.lineTo(width, height - controlPoints[ARRAY_INDEX_0]);
        }
        path.cubicTo(width,
                height - controlPoints[ARRAY_INDEX_1],
                width - controlPoints[ARRAY_INDEX_3],
                height - controlPoints[ARRAY_INDEX_2],
                width - controlPoints[ARRAY_INDEX_5],
                height - controlPoints[ARRAY_INDEX_4]);
        path.cubicTo(width - controlPoints[ARRAY_INDEX_7],
                height - controlPoints[ARRAY_INDEX_6],
                width - controlPoints[ARRAY_INDEX_6],
                height - controlPoints[ARRAY_INDEX_7],
                width - controlPoints[ARRAY_INDEX_4],
                height - controlPoints[ARRAY_INDEX_5]);
        path.cubicTo(width - controlPoints[ARRAY_INDEX_2],
                height - controlPoints[ARRAY_INDEX_3],
                width - controlPoints[ARRAY_INDEX_1], height,
                width - controlPoints[ARRAY_INDEX_0],
                height);
        if ((width - controlPoints[ARRAY_INDEX_0])
                > controlPoints[ARRAY_INDEX_0]) {
            path.lineTo(controlPoints[ARRAY_INDEX_0], height);
        }
        path.cubicTo(controlPoints[ARRAY_INDEX_1], height,
                controlPoints[ARRAY_INDEX_2],
                height - controlPoints[ARRAY_INDEX_3],
                controlPoints[ARRAY_INDEX_4],
                height - controlPoints[ARRAY_INDEX_5]);
        path.cubicTo(controlPoints[ARRAY_INDEX_6],
                height - controlPoints[ARRAY_INDEX_7],
                controlPoints[ARRAY_INDEX_7],
                height - controlPoints[ARRAY_INDEX_6],
                controlPoints[ARRAY_INDEX_5],
                height - controlPoints[ARRAY_INDEX_4]);
        path.cubicTo(controlPoints[ARRAY_INDEX_3],
                height - controlPoints[ARRAY_INDEX_2], 0,
                height - controlPoints[ARRAY_INDEX_1],
                0, height - controlPoints[ARRAY_INDEX_0]);
        // Closing draws the left edge from (0, height - c0) back to the start point.
        path.close();
    }

}
