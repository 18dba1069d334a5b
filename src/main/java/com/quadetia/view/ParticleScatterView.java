/*
 * Breaks either one image (src mode) or a set of Item bitmaps (item mode) into a grid of particles
 * and animates them scattering. parseElement reads the attributes into Expression2 objects. Named
 * values come back through onExpressionChange and set duration, particle count, radius, style and
 * control mode, and then parseSrc picks src mode or parserItem. A touch-up (unless controlMode is
 * 1) or a start value of 1 (unless controlMode is 0) leads to start(), which rebuilds the grid
 * through calculateParticles and createParticle and runs a 0 to 1.5 float animator. draw then
 * moves each particle by the animated value and keeps invalidating while the animator runs. random
 * must be set by parseElement before any grid is built.
 */
package com.quadetia.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quadetia.engine.EngineUtil;

import java.io.IOException;
import java.lang.reflect.Array;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.SourcePathUtil;
import unnamed.Expression2;
import unnamed.Particle;
import unnamed.KindDispatcher;
import unnamed.RainParticle;
import unnamed.SequentialParticle;
import unnamed.SpinningParticle;
import unnamed.RisingParticle;
import unnamed.DriftParticle;
import unnamed.ShakingParticle;
import unnamed.ShakeParticle;
import unnamed.AbstractLogger;

@SuppressLint("ViewConstructor")
public class ParticleScatterView extends ImageElementView {
    // ===========================================================
    // Private static data
    // ===========================================================
    public static final String TAG = "ParticleScatter";
    // 属性变化速度，默认一直加速。
    private final static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(0.5f);
    // ===========================================================
    // Private instance data
    // ===========================================================
    private int durationFrames;
    // 粒子 - 二维数组。
    private Particle[][] particles;
    // 粒子风格，取值1~10。
    private int style;
    // 粒子坐标相关。
    private int pixelX, pixelY;
    // 图集源区域相关。
    private float left, top, right, bottom,
            startX, startY, touchX, touchY;
    // 图集源坐标差值。
    private float offsetX, offsetY;
    // 运动总时长，粒子半径。
    private Long duration = 0L;
    /**
     * Half the width of one grid cell: col = baseWidth / (2 * particleRadius), so a 100 px wide
     * image with radius 5 gives 10 columns.
     */
    private int particleRadius = 5;
    /**
     * In src mode this is the image rectangle, moved by setRect; in item mode calculateParticles
     * replaces it with a square around the origin. Every particle receives it.
     */
    private Rect bounds = new Rect();
    /**
     * Its started state gates drawing, touch handling and restarts; it is built in the
     * constructor, so those checks never see null.
     */
    private ValueAnimator animator;
    // 起点随机偏移：0=图片模式不偏移，1=图集模式按行列范围随机偏移。
    private int positionMode = 0;
    // 粒子起点。
    private float particleStartX, particleStartY;
    // 首次启动。
    private boolean firstRun = true, started;
    // 基于xml的x、y轴平移量。
    private Expression2 translateXValue, translateYValue;
    // 触发区域。
    private final ArrayList<RectRegion> rectItems = new ArrayList<>();
    // 触发后是否复位。
    private boolean reverse;
    // 控制模式：0=内部触发模式，1=外部触发
    private int controlMode;
    /**
     * Added to duration to give both the animator length and the unlock delay.
     */
    private Long shakeTime = 0L;
    /**
     * shakeTime / (shakeTime + duration); with the defaults 150 and 1000 this is 150 / 1150, about
     * 0.13.
     */
    private float timeFactor;
    // 掉落粒子数量。
    private int particleNumber = 0;
    /**
     * Created only when unlock is true, and posted to run once the whole animation time has
     * passed.
     */
    private Runnable unlockRunnable;
    // 中心。
    private Expression2 centerX, centerY;
    // 粒子形状mode。用于切换方块和圆形。
    private Expression2 shapeType;
    /**
     * One scaled bitmap per Item tag, in parse order.
     */
    private ArrayList<Bitmap> itemBitmaps;
    /**
     * Running totals of the Item number values: numbers 10 and 20 give [10, 30], and the last
     * entry is the total.
     */
    private ArrayList<Integer> itemCounts;
    /**
     * Maps each particle slot to an index into itemBitmaps; recordItemList fills it.
     */
    private int[] itemIndices;
    private boolean unlock;
    /**
     * Stays null until parseElement runs; calculateParticles does nothing while it is null.
     */
    private SecureRandom random = null;
    // 粒子最小半径。
    private int minRadius;
    // 初始宽高
    private float baseWidth, baseHeight;

