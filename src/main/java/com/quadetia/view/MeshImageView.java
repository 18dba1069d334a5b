/*
 * Draws the element's bitmap through a grid of vertices that the finger bends. parseElement reads
 * xmesh, ymesh and reach as expressions. draw builds the rest grid from showRect on first use or
 * when that rect changes, and onExpressionChange drops the grid so the next draw rebuilds it.
 * onTouchDown gives each vertex a weight from its distance to the down point, onTouchMove offsets
 * each vertex by the drag times its weight, and release animates a multiplier on that offset from
 * 1 to 0 with overshoot. A null basePositions means no grid yet, and a down is not followed until
 * draw has built one.
 */
package com.quadetia.view;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.animation.OvershootInterpolator;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.Expression2;

/**
 * The MeshImage element: an image drawn through a bitmap mesh that the finger pulls like jelly.
 * The vertices within reach of the finger's down point follow the drag, the nearer the more; on
 * release they spring back. Attributes: xmesh and ymesh (cells across and down, default 10 each)
 * and reach (px, default a third of the image's shorter side), as engine expressions.
 */
public class MeshImageView extends ImageElementView {
    public static final String TAG = "MeshImage";
    private Expression2 xMeshSize;
    private Expression2 yMeshSize;
    private Expression2 reachExp;
    /**
     * Rest positions as x, y pairs in local px, (across + 1) * (down + 1) vertices; null until
     * draw builds them or after a mesh expression changes.
     */
    private float[] basePositions;
    /**
     * The positions handed to drawBitmapMesh: rest position plus the weighted drag offset.
     */
    private float[] meshPositions;
    /** Each vertex's share of the drag, from 1 at the down point to 0 at the reach. */
    private float[] weights;
    private final Rect meshRect = new Rect();
    private float downX;
    private float downY;
    /**
     * Finger offset from the down point in px, applied to every vertex scaled by its weight and
     * the spring multiplier.
     */
    private float dragX;
    private float dragY;
    /**
     * True from a down on a built grid until up or cancel; gates both move handling and release.
     */
    private boolean dragging;
    private ValueAnimator springBack;

    public MeshImageView(EngineUtil engine) {
        super(engine);
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String endTag) {
        xMeshSize = new Expression2(engine, "xmesh", parser.getAttributeValue(null, "xmesh"), 10.0F, this, false);
        yMeshSize = new Expression2(engine, "ymesh", parser.getAttributeValue(null, "ymesh"), 10.0F, this, false);
        // A reach of 0, the default, means the automatic reach chosen in onTouchDown.
        reachExp = new Expression2(engine, "reach", parser.getAttributeValue(null, "reach"), 0.0F, this, false);
        return super.parseElement(parser, endTag);
    }

    @Override
    public void onExpressionChange(String name, float value) {
        if ("xmesh".equals(name) || "ymesh".equals(name) || "reach".equals(name)) {
            // Nulling the grid makes the next draw rebuild it with the new values; until then
            // moveMesh does nothing.
            basePositions = null;
            postInvalidate();
        } else {
            super.onExpressionChange(name, value);
        }
    }

    private int cellsAcross() {
        // At least one cell, and fractions truncate, so an xmesh of 7.9 gives 7 and 0 or less
        // gives 1.
        return Math.max(1, (int) xMeshSize.getValue());
    }

    private int cellsDown() {
        return Math.max(1, (int) yMeshSize.getValue());
    }

    /** Lays the vertices evenly over the image's rect, row by row with x varying fastest. */
    private void initMesh() {
        int across = cellsAcross();
        int down = cellsDown();
        meshRect.set(showRect);
        // Two floats per vertex: the default 10 by 10 cells gives 11 * 11 = 121 vertices and 242
        // floats.
        basePositions = new float[(across + 1) * (down + 1) * 2];
        meshPositions = new float[basePositions.length];
        weights = new float[basePositions.length / 2];
        // Cells split the rect evenly: a 300 px wide rect with 10 cells gives 30 px columns.
        float cellWidth = meshRect.width() / (float) across;
        float cellHeight = meshRect.height() / (float) down;
        int index = 0;
        for (int row = 0; row <= down; row++) {
            for (int col = 0; col <= across; col++) {
                basePositions[index] = meshRect.left + cellWidth * col;
                basePositions[index + 1] = meshRect.top + cellHeight * row;
                index += 2;
            }
        }
        // The drawn mesh starts at rest, which also drops any drag shape when the grid is rebuilt.
        System.arraycopy(basePositions, 0, meshPositions, 0, basePositions.length);
    }

