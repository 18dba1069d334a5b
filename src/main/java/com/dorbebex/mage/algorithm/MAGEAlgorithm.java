/*
 * Builds an android.graphics.Path for a rectangle with smoothed rounded corners. FigmaFormula
 * turns a radius, a smoothness and the rectangle's size into eight angles and lengths, optionally
 * cached under a string key; these become four RounderCornerInfo records, each holding two cubic
 * curves and the arc between them in absolute coordinates. The path builders then walk the corners
 * top-right, bottom-right, bottom-left, top-left, drawing cubic, arc and cubic at each and a
 * straight edge to the next. Settings changed on an instance apply to every later call on it.
 */
package com.dorbebex.mage.algorithm;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.HashMap;

public class MAGEAlgorithm {
    /**
     * Maps each key to its eight-value result; entries are only added while caching is on and only
     * removed by clearRounderCornerCache, so the map grows with each distinct key.
     */
    private final HashMap<String, float[]> cacheMap = new HashMap<>();
    private boolean isEnableCurveOptimization = true;
    /**
     * Off by default, so every call recomputes until enableRounderCornerCache(true).
     */
    private boolean isEnableCache = false;
    /**
     * Only a positive value replaces FigmaFormula's ratio, and only while curve optimization is
     * on; the default 0 leaves it alone.
     */
    private float curveOptimizationRatio = 0f;

    /**
     * Builds into a new Path with smoothness 0.6 through the overloads below.
     */
    public Path generateRounderCornerPath(RectF rectF, float radius) {
        return generateRounderCornerPath(null, rectF, radius);
    }

    /**
     * Builds into a new Path; radius is read as top-left, top-right, bottom-right, bottom-left.
     */
    public Path generateRounderCornerPath(RectF rectF, float[] radius) {
        return generateRounderCornerPath(null, rectF, radius);
    }

    //传入radius和smooth，计算此处的控制点的坐标
    protected float[] calculateRounderCornerControlPoints(float radius, float smoothness, float width, float height) {
        // 检查缓存是否包含所需的数据
        String key = generateKey(radius, smoothness) + "-" + width + "-" + height + "-" + isEnableCurveOptimization + "-" + curveOptimizationRatio;
        // The key joins radius, smoothness, width, height, the optimization flag and the ratio,
        // e.g. 10.0-0.6-100.0-50.0-true-0.0, so a change in any of them misses. A hit returns the
        // stored array itself, shared by every caller of that key, so it must not be modified.
        if (isEnableCache && cacheMap.containsKey(key)) {
            return cacheMap.get(key);
        } else {
            // 如果缓存中没有所需的数据，则进行计算
            FigmaFormula figmaFormula = new FigmaFormula();
            // Set on every new FigmaFormula so the ratio is known: its default when true, 0.5 when
            // false.
            figmaFormula.enableCurveOptimization(isEnableCurveOptimization);
            if (isEnableCurveOptimization && curveOptimizationRatio>0){
                figmaFormula.setCurveOptimizationRatio(curveOptimizationRatio);
            }
            // The array order is fixed: the RectF overload reads beta, theta, p, a, b, c, d and
            // the capped radius from indexes 0 to 7, so both sides must change together.
            figmaFormula.calculate(radius, smoothness, width, height);
            // 计算完成后将结果存入缓存
            float[] result = new float[]{figmaFormula.betaInDeg, figmaFormula.thetaInDeg,
                    figmaFormula.p, figmaFormula.a, figmaFormula.b,
                    figmaFormula.c, figmaFormula.d, figmaFormula.radius};

            // With caching off nothing is stored, but entries made earlier stay in the map.
            if (isEnableCache) {
                cacheMap.put(key, result);
            }

            // 返回计算的结果
            return result;
        }
    }

    //传入radius和smooth，计算此处的控制点的坐标
    public RounderCornerInfo[] calculateRounderCornerControlPoints(RectF rectF, float radius) {
        // Smoothness defaults to 0.6 here.
        return calculateRounderCornerControlPoints(rectF, radius, 0.6f);
    }

