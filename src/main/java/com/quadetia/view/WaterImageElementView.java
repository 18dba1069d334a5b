/*
 * Draws an image through a bitmap mesh whose vertices are displaced by a ripple height map, giving
 * a water effect. parseElement reads the xmesh, ymesh and torsion expressions (defaults 27, 48 and
 * 2) and an optional tint color, clamps torsion, builds the grid and registers for engine state
 * changes. Touches and the rain handler call dropStone, which raises heights around a cell and
 * starts the wave handler; each wave step calls moveMesh to reposition vertices and redraw, then
 * propagates and damps the heights. Pausing removes queued messages and resuming restarts the
 * rain.
 */
package com.quadetia.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.ErrorLogger;
import unnamed.Expression2;
import unnamed.LifecycleCallbacks;
import unnamed.MiscHelper;
import unnamed.ValidatorDispatcher;

public class WaterImageElementView extends ImageElementView implements LifecycleCallbacks {
    public static final String TAG = "WaterImage";
    /**
     * Mesh cells across and down; values are cast to int on each use, and initData sizes the
     * arrays from them.
     */
    Expression2 xMeshSize;
    Expression2 yMeshSize;
    /**
     * Touch strength factor, kept within (0, 10] by limitTorsionValue.
     */
    private Expression2 torsion;
    /**
     * Interleaved x,y vertex coordinates, row by row; basePositions is the resting grid and
     * meshPositions the displaced copy handed to drawBitmapMesh.
     */
    private float[] meshPositions;
    private float[] basePositions;
    /**
     * Heights indexed [column][row] over (xmesh+1) by (ymesh+1) vertices; the wave handler swaps
     * this array with nextHeightMap every step.
     */
    int[][] heightMap;
    int[][] nextHeightMap;
    private float cellWidth;
    private float cellHeight;
    /**
     * Screen center about which displaced vertices are scaled.
     */
    private float centerX;
    private float centerY;
    /**
     * Set only when the color attribute parses; enables the tinted overlay in draw.
     */
    private boolean hasTint;
    private int tintRed;
    private int tintGreen;
    private int tintBlue;
    private Paint ripplePaint = new Paint();
    /**
     * Field initializers run after the superclass constructor returns, so they can already read
     * engine, its main looper and context.
     */
    private Handler waveHandler = new WaveHandler(this, engine.mainLooper);
    Handler rainHandler = new RainHandler(this, engine.mainLooper);
    float density = engine.context.getResources().getDisplayMetrics().density;
    /**
     * Perspective distance used by moveMesh; e.g. a density of 2.0 gives 4800.
     */
    private float projectionDistance = (2400.0F * density);
    Random random = new Random(System.currentTimeMillis());

    public WaterImageElementView(EngineUtil engineUtil) {
        super(engineUtil);
    }

    @Override
    public void draw(Canvas canvas) {
        // xmesh is passed as the mesh width and ymesh as its height, matching the
        // (xmesh+1)*(ymesh+1) vertex pairs that initData allocates.
        int rowCount = (int) xMeshSize.getValue();
        int colCount = (int) yMeshSize.getValue();

        if (sourceBitmap == null || sourceBitmap.getBitmap() == null) {
            return;
        }

        canvas.drawBitmapMesh(sourceBitmap.getBitmap(), rowCount, colCount, this.meshPositions, 0,
                null, 0, null);

        // Each interior cell with positive height gets a rectangle in the tint color whose alpha
        // is the height shifted right by 6; e.g. height 320 gives alpha 5.
        if (hasTint) {
            for (int row = 1; row < colCount; row++) {
                for (int col = 1; col < rowCount; col++) {
                    int intensity = heightMap[col][row];
                    if (intensity > 0) {
                        ripplePaint.setColor(Color.argb(intensity >> 6, tintRed, tintGreen, tintBlue));
                        float left = col * cellWidth;
                        float top = row * cellHeight;
                        canvas.drawRect(left, top, left + cellWidth, top + cellHeight, ripplePaint);
                    }
                }
            }
        }
    }

    @Override
    public boolean isDisable() {
        return false;
    }