    // ===========================================================
    // Public methods
    // ===========================================================
    public ParticleScatterView(EngineUtil engine) {
        super(engine);
        // A single Paint is shared by the image draw and every particle draw; each draw sets its
        // color and alpha first.
        paint = new Paint();
        paint.setAntiAlias(true);
        initValueAnimator();
    }


    /**
     * Rebuilds the particle grid on each start, so particles pick up the current position, colors
     * and random values.
     */
    private void calculateParticles() {
        if (random == null) return;
        // Shifts the view back by the move offset captured at start, because setParticlePos
        // already adds that offset to each particle start.
        setTranslationX(0 - offsetX);
        setTranslationY(0 - offsetY);
        // The view is widened to the whole screen so particles can be drawn outside the image
        // area.
        setSize(engine.getScreenWidth(), engine.getScreenHeight());

        float translateX, translateY;

        int i, j, row = 0, col = 0;
        // 粒子颜色。
        int particleColor;
        Bitmap bmpCopy = null;
        if (src != null) {
            // Whole cells only: a 105 px width with radius 5 gives 10 columns, and the last 5 px
            // are not sampled.
            col = (int) (baseWidth / (particleRadius * 2));
            row = (int) (baseHeight / (particleRadius * 2));
            if (sourceBitmap.getBitmap() != null) {
                // The copy is converted to ARGB_8888 and scaled to the base size, so getPixel
                // samples match the grid cells.
                bmpCopy = sourceBitmap.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                bmpCopy = changeBitmapSize(bmpCopy, (int) baseWidth, (int) baseHeight);
            } else {
                // With no decoded bitmap, a fresh bitmap of the base size is used so the grid can
                // still be built.
                bmpCopy = Bitmap.createBitmap((int) baseWidth, (int) baseHeight, Bitmap.Config.ARGB_8888);
            }
        } else {
            // Item mode makes a square grid from the total count: a total of 30 gives a 5 by 5
            // grid, so only 25 particles are made.
            col = row = (int) Math.sqrt((Integer) KindDispatcher.getFromEnd(1, itemCounts));
            // A square col by row pixels centered on the origin; with col 5 and startX 100, left
            // and right become 97 and 102 after truncation.
            bounds = new Rect((int) (startX - (float) col / 2), (int) (startY - (float) row / 2), (int) (startX + (float) col / 2), (int) (startY + (float) row / 2));
        }
        // 生成粒子二维数组，参数：行数*列数。
        if (Array.newInstance(Particle.class, row, col) instanceof Particle[][]) {
            // Sized rows by columns; when either count is 0 the loops below make no particles.
            particles = (Particle[][]) Array.newInstance(Particle.class, row, col);
        }
        // 运动位移方向，x、y轴的移动倍率。
        translateX = this.translateXValue.getValue();
        translateY = this.translateYValue.getValue();

        // 二维数组赋值。
        for (i = 0; i < row; i++) {
            for (j = 0; j < col; j++) {
                if (src != null) {
                    // Samples each cell's center. With radius 5, column 3 gives x 35, and the
                    // largest value stays below col * 2 * radius, so it lies inside the scaled
                    // bitmap.
                    pixelX = j * 2 * particleRadius + particleRadius;
                    pixelY = i * 2 * particleRadius + particleRadius;
                    particleColor = bmpCopy.getPixel(pixelX, pixelY);
                } else {
                    // Item mode draws bitmaps, so the color is unused there.
                    particleColor = 0;
                }
                // 创建粒子。
                createParticle(col, row, i, j, particleColor, random, translateX, translateY);
            }
        }
    }