    //传入radius和smooth，计算此处的控制点的坐标
    public RounderCornerInfo[] calculateRounderCornerControlPoints(RectF rectF, float radius, float smooth) {
        // Example used below: rectF (0,0,100,50), radius 10, smooth 0.6 gives beta 36, theta 27, p
        // 16, a 5.6, b 2.8, c 2.14, d 1.09 and lastR 10.
        float[] data = calculateRounderCornerControlPoints(radius, smooth, rectF.width(), rectF.height());
        // Because theta is (90 - beta) / 2, each arc covers the middle beta degrees of its quarter
        // turn and leaves theta at both ends to the cubic curves.
        float outerAngleToModify = data[0];
        float innerAngleToModify = data[1];
        float pathSpan = data[2];
        float firstSegment = data[3];
        float secondSegment = data[4];
        float baseFigmaRatio = data[5];
        float slopeFigmaRatio = data[6];
        float lastR = data[7];

        float offsetX = rectF.left;
        float offsetY = rectF.top;
        // roundWidth and roundHeight hold rectF's right and bottom coordinates, not sizes; every
        // point below is absolute.
        float roundWidth = rectF.right;
        float roundHeight = rectF.bottom;

        float roundRectWidth = rectF.width();

        RounderCornerInfo[] rounderCornerInfos = new RounderCornerInfo[4];
        RounderCornerInfo topLeftRoundCorner = new RounderCornerInfo();
        RounderCornerInfo leftBottomRoundCorner = new RounderCornerInfo();
        RounderCornerInfo rightBottomRoundCorner = new RounderCornerInfo();
        RounderCornerInfo topRightRoundCorner = new RounderCornerInfo();

        // inRadius keeps the requested radius; outRadius is the capped one that sizes each arc's
        // oval.
        topLeftRoundCorner.inRadius = radius;
        topLeftRoundCorner.outRadius = lastR;

        leftBottomRoundCorner.inRadius = radius;
        leftBottomRoundCorner.outRadius = lastR;

        rightBottomRoundCorner.inRadius = radius;
        rightBottomRoundCorner.outRadius = lastR;

        topRightRoundCorner.inRadius = radius;
        topRightRoundCorner.outRadius = lastR;

        //TopRight
        topRightRoundCorner.arcStartAngleInDeg = 270 + innerAngleToModify;
        // Angles follow Path.arcTo, clockwise from the positive x axis with y down, so 270 points
        // up; this arc runs 297 to 333 in the example.
        topRightRoundCorner.arcSweepAngleInDeg = outerAngleToModify;
        // The top curve runs from p left of the right edge toward the arc: x 84, 89.6, 92.4 along
        // the top, then (94.54, 1.09); its last x equals right - l - d because a + b = p - l - c -
        // d, and is where the arc starts.
        topRightRoundCorner.horizontalP0x = roundWidth - pathSpan;
        topRightRoundCorner.horizontalP0y = offsetY;
        topRightRoundCorner.horizontalP1x = topRightRoundCorner.horizontalP0x + firstSegment;
        topRightRoundCorner.horizontalP1y = offsetY;
        topRightRoundCorner.horizontalP2x = topRightRoundCorner.horizontalP1x + secondSegment;
        topRightRoundCorner.horizontalP2y = offsetY;
        topRightRoundCorner.horizontalP3x = topRightRoundCorner.horizontalP2x + baseFigmaRatio;
        topRightRoundCorner.horizontalP3y = offsetY + slopeFigmaRatio;
        //右侧曲线
        topRightRoundCorner.verticalP0x = roundWidth - slopeFigmaRatio;
        topRightRoundCorner.verticalP0y = offsetY + pathSpan - firstSegment - secondSegment - baseFigmaRatio;
        topRightRoundCorner.verticalP1x = roundWidth;
        topRightRoundCorner.verticalP1y = offsetY + pathSpan - firstSegment - secondSegment;
        topRightRoundCorner.verticalP2x = roundWidth;
        topRightRoundCorner.verticalP2y = offsetY + pathSpan - firstSegment;
        topRightRoundCorner.verticalP3x = roundWidth;
        topRightRoundCorner.verticalP3y = offsetY + pathSpan;
        // The oval is the 2 * lastR square tucked into the corner, (80,0,100,20) in the example.
        topRightRoundCorner.arcToLeft = offsetX + roundRectWidth - (lastR * 2);
        topRightRoundCorner.arcToTop = offsetY;
        topRightRoundCorner.arcToRight = offsetX + roundRectWidth;
        topRightRoundCorner.arcToBottom = offsetY + (lastR * 2);

        //bottomRight
        rightBottomRoundCorner.arcStartAngleInDeg = 90 - innerAngleToModify - outerAngleToModify;
        // This arc starts at 90 - theta - beta and runs 27 to 63 in the example.
        rightBottomRoundCorner.arcSweepAngleInDeg = outerAngleToModify;
        // Here the side curve comes first, running down from p above the bottom: y 34, 39.6, 42.4,
        // then (98.91, 44.54).
        rightBottomRoundCorner.verticalP0x = roundWidth;
        rightBottomRoundCorner.verticalP0y = roundHeight - pathSpan;
        rightBottomRoundCorner.verticalP1x = roundWidth;
        rightBottomRoundCorner.verticalP1y = rightBottomRoundCorner.verticalP0y + firstSegment;
        rightBottomRoundCorner.verticalP2x = roundWidth;
        rightBottomRoundCorner.verticalP2y = rightBottomRoundCorner.verticalP1y + secondSegment;
        rightBottomRoundCorner.verticalP3x = roundWidth - slopeFigmaRatio;
        rightBottomRoundCorner.verticalP3y = rightBottomRoundCorner.verticalP2y + baseFigmaRatio;
        // The bottom curve reuses the top-right x values in reverse, so the top-right block must
        // be filled first; it ends at (84, 50).
        rightBottomRoundCorner.horizontalP0x = topRightRoundCorner.horizontalP3x;
        rightBottomRoundCorner.horizontalP0y = roundHeight - slopeFigmaRatio;
        rightBottomRoundCorner.horizontalP1x = topRightRoundCorner.horizontalP2x;
        rightBottomRoundCorner.horizontalP1y = roundHeight;
        rightBottomRoundCorner.horizontalP2x = topRightRoundCorner.horizontalP1x;
        rightBottomRoundCorner.horizontalP2y = roundHeight;
        rightBottomRoundCorner.horizontalP3x = topRightRoundCorner.horizontalP0x;
        rightBottomRoundCorner.horizontalP3y = roundHeight;
        rightBottomRoundCorner.arcToLeft = offsetX + roundRectWidth - (lastR * 2);
        // rectF.height() + offsetY is the bottom coordinate, so this oval is (80,30,100,50) in the
        // example.
        rightBottomRoundCorner.arcToTop = rectF.height() + offsetY - (lastR * 2);
        rightBottomRoundCorner.arcToRight = offsetX + roundRectWidth;
        rightBottomRoundCorner.arcToBottom = rectF.height() + offsetY;

        //bottomLeft
        leftBottomRoundCorner.arcStartAngleInDeg = 90 + innerAngleToModify;
        // This arc runs 117 to 153 in the example.
        leftBottomRoundCorner.arcSweepAngleInDeg = outerAngleToModify;
        // The bottom curve heads left from p right of the left edge: x 16, 10.4, 7.6, then (5.46,
        // 48.91).
        leftBottomRoundCorner.horizontalP0x = offsetX + pathSpan;
        leftBottomRoundCorner.horizontalP0y = roundHeight;
        leftBottomRoundCorner.horizontalP1x = leftBottomRoundCorner.horizontalP0x - firstSegment;
        leftBottomRoundCorner.horizontalP1y = roundHeight;
        leftBottomRoundCorner.horizontalP2x = leftBottomRoundCorner.horizontalP1x - secondSegment;
        leftBottomRoundCorner.horizontalP2y = roundHeight;
        leftBottomRoundCorner.horizontalP3x = leftBottomRoundCorner.horizontalP2x - baseFigmaRatio;
        leftBottomRoundCorner.horizontalP3y = roundHeight - slopeFigmaRatio;

        // The side curve takes its y values from the bottom-right block in reverse, so that block
        // must be filled first; it ends at (0, 34).
        leftBottomRoundCorner.verticalP0x = offsetX + slopeFigmaRatio;
        leftBottomRoundCorner.verticalP0y = rightBottomRoundCorner.verticalP3y;
        leftBottomRoundCorner.verticalP1x = offsetX;
        leftBottomRoundCorner.verticalP1y = rightBottomRoundCorner.verticalP2y;
        leftBottomRoundCorner.verticalP2x = offsetX;
        leftBottomRoundCorner.verticalP2y = rightBottomRoundCorner.verticalP1y;
        leftBottomRoundCorner.verticalP3x = offsetX;
        leftBottomRoundCorner.verticalP3y = rightBottomRoundCorner.verticalP0y;
        leftBottomRoundCorner.arcToLeft = offsetX;
        leftBottomRoundCorner.arcToTop = rectF.height() + offsetY - (lastR * 2);
        leftBottomRoundCorner.arcToRight = offsetX + (lastR * 2);
        leftBottomRoundCorner.arcToBottom = rectF.height() + offsetY;

        //topLeft
        topLeftRoundCorner.arcStartAngleInDeg = 180 + innerAngleToModify;
        // This arc runs 207 to 243 in the example.
        topLeftRoundCorner.arcSweepAngleInDeg = outerAngleToModify;
        // The side curve climbs from (0, 16) through y 10.4 and 7.6 to (1.09, 5.46); the top curve
        // then ends at (16, 0), p right of the left edge.
        topLeftRoundCorner.verticalP0x = offsetX;
        topLeftRoundCorner.verticalP0y = offsetY + pathSpan;
        topLeftRoundCorner.verticalP1x = offsetX;
        topLeftRoundCorner.verticalP1y = topLeftRoundCorner.verticalP0y - firstSegment;
        topLeftRoundCorner.verticalP2x = offsetX;
        topLeftRoundCorner.verticalP2y = topLeftRoundCorner.verticalP1y - secondSegment;
        topLeftRoundCorner.verticalP3x = offsetX + slopeFigmaRatio;
        topLeftRoundCorner.verticalP3y = topLeftRoundCorner.verticalP2y - baseFigmaRatio;
        topLeftRoundCorner.horizontalP0x = offsetX + pathSpan - firstSegment - secondSegment - baseFigmaRatio;
        topLeftRoundCorner.horizontalP0y = offsetY + slopeFigmaRatio;
        topLeftRoundCorner.horizontalP1x = offsetX + pathSpan - firstSegment - secondSegment;
        topLeftRoundCorner.horizontalP1y = offsetY;
        topLeftRoundCorner.horizontalP2x = offsetX + pathSpan - firstSegment;
        topLeftRoundCorner.horizontalP2y = offsetY;
        topLeftRoundCorner.horizontalP3x = offsetX + pathSpan;
        topLeftRoundCorner.horizontalP3y = offsetY;
        topLeftRoundCorner.arcToLeft = offsetX;
        topLeftRoundCorner.arcToTop = offsetY;
        topLeftRoundCorner.arcToRight = offsetX + (lastR * 2);
        topLeftRoundCorner.arcToBottom = offsetY + (lastR * 2);

        // Returned as top-left, top-right, bottom-right, bottom-left; both path builders read
        // these indexes.
        rounderCornerInfos[0] = topLeftRoundCorner;
        rounderCornerInfos[1] = topRightRoundCorner;
        rounderCornerInfos[2] = rightBottomRoundCorner;
        rounderCornerInfos[3] = leftBottomRoundCorner;
        return rounderCornerInfos;
    }