    private void moveMesh(float amount) {
        if (basePositions == null) {
            return;
        }
        for (int i = 0; i < weights.length; i++) {
            // A vertex of weight 0.25 at multiplier 1 with a 40 px drag moves 10 px.
            float share = weights[i] * amount;
            meshPositions[i * 2] = basePositions[i * 2] + dragX * share;
            meshPositions[i * 2 + 1] = basePositions[i * 2 + 1] + dragY * share;
        }
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled() || showRect.isEmpty()) {
            super.draw(canvas);
            return;
        }
        // Rebuilding when showRect moves or resizes keeps the grid over the drawn image.
        if (basePositions == null || !meshRect.equals(showRect)) {
            initMesh();
        }
        // The counts read here match the grid's size because any change to them nulls the grid
        // first, and it is rebuilt just above.
        canvas.drawBitmapMesh(bitmap, cellsAcross(), cellsDown(), meshPositions, 0, null, 0, paint);
    }

    @Override
    public boolean isTouched(float x, float y) {
        float localX = x - getX();
        float localY = y - getY();
        // Only the drawn image area takes touches, tested in the view's local coordinates.
        return getVisibility() == VISIBLE && showRect.contains((int) localX, (int) localY);
    }

    @Override
    public void onTouchDown(float x, float y) {
        super.onTouchDown(x, y);
        // With no grid there are no vertices to weigh, so the drag is not started and later moves
        // do nothing.
        if (basePositions == null) {
            return;
        }
        if (springBack != null) {
            // A running spring is stopped so its updates do not overwrite the new drag.
            springBack.cancel();
        }
        downX = x;
        downY = y;
        dragX = 0;
        dragY = 0;
        // A reach of 0 or less falls back to a third of the grid's shorter side: a 300 by 240 rect
        // gives 80 px.
        float reach = reachExp.getValue() > 0 ? reachExp.getValue()
                : Math.min(meshRect.width(), meshRect.height()) / 3.0F;
        // Vertices are in local coordinates, so the touch point is shifted by the view's position.
        float localX = x - getX();
        float localY = y - getY();
        for (int i = 0; i < weights.length; i++) {
            float dx = basePositions[i * 2] - localX;
            float dy = basePositions[i * 2 + 1] - localY;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            // Linear falloff, clipped at 0 beyond the reach: a vertex 40 px away with reach 80
            // gets 0.5, squared to a weight of 0.25.
            float share = reach > 0 ? Math.max(0.0F, 1.0F - distance / reach) : 0.0F;
            weights[i] = share * share;
        }
        dragging = true;
    }

    @Override
    public void onTouchMove(float x, float y) {
        super.onTouchMove(x, y);
        if (dragging) {
            // Only the difference between screen positions is used, so the view's own position
            // cancels out.
            dragX = x - downX;
            dragY = y - downY;
            moveMesh(1.0F);
        }
    }

    @Override
    public void onTouchUp(float x, float y) {
        super.onTouchUp(x, y);
        release();
    }

    @Override
    public void onTouchCancel(float x, float y) {
        super.onTouchCancel(x, y);
        release();
    }

    /** Springs the mesh back to rest over 400 ms, a little past it first. */
    private void release() {
        // Returns at once when no drag was started or when it has already been released.
        if (!dragging) {
            return;
        }
        dragging = false;
        springBack = ValueAnimator.ofFloat(1.0F, 0.0F);
        springBack.setDuration(400L);
        // With tension 3 the multiplier passes below 0 before settling, so vertices swing past
        // rest opposite to the drag.
        springBack.setInterpolator(new OvershootInterpolator(3.0F));
        springBack.addUpdateListener(animation -> moveMesh((Float) animation.getAnimatedValue()));
        springBack.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (springBack != null) {
            // Stops the spring so it does not keep moving the mesh and invalidating a detached
            // view.
            springBack.cancel();
        }
        super.onDetachedFromWindow();
    }
}