    /**
     * Scales a bitmap to an exact size with separate x and y factors: 100x50 to 200x200 gives
     * scales 2 and 4. A size of 0 or less becomes 40, and the last argument turns on filtering.
     */
    private Bitmap changeBitmapSize(Bitmap bitmap, int width, int height) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        width = width <= 0 ? 40 : width;
        height = height <= 0 ? 40 : height;
        //缩放比例
        float scaleWidth = (float) width / srcWidth;
        float scaleHeight = (float) height / srcHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap cbitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        bitmap.sameAs(cbitmap);
        return cbitmap;
    }

    /**
     * 每个粒子数据赋值。
     *
     * @param cols    总列数。
     * @param rows    总行数。
     * @param row     对应的行。
     * @param col     对应的列。
     * @param color   像素色值。
     * @param random  随机数生成器。
     * @param x1      x轴移动倍率。
     * @param y1      y轴移动倍率。
     */
    private void createParticle(int cols, int rows, int row, int col, int color, SecureRandom random, float x1, float y1) {
        // 粒子半径，固定+随机。
        float radius = particleRadius + random.nextFloat() * particleRadius;
        // 坐标。
        setParticlePos(cols, rows);
        // style is kept between 1 and 10 by setStyle. Each style picks a particle kind and signs
        // the x and y multipliers, so style 1 always moves upward.
        switch (style) {
            case 1:
                particles[row][col] = new RisingParticle(color, (int) radius, bounds, random, 1f, x1, -Math.abs(y1), durationFrames, timeFactor);
                break;
            case 2:
                particles[row][col] = new ShakeParticle(color, (int) radius, bounds, random, 1f, x1, y1, durationFrames, timeFactor);
                break;
            case 3:
                // Sequential styles stagger start times across the animator's 0 to 1.5 range.
                // Style 3 goes column by column from the left: with 4 rows and 5 columns, row 1 of
                // column 2 gets (2*4+1)*1.5/20 = 0.675. The last cell's delay stays just below
                // 1.5.
                particles[row][col] = new SequentialParticle(color, (int) radius, bounds, random, 1f, -Math.abs(x1), Math.abs(y1), ((col * rows + row) * 1.5f) / (rows * cols), durationFrames, timeFactor);
                setStartXY(row, col, particleStartX, particleStartY, cols, rows);
                break;
            case 4:
                // Mirrors style 3 by column, so the rightmost column leaves first, moving toward
                // positive x.
                particles[row][col] = new SequentialParticle(color, (int) radius, bounds, random, 1f, Math.abs(x1), Math.abs(y1), (((cols - col - 1) * rows + row) * 1.5f) / (rows * cols), durationFrames, timeFactor);
                setStartXY(row, col, particleStartX, particleStartY, cols, rows);
                break;
            case 5:
                // Row-major order, so the top row leaves first.
                particles[row][col] = new SequentialParticle(color, (int) radius, bounds, random, 1f, x1, Math.abs(y1), ((row * cols + col) * 1.5f) / (rows * cols), durationFrames, timeFactor);
                setStartXY(row, col, particleStartX, particleStartY, cols, rows);
                break;
            case 6:
                // Reversed rows, so the bottom row leaves first.
                particles[row][col] = new SequentialParticle(color, (int) radius, bounds, random, 1f, x1, Math.abs(y1), (((rows - row - 1) * cols + col) * 1.5f) / (rows * cols), durationFrames, timeFactor);
                setStartXY(row, col, particleStartX, particleStartY, cols, rows);
                break;
            case 7:
                // The sign of the y movement comes from the column against cols/2. With cols 10,
                // columns below 5 give 1, column 5 gives 0 and columns above 5 give -1.
                int index = col > cols / 2 ? -1 : (col < cols / 2 ? 1 : 0);
                particles[row][col] = new SpinningParticle(color, (int) radius, bounds, random, 1.5f, x1, y1 * index, durationFrames, timeFactor);
                break;
            case 8:
                particles[row][col] = new DriftParticle(color, (int) radius, bounds, random, 1.5f, x1, y1, durationFrames, timeFactor);
                setStartXY(row, col, particleStartX, particleStartY, cols, rows);
                break;
            case 9:
                particles[row][col] = new ShakingParticle(color, (int) radius, bounds, random, 1.5f, x1, y1, durationFrames, timeFactor);
                setStartXY(row, col, particleStartX, particleStartY, cols, rows);
                break;
            case 10:
                // minRadius is only nonzero after a radius below 5 was raised to 5. In that case
                // it becomes the base, plus up to particleRadius at random.
                if (minRadius > 0) {
                    radius = minRadius + random.nextFloat() * particleRadius;
                }
                RainParticle rainParticle = new RainParticle(color, (int) radius, bounds, random, 1.5f, x1, y1, durationFrames, timeFactor);
                particles[row][col] = rainParticle;
                setStartXY(row, col, particleStartX, particleStartY, cols, rows);
                // In item mode each particle starts offset from the grid origin by its own size
                // times its cell: radius 6 in column 2 moves it 24 px right.
                if (src == null) {
                    rainParticle.initAnimParam(particleStartX + radius * 2 * col, particleStartY + radius * 2 * row);
                } else {
                    // In src mode the particle starts at its sampled pixel's screen position.
                    rainParticle.initAnimParam(particleStartX, particleStartY);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Runs on touch-up. Item mode starts when the touch lies in any trigger region; src mode
     * starts when the touch lies on the image.
     */
    private void doStart() {
        // 检测是否点击的是组件，包括图片。
        if (src == null) {
            // Trigger regions are relative to the parent group, so the touch is converted into the
            // same space first.
            float px = touchX;
            float py = touchY;
            if (parentGroup != null) {
                px = px - parentGroup.xPos.getValue();
                py = py - parentGroup.yPos.getValue();
            }
            for (int i = 0; i < rectItems.size(); i++) {
                if (px >= rectItems.get(i).left.getValue()
                        && px <= rectItems.get(i).right.getValue()
                        && py >= rectItems.get(i).top.getValue()
                        && py <= rectItems.get(i).bottom.getValue()) {
                    start();
                    // Stops after the first matching region so overlapping regions start the
                    // animation only once.
                    break;
                }
            }
        } else {
            // Records the element's current move so particle positions and the view's back-shift
            // agree.
            offsetX = moveX;
            offsetY = moveY;
            // The hit box is the view's current translation plus the image size.
            float l = getTranslationX();
            float t = getTranslationY();
            float r = l + bounds.width();
            float b = t + bounds.height();

            // 检测点击的是否是图片。
            setRect();

            // Only the first hit starts the effect, unless reverse is set and the effect can be
            // replayed.
            if (touchX >= l && touchX <= r
                    && touchY >= t && touchY <= b
                    && (firstRun || reverse)) {
                startSrcAnimation();
            }
        }
    }

    /**
     * Draws only while the animator runs, and updates every particle once per frame with the
     * animator's value, which runs from 0 to 1.5.
     */
    private void drawParticle(Canvas canvas) {
        if (animator.isStarted()) {
            // 图集模式下当前粒子对应的位图序号。
            int index = 0;
            for (Particle[] particle : particles) {
                for (Particle p : particle) {

                    // getAnimatedValue returns an Object; the check avoids a failed cast before
                    // the first frame has a value.
                    if (animator.getAnimatedValue() instanceof Float) {
                        p.baseCalculateMove((float) animator.getAnimatedValue());
                    }

                    // Faded particles are skipped, but the bitmap counter below still advances for
                    // them.
                    if (p.alpha > 0) {
                        if (src != null) {
                            // In src mode the particle's index field holds the sampled color. Its
                            // own alpha is scaled by the particle's fade: alpha 255 at fade 0.4
                            // gives 102.
                            paint.setColor(p.index);
                            paint.setAlpha((int) (Color.alpha(p.index) * p.alpha));
                            drawShape(canvas, p);
                        } else {
                            // Item bitmaps are drawn at full color, so only the particle's 0 to 1
                            // fade is turned into 0 to 255.
                            paint.setAlpha(((int) (p.alpha * 255)));
                            // The canvas is shifted by half the bitmap so the bitmap is centered
                            // on the particle, and the next translate undoes the shift. offsetY is
                            // passed as x and offsetX as y, the same order drawShape uses.
                            canvas.translate(-itemBitmaps.get(itemIndices[index]).getWidth() / 2, -itemBitmaps.get(itemIndices[index]).getHeight() / 2);
                            canvas.drawBitmap(itemBitmaps.get(itemIndices[index]), p.offsetY, p.offsetX, paint);
                            canvas.translate(itemBitmaps.get(itemIndices[index]).getWidth() / 2, itemBitmaps.get(itemIndices[index]).getHeight() / 2);
                        }
                    }
                    // index advances for every particle, so it counts grid cells and each
                    // particle keeps its bitmap. It stays below the total.
                    index++;
                }
            }
            // Requests the next frame, so drawing keeps going until the animator stops.
            postInvalidate();
        }
    }

    /**
     * Shape 0 draws circles and shape 1 draws squares with side radius from the particle position.
     * Any other value picks one at random for each particle on every frame, so the shape changes
     * from frame to frame.
     */
    private void drawShape(Canvas canvas, Particle p) {
        if ((int) shapeType.getValue() == 0) {
            canvas.drawCircle(p.offsetY, p.offsetX, p.radius, paint);
        } else if ((int) shapeType.getValue() == 1) {
            canvas.drawRect(p.offsetY, p.offsetX, p.offsetY + p.radius, p.offsetX + p.radius,
                    paint);
        } else {
            if (random.nextInt(2) == 0) {
                canvas.drawCircle(p.offsetY, p.offsetX, p.radius, paint);

            } else {
                canvas.drawRect(p.offsetY, p.offsetX, p.offsetY + p.radius, p.offsetX + p.radius,
                        paint);
            }
        }
    }

    /**
     * getInstanceStrong throws NoSuchAlgorithmException when no strong algorithm is configured;
     * the default SecureRandom is used then.
     */
    public static SecureRandom genSecureRandom() {
        try {
            return SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            return new SecureRandom();
        }
    }

    private void initValueAnimator() {
        animator = new ValueAnimator();
        // The upper bound 1.5 matches the largest stagger delay used by the sequential styles.
        animator.setFloatValues(0, 1.5f);
        animator.setInterpolator(accelerateInterpolator);
    }

    /**
     * 图集模式下，解析触发区域。
     */
    private void parseRect(XmlPullParser xmlPullParser) {
        // The rect attribute holds left;top;right;bottom groups of four expressions.
        String rect = xmlPullParser.getAttributeValue(null, "rect");
        if (rect == null) {
            // With no attribute, one region from 0,0 to the screen-size expressions is used.
            rectItems.add(setRectItem("0", "0", "#screen_width", "#screen_height"));
            return;
        }
        String[] strList = rect.split(";");
        // Extra values are dropped: 9 entries make 2 regions and the ninth is ignored. Fewer than
        // 4 entries fall back to the full-screen region.
        int count = strList.length / 4;
        if (count < 1) {
            rectItems.add(setRectItem("0", "0", "#screen_width", "#screen_height"));
            return;
        }
        for (int i = 0; i < (count * 4); i += 4) {
            rectItems.add(setRectItem(strList[i], strList[i + 1], strList[i + 2], strList[i + 3]));
        }
    }

    private boolean parseSrc(XmlPullParser xmlPullParser, String end) throws IOException {
        // A src attribute selects src mode. Its absence sends parsing to parserItem.
        src = xmlPullParser.getAttributeValue(null, "src");
        if (src != null) {
            // A leading @ means the path is read from the engine variable named by the rest.
            if (src.charAt(0) == '@')
                src = engine.variables.getValue(src.substring(1));
            if (src == null)
                return false;

            src = SourcePathUtil.filteSourcePath(src);
            resolvedSrc = src;
            // If the image cannot be decoded, the element fails to parse.
            if (!decodeBitmap())
                return false;

            // Must run before bounds is built below, since it sets left, top, right and bottom.
            recordDefaultSize();

            shapeType = new Expression2(engine, "shape",
                    xmlPullParser.getAttributeValue(null, "shape"), 0.0f, this, false);
            // Reports through onExpressionChange. The default 2 is below 5, so particleRadius
            // becomes 5 and minRadius becomes 5.
            new Expression2(engine, "radius",
                    xmlPullParser.getAttributeValue(null, "radius"), 2.0f, this, false);
            setSize(engine.getScreenWidth(), engine.getScreenHeight());
            bounds = new Rect((int) left, (int) top, (int) right, (int) bottom);
            parseChildren(end, xmlPullParser);
            return true;
        } else {
            return parserItem(xmlPullParser, end);
        }
    }

    /**
     * Reads Item tags until the element's closing tag and builds the bitmap list and the
     * cumulative counts.
     */
    private boolean parserItem(final XmlPullParser xmlPullParser, String end) {
        itemBitmaps = new ArrayList<>();
        itemCounts = new ArrayList<>();
        parseRect(xmlPullParser);
        centerX = new Expression2(engine, null,
                xmlPullParser.getAttributeValue(null, "centerX"), 0.0f, null, true);
        centerY = new Expression2(engine, null,
                xmlPullParser.getAttributeValue(null, "centerY"), 0.0f, null, true);
        int number = 0;
        try {
            int eventType = xmlPullParser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Event 2 is XmlPullParser.START_TAG and event 3 below is END_TAG.
                if (eventType == 2) {
                    if ("Item".equalsIgnoreCase(xmlPullParser.getName())) {
                        Expression2 w = new Expression2(engine, null,
                                xmlPullParser.getAttributeValue(null, "width"), 40f, this, true);
                        Expression2 h = new Expression2(engine, null,
                                xmlPullParser.getAttributeValue(null, "height"), 40f, this, true);
                        String itemSrc = SourcePathUtil.filteSourcePath(xmlPullParser.getAttributeValue(null, "src"));
                        // Item sizes default to 40 and are capped at 500 per side before scaling.
                        if (w.getValue() > 500) w.setValue(500);
                        if (h.getValue() > 500) h.setValue(500);
                        itemBitmaps.add(changeBitmapSize(engine.decodeBitmap(engine.xmlPath + itemSrc), (int) w.getValue(), (int) h.getValue()));
                        // Reports number through onExpressionChange: values of 4 or less become
                        // 10, and particleNumber is then read right below.
                        new Expression2(engine, "number",
                                xmlPullParser.getAttributeValue(null, "number"), 10.0f, this, false);
                        // Stores the running total: with numbers 10 and 20 the list becomes [10,
                        // 30].
                        itemCounts.add(particleNumber + number);
                        number += particleNumber;
                    }

                } else if (eventType == 3 &&
                        xmlPullParser.getName() != null &&
                        xmlPullParser.getName().equalsIgnoreCase(end)) {
                    setSize(engine.getScreenWidth(), engine.getScreenHeight());
                    // An element without any Item fails to parse.
                    if (itemBitmaps.isEmpty()) {
                        return false;
                    }
                    // Needs random, which parseElement creates before parseSrc calls this path.
                    recordItemList();
                    return true;
                }
                eventType = xmlPullParser.next();
            }
            // Reaching the document end without the closing tag counts as failure.
            return false;
        } catch (Exception e) {
            AbstractLogger.getInstance().w(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Clamps width and height to at least 20, then stores the base size and the image edges used
     * for bounds.
     */
    private void recordDefaultSize() {
        if (widthExp.getValue() <= 20) {
            widthExp.setValue(20);
        }
        if (heightExp.getValue() <= 20) {
            heightExp.setValue(20);
        }
        // 记录初始图片尺寸值。
        baseWidth = widthExp.getValue();
        baseHeight = heightExp.getValue();

        left = xPos.getValue();
        right = xPos.getValue() + widthExp.getValue();
        top = yPos.getValue();
        bottom = yPos.getValue() + heightExp.getValue();
    }

    /**
     * Gives each particle slot a bitmap, chosen with weight by count. A random tmp below total
     * picks the first item whose running total exceeds it: with [10, 30], tmp 12 picks item 1, so
     * item 1 gets about two thirds of the slots.
     */
    private void recordItemList() {
        int total = (Integer) KindDispatcher.getFromEnd(1, itemCounts);
        itemIndices = new int[total];
        int tmp;
        int size = itemCounts.size();
        for (int i = 0; i < total; i++) {
            tmp = random.nextInt(total);
            for (int j = 0; j < size; j++) {
                if (tmp < itemCounts.get(j)) {
                    itemIndices[i] = j;
                    break;
                }
            }
        }
    }

    /**
     * 获取粒子起始位置。
     *
     * @param cols 粒子二维数组的总列数。
     * @param rows 粒子二维数组的总行数。
     */
    private void setParticlePos(int cols, int rows) {
        // Src mode: the start is the element position plus the sampled pixel, the move offset and
        // the parent position when there is one. positionMode 0 turns off random spread.
        if (src != null) {
            // 加offsetX、offsetY => src模式下组件移动时，offsetX、offsetY不归0。
            if (parentGroup != null) {
                particleStartX = xPos.getValue() + pixelX + offsetX + parentGroup.xPos.getValue();
                particleStartY = yPos.getValue() + pixelY + offsetY + parentGroup.yPos.getValue();
            } else {
                particleStartX = xPos.getValue() + pixelX + offsetX;
                particleStartY = yPos.getValue() + pixelY + offsetY;
            }
            positionMode = 0;
        } else {
            // Item mode: the top-left of the grid square around the origin. startX 300 with 5
            // columns and radius 5 gives 275, and positionMode 1 turns on spread.
            particleStartX = startX - cols * particleRadius;
            particleStartY = startY - rows * particleRadius;
            positionMode = 1;
        }
    }

    /**
     * 按组件位置与移动量更新图片区域。
     */
    private void setRect() {
        // Moves bounds to the element position plus its move offset, and the parent position when
        // there is one, keeping its size.
        if (parentGroup != null) {
            bounds.set((int) (xPos.getValue() + moveX + parentGroup.xPos.getValue()),
                    (int) (yPos.getValue() + moveY + parentGroup.yPos.getValue()),
                    (int) (xPos.getValue() + bounds.width() + moveX + parentGroup.xPos.getValue()),
                    (int) (yPos.getValue() + bounds.height() + moveY + parentGroup.yPos.getValue())
            );
        } else {
            bounds.set((int) (xPos.getValue() + moveX),
                    (int) (yPos.getValue() + moveY),
                    (int) (xPos.getValue() + bounds.width() + moveX),
                    (int) (yPos.getValue() + bounds.height() + moveY));
        }
    }

    /**
     * One trigger rectangle, held as expressions and compared in parent-relative coordinates in
     * doStart.
     */
    private static final class RectRegion {
        Expression2 left, top, right, bottom;
    }

    /**
     * Right and bottom fall back to the screen width and height as their default values.
     */
    private RectRegion setRectItem(String left, String top, String right, String bottom) {
        Expression2 l = new Expression2(engine, null, left, 0, null, true);
        Expression2 t = new Expression2(engine, null, top, 0, null, true);
        Expression2 r = new Expression2(engine, null, right, engine.getScreenWidth(), null, true);
        Expression2 b = new Expression2(engine, null, bottom, engine.getScreenHeight(), null, true);
        RectRegion rectRegion = new RectRegion();
        rectRegion.left = l;
        rectRegion.top = t;
        rectRegion.right = r;
        rectRegion.bottom = b;
        return rectRegion;
    }


    /**
     * With reverse, the animator plays forward once and then back once.
     */
    private void setReverse() {
        if (reverse) {
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(1);
        }
    }

    /**
     * Starts only when the value is 1, within a float tolerance, and control is external
     * (controlMode not 0).
     */
    private void setStart(float value) {
        if (Math.abs(value - 1) < 0.0001f) {
            if (controlMode != 0) {
                startAnim();
            }
        }
    }


    /**
     * The x start is stored in startY and the y start in baseOffset, matching the swapped order
     * used when drawing. With positionMode 1 each gets a random extra of up to the grid size: 5
     * columns at radius 5 add up to 25 px.
     */
    private void setStartXY(int pRow, int pCol, float particleStartX, float particleStartY, int cols, int rows) {
        // 次起始坐标，根据x、y轴半径尺寸的一定范围浮动。
        particles[pRow][pCol].startY = particleStartX + positionMode * random.nextFloat() * cols * particleRadius;
        particles[pRow][pCol].baseOffset = particleStartY + positionMode * random.nextFloat() * rows * particleRadius;
    }

    /**
     * Out-of-range values become 1 and others are truncated: 3.7 gives style 3.
     */
    private void setStyle(float value) {
        if (value < 1 || value > 10) {
            style = 1;
        } else {
            style = (int) value;
        }
    }


    /**
     * External trigger path. Item mode scatters from the centerX and centerY expressions instead
     * of a touch point.
     */
    private void startAnim() {
        if (animator.isStarted()) return;
        if (src == null) {
            startX = centerX.getValue();
            startY = centerY.getValue();
            start();
        } else {
            if (firstRun || reverse) {
                offsetX = moveX;
                offsetY = moveY;
                setRect();
                startSrcAnimation();
            }
        }
    }

    /**
     * Clears firstRun so later touches are ignored unless reverse is set.
     */
    private void startSrcAnimation() {
        start();
        firstRun = false;
        // 运动结束后执行Runnable.run
        if (unlock) {
            // Pauses the engine and unlocks the platform; the instrumentation calls around the
            // body only wrap it.
            unlockRunnable = new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    engine.onPause();
                    engine.platform.unlock();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            };
        }
        // Delay is the whole run: the defaults give 1000 + 150 = 1150 ms.
        new Handler().postDelayed(unlockRunnable, duration + shakeTime);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        // Item mode draws nothing outside the animation, and cancels the parent position so
        // particles stay in screen coordinates.
        if (src == null) {
            if (parentGroup != null) {
                setTranslationX(-offsetX - parentGroup.xPos.getValue());
                setTranslationY(-offsetY - parentGroup.yPos.getValue());
            }
            drawParticle(canvas);
        } else {
            if (sourceBitmap.getBitmap() != null) {
                if (animator.isStarted()) {
                    if (parentGroup != null) {
                        setTranslationX(-offsetX - parentGroup.xPos.getValue());
                        setTranslationY(-offsetY - parentGroup.yPos.getValue());
                    }
                    drawParticle(canvas);
                } else {
                    // 未Start
                    if (!started) {
                        canvas.drawBitmap(sourceBitmap.getBitmap(), null, new Rect(0, 0, (int) baseWidth, (int) baseHeight), paint);
                    } else if (reverse) {
                        started = false;
                        setTranslationX(xPos.getValue());
                        setTranslationY(yPos.getValue());
                        paint.setAlpha(255);
                        if (parentGroup != null && animations.isEmpty()) {
                            parentGroup.resumeAnimation();
                        } else if (animations.size() != 0 && animations.get(0).isPaused()) {
                            resumeAnimation();
                        }
                        canvas.drawBitmap(sourceBitmap.getBitmap(), null, new Rect(0, 0, (int) baseWidth, (int) baseHeight), paint);
                    }
                }
            }
        }
    }

    @Override
    public void onExpressionChange(String name, float value) {
        if (name != null) {
            switch (name) {
                case "duration":
                    // Durations below 200 ms are raised to 200.
                    value = Math.max(value, 200);
                    duration = (long) value;
                    // Converts the time into frames: 1000 ms at a frameInterval of 16 gives 62.
                    durationFrames = (int) (value / engine.frameInterval);
                    // timeFactor is recomputed here and under shaketime, so it is right whichever
                    // value arrives last.
                    timeFactor = shakeTime / (float) (shakeTime + duration);
                    break;
                case "number":
                    // Item counts of 4 or less become 10.
                    value = value <= 4 ? 10 : value;
                    particleNumber = (int) value;
                    break;
                case "shaketime":
                    value = value < 0 ? 0 : value;
                    shakeTime = (long) value;
                    timeFactor = value / (shakeTime + duration);
                    break;
                case "radius":
                    // Radii below 5 become 5 and also set minRadius, which style 10 uses as its
                    // base.
                    if (value < 5) {
                        value = 5;
                        minRadius = (int) value;
                    }
                    particleRadius = (int) value;
                    break;
                case "controlMode":
                    controlMode = (int) value;
                    break;
                case "style":
                    setStyle(value);
                    break;
                case "start":
                    setStart(value);
                    break;
                default:
                    super.onExpressionChange(name, value);
                    break;
            }
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
        // touchOffset is kept relative to the parent group, and startX/startY become the scatter
        // origin for item mode.
        if (parentGroup != null) {
            touchOffsetX = x - parentGroup.xPos.getValue();
            touchOffsetY = y - parentGroup.yPos.getValue();
        } else {
            touchOffsetX = x;
            touchOffsetY = y;
        }
        startX = x;
        startY = y;
        touchX = x;
        touchY = y;
    }

    /**
     * Dragging has no effect; only down and up are handled.
     */
    @Override
    public void onTouchMove(float x, float y) {

    }

    @Override
    public void onTouchUp(float x, float y) {
        // controlMode 1 means only the start expression can trigger the effect, and touches are
        // ignored while it runs.
        if (controlMode != 1 && !animator.isStarted()) {
            doStart();
        }
    }

    @Override
    public boolean parseElement(XmlPullParser xmlPullParser, String endTag) {
        try {
            parseBaseAttributes(xmlPullParser);
            // Each named expression reports its value through onExpressionChange, which stores it.
            new Expression2(engine, "duration",
                    xmlPullParser.getAttributeValue(null, "duration"), 1000.0f, this, false);
            new Expression2(engine, "style",
                    xmlPullParser.getAttributeValue(null, "style"), 1.0f, this, false);
            new Expression2(engine, "shaketime",
                    xmlPullParser.getAttributeValue(null, "shaketime"), 150f, this, false);
            translateXValue = new Expression2(engine, "translateX",
                    xmlPullParser.getAttributeValue(null, "translateX"), 3.0f, this, true);
            translateYValue = new Expression2(engine, "translateY",
                    xmlPullParser.getAttributeValue(null, "translateY"), 4.0f, this, true);

            // Read before setReverse, which sets up the animator's repeat from it.
            reverse = Boolean.parseBoolean(xmlPullParser.getAttributeValue(null, "reverse"));
            setReverse();
            unlock = Boolean.parseBoolean(xmlPullParser.getAttributeValue(null, "unlock"));
            new Expression2(engine, "start",
                    xmlPullParser.getAttributeValue(null, "start"), 0.0f, this, false);
            new Expression2(engine, "controlMode",
                    xmlPullParser.getAttributeValue(null, "controlMode"), 0.0f, this, false);
            // Created before parseSrc because item parsing needs it in recordItemList.
            random = genSecureRandom();
            return parseSrc(xmlPullParser, endTag);
        } catch (Exception e) {
            AbstractLogger.getInstance().w(TAG, e.getMessage());
            return false;
        }
    }

    public void start() {
        // Pauses the parent's animations when this element has none, otherwise its own first
        // animation if it is playing; draw resumes them after a reversed run.
        if (parentGroup != null && animations.isEmpty()) {
            parentGroup.pauseAnimation();
        } else if (animations.size() != 0 && animations.get(0).isPlaying()) {
            pauseAnimation();
        }
        animator.setDuration(duration + shakeTime);

        // The grid is rebuilt before the animator starts, so the first frame sees new particles.
        calculateParticles();
        animator.start();
        // Lets draw tell a finished run from one that never started.
        started = true;
        postInvalidate();
    }
}