    public Path generateRounderCornerPath(Path path, RectF rectF, float radius) {
        // Same radius and smoothness 0.6 at all four corners; radius 0 makes every length zero, so
        // each corner's points and arc sit on the rectangle's corner.
        RounderCornerInfo[] rounderCornerInfos = calculateRounderCornerControlPoints(rectF, radius);
        RounderCornerInfo topLeftRoundCorner = rounderCornerInfos[0];
        RounderCornerInfo topRightRoundCorner = rounderCornerInfos[1];
        RounderCornerInfo bottomRightRoundCorner = rounderCornerInfos[2];
        RounderCornerInfo bottomLeftRoundCorner = rounderCornerInfos[3];

        // A supplied path is not reset, so this shape is added as a new contour after what it
        // holds; only null gets a fresh Path.
        if (path == null) {
            path = new Path();
            path.rewind();
        }
        //Start
        path.moveTo(topRightRoundCorner.horizontalP0x, topRightRoundCorner.horizontalP0y);

        //顶部右侧
        path.cubicTo(topRightRoundCorner.horizontalP1x, topRightRoundCorner.horizontalP1y, topRightRoundCorner.horizontalP2x,
                topRightRoundCorner.horizontalP2y, topRightRoundCorner.horizontalP3x, topRightRoundCorner.horizontalP3y);
        //Arc
        path.arcTo(topRightRoundCorner.arcToLeft, topRightRoundCorner.arcToTop, topRightRoundCorner.arcToRight,
                topRightRoundCorner.arcToBottom, topRightRoundCorner.arcStartAngleInDeg, topRightRoundCorner.arcSweepAngleInDeg, false);
        //L_2
        path.cubicTo(topRightRoundCorner.verticalP1x, topRightRoundCorner.verticalP1y, topRightRoundCorner.verticalP2x,
                topRightRoundCorner.verticalP2y, topRightRoundCorner.verticalP3x, topRightRoundCorner.verticalP3y);
        // arcTo with forceMoveTo false joins the arc to the current point by a straight line if
        // they differ, and each second cubic starts from the arc's end, so its P0 is never passed
        // here. This line is the right edge, (100,16) to (100,34) in the example.
        path.lineTo(bottomRightRoundCorner.verticalP0x, bottomRightRoundCorner.verticalP0y);

        //右侧底部
        path.cubicTo(bottomRightRoundCorner.verticalP1x, bottomRightRoundCorner.verticalP1y, bottomRightRoundCorner.verticalP2x,
                bottomRightRoundCorner.verticalP2y, bottomRightRoundCorner.verticalP3x, bottomRightRoundCorner.verticalP3y);
        //Arc
        path.arcTo(
                bottomRightRoundCorner.arcToLeft,
                bottomRightRoundCorner.arcToTop,
                bottomRightRoundCorner.arcToRight,
                bottomRightRoundCorner.arcToBottom,
                bottomRightRoundCorner.arcStartAngleInDeg,
                bottomRightRoundCorner.arcSweepAngleInDeg,
                false);
        //L_2
        path.cubicTo(
                bottomRightRoundCorner.horizontalP1x,
                bottomRightRoundCorner.horizontalP1y,
                bottomRightRoundCorner.horizontalP2x,
                bottomRightRoundCorner.horizontalP2y,
                bottomRightRoundCorner.horizontalP3x,
                bottomRightRoundCorner.horizontalP3y);
        // Bottom edge, (84,50) to (16,50) in the example.
        path.lineTo(bottomLeftRoundCorner.horizontalP0x, bottomLeftRoundCorner.horizontalP0y);

        //底部左侧
        path.cubicTo(
                bottomLeftRoundCorner.horizontalP1x,
                bottomLeftRoundCorner.horizontalP1y,
                bottomLeftRoundCorner.horizontalP2x,
                bottomLeftRoundCorner.horizontalP2y,
                bottomLeftRoundCorner.horizontalP3x,
                bottomLeftRoundCorner.horizontalP3y);
        //Arc
        path.arcTo(
                bottomLeftRoundCorner.arcToLeft,
                bottomLeftRoundCorner.arcToTop,
                bottomLeftRoundCorner.arcToRight,
                bottomLeftRoundCorner.arcToBottom,
                bottomLeftRoundCorner.arcStartAngleInDeg,
                bottomLeftRoundCorner.arcSweepAngleInDeg,
                false);
        //L_2
        path.cubicTo(
                bottomLeftRoundCorner.verticalP1x,
                bottomLeftRoundCorner.verticalP1y,
                bottomLeftRoundCorner.verticalP2x,
                bottomLeftRoundCorner.verticalP2y,
                bottomLeftRoundCorner.verticalP3x,
                bottomLeftRoundCorner.verticalP3y);
        // Left edge, (0,34) up to (0,16) in the example.
        path.lineTo(topLeftRoundCorner.verticalP0x, topLeftRoundCorner.verticalP0y);

        //左侧顶部
        path.cubicTo(
                topLeftRoundCorner.verticalP1x,
                topLeftRoundCorner.verticalP1y,
                topLeftRoundCorner.verticalP2x,
                topLeftRoundCorner.verticalP2y,
                topLeftRoundCorner.verticalP3x,
                topLeftRoundCorner.verticalP3y);
        //Arc
        path.arcTo(
                topLeftRoundCorner.arcToLeft,
                topLeftRoundCorner.arcToTop,
                topLeftRoundCorner.arcToRight,
                topLeftRoundCorner.arcToBottom,
                topLeftRoundCorner.arcStartAngleInDeg,
                topLeftRoundCorner.arcSweepAngleInDeg,
                false);
        //L_2
        path.cubicTo(
                topLeftRoundCorner.horizontalP1x,
                topLeftRoundCorner.horizontalP1y,
                topLeftRoundCorner.horizontalP2x,
                topLeftRoundCorner.horizontalP2y,
                topLeftRoundCorner.horizontalP3x,
                topLeftRoundCorner.horizontalP3y);
        // Top edge back to the start, (16,0) to (84,0) in the example, before close ends the
        // contour.
        path.lineTo(topRightRoundCorner.horizontalP0x, topRightRoundCorner.horizontalP0y);
        path.close();

        return path;
    }