    @Override
    public boolean isTouched(float x, float y) {
        return true;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Removes queued ticks and drops both handlers, so later calls skip them through their
        // null checks; the superclass is still notified if this throws.
        try {
            waveHandler.removeMessages(0);
            waveHandler = null;
            rainHandler.removeMessages(0);
            rainHandler = null;
        } catch (Throwable t) {
            ErrorLogger.logThrowable(t, new StringBuilder("onDetachedFromWindow error: "), AbstractLogger.getInstance(), "WaterImage");
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDoubleDown() {
    }

    @Override
    public void onExpressionChange(String name, float value) {
        if (name == null) {
            return;
        }
        // A torsion change is clamped here instead of going to the superclass.
        if ("torsion".equals(name) && torsion != null) {
            limitTorsionValue();
        } else {
            super.onExpressionChange(name, value);
        }
        // Once all three expressions exist, any change rebuilds the grid, which also zeroes every
        // height, and redraws.
        if (xMeshSize != null && yMeshSize != null && torsion != null) {
            initData();
            postInvalidate();
        }
    }

    @Override
    public void onPause() {
        if (rainHandler != null) {
            rainHandler.removeMessages(0);
        }
        if (waveHandler != null) {
            waveHandler.removeMessages(0);
        }
    }

    @Override
    public void onResume() {
        if (rainHandler != null) {
            // Rain restarts after a random delay under 2 seconds.
            rainHandler.sendEmptyMessageDelayed(0, (long) (random.nextFloat() * 2000.0F));
        }
    }

    @Override
    protected final boolean onSetAlpha(int alpha) {
        // Alpha is clamped to 0..255 and stored on the tint paint. Returning false tells View
        // to apply the alpha to everything this view draws.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        ripplePaint.setAlpha(alpha);
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        if (rainHandler != null) {
            rainHandler.removeMessages(0);
        }
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }

    @Override
    public void onTouchDown(float x, float y) {
    }

    @Override
    public void onTouchMove(float x, float y) {
        if (getParent() == null) {
            return;
        }
        try {
            EngineView engineView = (EngineView) getParent();
            float pressure = engineView.touchEvent.getPressure();
            // Strength grows with pressure and torsion; e.g. pressure 1, torsion 2 and density 2.0
            // give 1.5 * 80 = 120.
            int strength = (int) ((pressure / 2.0F + 1.0F) * (torsion.getValue() * 20.0F * density));
            dropStone(x, y, strength);
        } catch (Exception e) {
            MiscHelper.logError(e, new StringBuilder("onTouchMove error: "), AbstractLogger.getInstance(), "WaterImage");
        }
    }

    @Override
    public void onTouchUp(float x, float y) {
        if (getParent() == null) {
            return;
        }
        try {
            if (getParent() instanceof EngineView) {
                EngineView engineView = (EngineView) getParent();
                float pressure = engineView.touchEvent.getPressure();
                int strength = (int) ((pressure / 2.0F + 1.0F) * (torsion.getValue() * 20.0F * density));
                dropStone(x, y, strength);
            }
        } catch (Throwable t) {
            ErrorLogger.logThrowable(t, new StringBuilder("onTouchUp error: "), AbstractLogger.getInstance(), "WaterImage");
        }
    }

    @Override
    public boolean parseElement(XmlPullParser xmlPullParser, String endTag) {
        String color = xmlPullParser.getAttributeValue(null, "color");
        String xmesh = xmlPullParser.getAttributeValue(null, "xmesh");
        String ymesh = xmlPullParser.getAttributeValue(null, "ymesh");
        String torsion = xmlPullParser.getAttributeValue(null, "torsion");

        // Each expression falls back to its default of 27, 48 or 2 and registers this view as its
        // listener.
        xMeshSize = new Expression2(engine, "xmesh", xmesh, 27.0F, this, false);
        yMeshSize = new Expression2(engine, "ymesh", ymesh, 48.0F, this, false);
        this.torsion = new Expression2(engine, "torsion", torsion, 2.0F, this, false);

        try {
            // An unparsable color is ignored and leaves the tint off.
            if (!TextUtils.isEmpty(color)) {
                int parsedColor = Color.parseColor(color);
                tintRed = Color.red(parsedColor);
                tintGreen = Color.green(parsedColor);
                tintBlue = Color.blue(parsedColor);
                hasTint = true;
            }
        } catch (Exception ignored) {
        }

        // The grid is built before the superclass parse, from the screen size rather than the
        // element's own size.
        limitTorsionValue();
        initData();
        engine.addStateChangeListener(this);
        return super.parseElement(xmlPullParser, endTag);
    }

    /**
     * Non-positive values become 1 and values above 10 become 10; e.g. -3 gives 1 and 15 gives 10.
     */
    private void limitTorsionValue() {
        if (torsion.getValue() <= 0.0F) {
            torsion.setValue(1.0F);
        } else if (torsion.getValue() > 10.0F) {
            torsion.setValue(10.0F);
        }
    }

    private void initData() {
        int rowCount = (int) xMeshSize.getValue();
        int colCount = (int) yMeshSize.getValue();

        int vertexIndex = 0;
        // Every call allocates fresh arrays, so a rebuild discards all ripples.
        meshPositions = new float[(rowCount + 1) * (colCount + 1) * 2];
        basePositions = new float[(rowCount + 1) * (colCount + 1) * 2];
        heightMap = new int[rowCount + 1][colCount + 1];
        nextHeightMap = new int[rowCount + 1][colCount + 1];

        EngineUtil engineUtil = this.engine;
        float screenWidth = (float) engineUtil.getScreenWidth();
        float screenHeight = (float) engineUtil.getScreenHeight();

        centerX = screenWidth / 2.0F;
        centerY = screenHeight / 2.0F;

        // Cell size in screen pixels; e.g. a 1080-pixel width with 27 cells gives 40.
        cellWidth = screenWidth / rowCount;
        cellHeight = screenHeight / colCount;

        for (int y = 0; y <= colCount; y++) {
            float yPos = cellHeight * y;
            for (int x = 0; x <= rowCount; x++) {
                // Vertex (x, y) sits at index 2 * ((xmesh + 1) * y + x), the row-by-row order that
                // drawBitmapMesh reads.
                this.meshPositions[vertexIndex] = this.basePositions[vertexIndex] = cellWidth * x;
                this.meshPositions[vertexIndex + 1] = this.basePositions[vertexIndex + 1] = yPos;
                vertexIndex += 2;
            }
        }
    }

    final void dropStone(float x, float y, int strength) {
        int cellX = (int) (x / cellWidth);
        int cellY = (int) (y / cellHeight);

        // Points left of or above the grid are ignored.
        if (cellX < 0 || cellY < 0) {
            return;
        }

        try {
            // Stamps the strength into the 3x3 block around the cell. Near an edge an index falls
            // outside the arrays; the exception is logged, and the writes made before it are kept.
            heightMap[cellX][cellY] = strength;
            heightMap[cellX + 1][cellY] = strength;
            heightMap[cellX][cellY + 1] = strength;
            heightMap[cellX + 1][cellY + 1] = strength;
            heightMap[cellX - 1][cellY - 1] = strength;
            heightMap[cellX][cellY - 1] = strength;
            heightMap[cellX + 1][cellY - 1] = strength;
            heightMap[cellX - 1][cellY] = strength;
            heightMap[cellX - 1][cellY + 1] = strength;
        } catch (Exception e) {
            MiscHelper.logError(e, new StringBuilder("dropStone error: "), AbstractLogger.getInstance(), "WaterImage");
        }

        if (waveHandler != null) {
            // Dropping any queued tick before sending a new one keeps a single wave loop running.
            waveHandler.removeMessages(0);
            waveHandler.sendEmptyMessage(0);
        }
    }

    final void moveMesh() {
        int rowCount = (int) xMeshSize.getValue();
        int colCount = (int) yMeshSize.getValue();

        // Only interior vertices move; border vertices keep their base positions, so the image
        // edges stay fixed.
        for (int y = 1; y < colCount; y++) {
            // Starts at vertex (1, y), which is index 2 * ((xmesh + 1) * y + 1).
            int vertexIndex = (rowCount + 1) * y + 1;
            vertexIndex *= 2;

            for (int x = 1; x < rowCount; x++) {
                int height = heightMap[x][y];

                if (height != 0) {
                    // Positive heights give a scale above 1; e.g. a distance of 4800 and a height
                    // of 320 give about 1.071.
                    float scale = projectionDistance / (projectionDistance - height);
                    this.meshPositions[vertexIndex] = ValidatorDispatcher.scaleAndOffset(
                            this.basePositions[vertexIndex], centerX, scale, centerX);
                    this.meshPositions[vertexIndex + 1] = ValidatorDispatcher.scaleAndOffset(
                            this.basePositions[vertexIndex + 1], centerY, scale, centerY);
                } else {
                    // Flat cells snap back to their resting positions.
                    this.meshPositions[vertexIndex] = this.basePositions[vertexIndex];
                    this.meshPositions[vertexIndex + 1] = this.basePositions[vertexIndex + 1];
                }
                vertexIndex += 2;
            }
        }
        postInvalidate();
    }
}