    //传入四个r和smooth，计算此处的控制点的坐标
    public Path generateRounderCornerPath(Path path, RectF rectF, float[] radius) {
        // radius needs at least four entries, or an ArrayIndexOutOfBoundsException is thrown.
        float topLeftRadius = radius[0];
        float topRightRadius = radius[1];
        float bottomRightRadius = radius[2];
        float bottomLeftRadius = radius[3];
        // Each call works out all four corners for one radius, each capped at half the shorter
        // edge on its own; with caching on, equal radii share one entry.
        RounderCornerInfo[] t00 = calculateRounderCornerControlPoints(rectF, topLeftRadius);
        RounderCornerInfo[] t11 = calculateRounderCornerControlPoints(rectF, topRightRadius);
        RounderCornerInfo[] t22 = calculateRounderCornerControlPoints(rectF, bottomLeftRadius);
        RounderCornerInfo[] t33 = calculateRounderCornerControlPoints(rectF, bottomRightRadius);
        // Indexes 0 to 3 pick top-left, top-right, bottom-right and bottom-left, each from the run
        // made with that corner's own radius.
        RounderCornerInfo topLeftRoundCorner = t00[0];
        RounderCornerInfo topRightRoundCorner = t11[1];
        RounderCornerInfo bottomRightRoundCorner = t33[2];
        RounderCornerInfo bottomLeftRoundCorner = t22[3];

        // As in the single-radius version, a supplied path is added to, not reset.
        if (path == null) {
            path = new Path();
            path.rewind();
        }
        //Start
        path.moveTo(topRightRoundCorner.horizontalP0x, topRightRoundCorner.horizontalP0y);

        //顶部右侧
        path.cubicTo(topRightRoundCorner.horizontalP1x, topRightRoundCorner.horizontalP1y, topRightRoundCorner.horizontalP2x,
                topRightRoundCorner.horizontalP2y, topRightRoundCorner.horizontalP3x, topRightRoundCorner.horizontalP3y);
        //Arc
        path.arcTo(topRightRoundCorner.arcToLeft, topRightRoundCorner.arcToTop, topRightRoundCorner.arcToRight,
                topRightRoundCorner.arcToBottom, topRightRoundCorner.arcStartAngleInDeg, topRightRoundCorner.arcSweepAngleInDeg, false);
        //L_2
        path.cubicTo(topRightRoundCorner.verticalP1x, topRightRoundCorner.verticalP1y, topRightRoundCorner.verticalP2x,
                topRightRoundCorner.verticalP2y, topRightRoundCorner.verticalP3x, topRightRoundCorner.verticalP3y);
        // Straight edges now join corners of different radii; e.g. top-right 10 and bottom-right
        // 20 on 100 by 50: p for 20 is min(32.73, 32) = 32, so this edge runs from y 16 to 50 - 32
        // = 18.
        path.lineTo(bottomRightRoundCorner.verticalP0x, bottomRightRoundCorner.verticalP0y);

        //右侧底部
        path.cubicTo(bottomRightRoundCorner.verticalP1x, bottomRightRoundCorner.verticalP1y, bottomRightRoundCorner.verticalP2x,
                bottomRightRoundCorner.verticalP2y, bottomRightRoundCorner.verticalP3x, bottomRightRoundCorner.verticalP3y);
        //Arc
        path.arcTo(
                bottomRightRoundCorner.arcToLeft,
                bottomRightRoundCorner.arcToTop,
                bottomRightRoundCorner.arcToRight,
                bottomRightRoundCorner.arcToBottom,
                bottomRightRoundCorner.arcStartAngleInDeg,
                bottomRightRoundCorner.arcSweepAngleInDeg,
                false);
        //L_2
        path.cubicTo(
                bottomRightRoundCorner.horizontalP1x,
                bottomRightRoundCorner.horizontalP1y,
                bottomRightRoundCorner.horizontalP2x,
                bottomRightRoundCorner.horizontalP2y,
                bottomRightRoundCorner.horizontalP3x,
                bottomRightRoundCorner.horizontalP3y);
        path.lineTo(bottomLeftRoundCorner.horizontalP0x, bottomLeftRoundCorner.horizontalP0y);

        //底部左侧
        path.cubicTo(
                bottomLeftRoundCorner.horizontalP1x,
                bottomLeftRoundCorner.horizontalP1y,
                bottomLeftRoundCorner.horizontalP2x,
                bottomLeftRoundCorner.horizontalP2y,
                bottomLeftRoundCorner.horizontalP3x,
                bottomLeftRoundCorner.horizontalP3y);
        //Arc
        path.arcTo(
                bottomLeftRoundCorner.arcToLeft,
                bottomLeftRoundCorner.arcToTop,
                bottomLeftRoundCorner.arcToRight,
                bottomLeftRoundCorner.arcToBottom,
                bottomLeftRoundCorner.arcStartAngleInDeg,
                bottomLeftRoundCorner.arcSweepAngleInDeg,
                false);
        //L_2
        path.cubicTo(
                bottomLeftRoundCorner.verticalP1x,
                bottomLeftRoundCorner.verticalP1y,
                bottomLeftRoundCorner.verticalP2x,
                bottomLeftRoundCorner.verticalP2y,
                bottomLeftRoundCorner.verticalP3x,
                bottomLeftRoundCorner.verticalP3y);
        path.lineTo(topLeftRoundCorner.verticalP0x, topLeftRoundCorner.verticalP0y);

        //左侧顶部
        path.cubicTo(
                topLeftRoundCorner.verticalP1x,
                topLeftRoundCorner.verticalP1y,
                topLeftRoundCorner.verticalP2x,
                topLeftRoundCorner.verticalP2y,
                topLeftRoundCorner.verticalP3x,
                topLeftRoundCorner.verticalP3y);
        //Arc
        path.arcTo(
                topLeftRoundCorner.arcToLeft,
                topLeftRoundCorner.arcToTop,
                topLeftRoundCorner.arcToRight,
                topLeftRoundCorner.arcToBottom,
                topLeftRoundCorner.arcStartAngleInDeg,
                topLeftRoundCorner.arcSweepAngleInDeg,
                false);
        //L_2
        path.cubicTo(
                topLeftRoundCorner.horizontalP1x,
                topLeftRoundCorner.horizontalP1y,
                topLeftRoundCorner.horizontalP2x,
                topLeftRoundCorner.horizontalP2y,
                topLeftRoundCorner.horizontalP3x,
                topLeftRoundCorner.horizontalP3y);
        // Closes along the top edge back to the top-right starting point.
        path.lineTo(topRightRoundCorner.horizontalP0x, topRightRoundCorner.horizontalP0y);
        path.close();

        return path;
    }

    /**
     * Formats with String.valueOf, e.g. 10.0-0.6; the caller appends the rest of the key.
     */
    private String generateKey(float radius, float smooth) {
        return String.valueOf(radius) + "-" + smooth;
    }

    /**
     * Turning caching off stops lookups and stores but keeps existing entries.
     */
    public void enableRounderCornerCache(boolean status) {
        this.isEnableCache = status;
    }

    /**
     * Part of the cache key, so entries made under the other setting are never returned.
     */
    public void enableCurveOptimization(boolean status) {
        this.isEnableCurveOptimization = status;
    }

    /**
     * Also part of the cache key; zero or below leaves FigmaFormula's own ratio.
     */
    public void setCurveOptimizationRatio(float ratio) {
        this.curveOptimizationRatio = ratio;
    }

    /**
     * The only way to drop cached arrays.
     */
    public void clearRounderCornerCache() {
        cacheMap.clear();
    }

    /**
     * One corner's geometry in absolute coordinates: a cubic meeting the top or bottom edge
     * (horizontal), one meeting the side edge (vertical), and the oval and angles of the arc
     * between them for Path.arcTo.
     */
    public static class RounderCornerInfo {
        public float inRadius = 0f;
        public float outRadius = 0f;
        /**
         * A square of side 2 * outRadius set into the corner.
         */
        public float arcToLeft = 0;
        public float arcToTop = 0;
        public float arcToRight = 0;
        public float arcToBottom = 0;
        /**
         * Degrees, clockwise from the positive x axis; the sweep is beta, so each arc turns
         * clockwise.
         */
        public float arcStartAngleInDeg = 0f;
        public float arcSweepAngleInDeg = 0f;
        /**
         * Points are stored in drawing order, so P0 is at the edge for a corner's first curve and
         * at the arc's end for its second.
         */
        public float verticalP0x = 0f;
        public float verticalP0y = 0f;
        public float verticalP1x = 0f;
        public float verticalP1y = 0f;
        public float verticalP2x = 0f;
        public float verticalP2y = 0f;
        public float verticalP3x = 0f;
        public float verticalP3y = 0f;
        public float horizontalP0x = 0f;
        public float horizontalP0y = 0f;
        public float horizontalP1x = 0f;
        public float horizontalP1y = 0f;
        public float horizontalP2x = 0f;
        public float horizontalP2y = 0f;
        public float horizontalP3x = 0f;
        public float horizontalP3y = 0f;
    }
}
