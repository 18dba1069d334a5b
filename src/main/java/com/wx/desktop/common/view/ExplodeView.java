/*
 * Plays a particle burst as an overlay on a parent layout. attach2Window adds a full-size
 * ExplodeView to the parent, the chained setters configure icon, count, points and timing, and
 * explode() builds one Particle per count. Each Particle owns a ValueAnimator that moves it along
 * a curved path from the start point to the end point. All animators start together, and every
 * frame recomputes a particle's position and invalidates the view so onDraw paints the icon at
 * each position. When the whole set ends, CleanupListener removes the view from its parent.
 */
package com.wx.desktop.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.wx.desktop.common.util.RectRandom;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DisplayUtils;

/**
 * 粒子炸开动画视图
 */
public class ExplodeView extends View {
    public static final int DEFAULT_VALUE = 0;
    /**
     * 当抛物线执行动画的时候，最高点相对于起始点的偏移的X,Y值
     */
    private float explodeFactor = 100;
    /**
     * 粒子个数
     */
    private int particleCount = 30;
    /**
     * 起点
     */
    private Point startPoint = new Point(200, 300);
    /**
     * 中止点
     */
    private Point endPoint = new Point(800, 800);
    /**
     * 粒子集合
     */
    private ArrayList<Particle> particles = new ArrayList<>();
    /**
     * icon 的宽高
     */
    private int iconWidth, iconHeight;
    /**
     * 粒子总执行完毕后的动画总时长
     */
    private int duration = 2000;
    /**
     * 粒子到达终点的数量
     */
    private int arrivedCount;
    /**
     * icon 点的bitmap
     */
    private Bitmap icon;
    /**
     * Created once in the constructor and added to every AnimatorSet that explode() starts, so the
     * view leaves its parent when a burst finishes.
     */
    private CleanupListener cleanupListener;
    /**
     * Read only when explode() builds the particles, so a listener set afterwards does not reach
     * particles that are already running.
     */
    private ParticleListener particleListener;

    /**
     * @param activity 需要添加到contentView
     * @return ExplodeView
     */
    @SuppressWarnings("UnusedReturnValue")
    public static ExplodeView attach2Window(Activity activity) {
        // The cast in initView requires an Activity context, which this overload guarantees.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        ExplodeView explodeView = new ExplodeView(activity, rootView);
        // The view covers the whole content area.
        rootView.addView(explodeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explodeView;
    }

    /**
     * @param rootView 需要添加到的父布局
     * @return ExplodeView
     */
    public static ExplodeView attach2Window(ViewGroup rootView) {
        ExplodeView explodeView = new ExplodeView(rootView.getContext(), rootView);
        rootView.addView(explodeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explodeView;
    }


    /**
     * The context must be an Activity because initView casts it. The group is the parent that the
     * view is removed from after the animation.
     */
    public ExplodeView(Context context, ViewGroup group) {
        super(context);
        initView(group);
    }

    private void initView(ViewGroup group) {
        cleanupListener = new CleanupListener(this, (Activity) getContext(), group);
    }

    /**
     * With the default count of 30, particle i gets an offset of 5i px and a delay of 50i ms, so
     * offsets run from 0 to 145 and delays from 0 to 1450. With a duration of 2000, the last
     * particle therefore lasts 550 ms. Since all particles start together, a larger delay means an
     * earlier arrival.
     */
    public void explode() {
        ArrayList<Animator> animators = new ArrayList<>();
        Bitmap bitmap = icon;
        // The icon must be set before explode(). Its size is read here and used to centre each
        // particle when drawing.
        if (bitmap == null) throw new RuntimeException("未指定粒子图片");
        iconWidth = bitmap.getWidth();
        iconHeight = bitmap.getHeight();
        // Resetting the list and the arrival counter keeps the completion check limited to the
        // particles of this run.
        particles.clear();
        arrivedCount = 0;
        int offset = 0, delayed = 0;
        for (int i = 0; i < particleCount; i++) {
            Particle particle = new Particle(startPoint, endPoint, offset, delayed, particleListener);
            offset += 5;
            delayed += 50;
            animators.add(particle.getAnimator());
            particles.add(particle);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The set ends with its longest child, particle 0, which runs the full duration. Only then
        // does cleanupListener remove the view.
        animatorSet.playTogether(animators);
        animatorSet.addListener(cleanupListener);
        animatorSet.start();
    }

    public int getParticleCount() {
        return particleCount;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ArrayList<Particle> particles = this.particles;
        if (particles == null) {
            return;
        }
        // Particles that have not had an animation update yet have no position and draw nothing.
        particles.forEach(particle -> particle.draw(canvas));
    }

    private static class CleanupListener extends AnimatorListenerAdapter {
        private final View view;
        private final Activity activity;
        private final ViewGroup group;


        public CleanupListener(View view, Activity activity, ViewGroup group) {
            this.view = view;
            this.activity = activity;
            this.group = group;
        }

        /**
         * Removes the view from the group it was given, or from the activity's content frame when
         * no group was given.
         */
        public void cleanUp() {
            View view = this.view;
            if (group != null) {
                group.removeView(view);
            } else
                ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(view);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            cleanUp();
        }
    }

    /**
     * Inner class that reads the outer view's explodeFactor, duration, icon and icon size, and
     * calls its invalidate.
     */
    class Particle implements ValueAnimator.AnimatorUpdateListener {
        private final Path path;
        private final PathMeasure pathMeasure;
        private final ValueAnimator animator;
        /**
         * 贝塞尔曲线顶部控制点
         */
        private final Point controlPoint;
        /**
         * 起点
         */
        private Point startPoint;
        /**
         * 终点
         */
        private Point endPoint;
        private final float length;
        private final Paint paint;
        private float[] pos;

        /**
         * @param start    起点
         * @param end      终点
         * @param offset   在终点增加的偏移量
         * @param delayed  从总时长中扣除的时间
         * @param listener 粒子到达点的监听
         */
        public Particle(Point start, Point end, int offset, int delayed, ParticleListener listener) {
            startPoint = start;
            endPoint = end;
            // This target lies offset px short of the end point, on the straight line back toward
            // the start.
            Point mCurrent = getOffsetPoint(start, end, offset);
            path = new Path();

            Rect rect = new Rect();
            // The control point is a random point in a square centred on the start point. The
            // square's half-side is explodeFactor converted from dp to px, which gives a square
            // 200 dp wide by default.
            int factor = DisplayUtils.dp2px(explodeFactor);
            int startX = start.x;
            int startY = start.y;
            rect.set(startX - factor, startY - factor, startX + factor, startY + factor);
            controlPoint = RectRandom.Companion.nextPosition(rect);
            float ctrlX = controlPoint.x;
            float ctrlY = controlPoint.y;

            // The path is a quadratic curve from the start, bent by the control point, to the
            // shortened target, followed by a straight segment to the true end.
            path.moveTo(start.x, start.y);
            path.quadTo(ctrlX, ctrlY, mCurrent.x, mCurrent.y);
            path.lineTo(end.x, end.y);
            pathMeasure = new PathMeasure(path, false);
            length = pathMeasure.getLength();
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);    //实心
            paint.setStrokeWidth(10);   //线条宽度
            paint.setColor(Color.RED);  //线条颜色
            paint.setStrokeCap(Paint.Cap.ROUND);    //线头的样式，样式有ROUND （圆润），其他两种效果自己可以尝试

            animator = ValueAnimator.ofFloat(0, 1);
            // Example: a delay of 1450 with a duration of 2000 gives 550 ms. If the duration is
            // not larger than the delay, 100 ms is used instead.
            int left = duration - delayed;
            animator.setDuration(left <= 0 ? 100 : left).addUpdateListener(this);
            // The fraction is squared, so the particle accelerates: at half time it has covered a
            // quarter of the path length.
            animator.setInterpolator(new SquareInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // This fires once for each particle. onAnimationFinished fires once the
                    // arrivals reach the size of the particle list.
                    if (listener != null) listener.onParticleArrived();
                    ExplodeView explodeView = getExplodeView();
                    explodeView.arrivedCount = explodeView.arrivedCount + 1;
                    if (explodeView.particles.size() == explodeView.arrivedCount) {
                        if (listener != null) {
                            listener.onAnimationFinished();
                        }
                    }
                    ExplodeView.Particle.this.animator.removeListener(this);
                }
            });
        }

        final ExplodeView getExplodeView() {
            return ExplodeView.this;
        }

        /**
         * Moves the end point toward the start by offset px along the line between them. Example:
         * for (200,300) to (800,800) the distance is about 781.02. With offset 5, x moves by
         * 600*5/781.02 ≈ 3.84 and y by 500*5/781.02 ≈ 3.20, which gives about (796.16, 796.80),
         * truncated to (796,796).
         */
        private Point getOffsetPoint(Point start, Point end, int offset) {
            float startX = start.x;
            float startY = start.y;
            float endX = end.x;
            float endY = end.y;
            float offsetPos = offset;
            double distant = Math.sqrt(Math.pow((startX - endX), 2) + Math.pow((startY - endY), 2));
            double dividerX = (endX - startX) * offsetPos / distant;
            double dividerY = (endY - startY) * offsetPos / distant;
            endX = (float) (endX - dividerX);
            endY = (float) (endY - dividerY);
            return new Point((int) endX, (int) endY);
        }

        /**
         * Scales the interpolated fraction (0 to 1) by the path length to get an arc length. The
         * point at that arc length replaces pos through a fresh array.
         */
        public void advance(float distance) {
            //当前在路径上的距离
            float mCurrentPosition = length * distance;
            pos = new float[2];
            float[] tan = new float[2];
            //获取当前位置的坐标以及切线（切线这里没用到）
            pathMeasure.getPosTan(mCurrentPosition, pos, tan);
        }

        public void draw(Canvas canvas) {
            float[] pos = this.pos;
            if (pos == null) return;
            // Subtracting half the icon size, using integer division, centres the bitmap on the
            // path point.
            canvas.drawBitmap(icon, pos[0] - iconWidth / 2, pos[1] - iconHeight / 2, null);
        }


        public ValueAnimator getAnimator() {
            return animator;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            advance(value);
            // This redraws the whole view, so onDraw repaints every particle at its latest
            // position.
            invalidate();
        }

        @Override
        public String toString() {
            return "当前粒子 Particle{" +
                    "mControlPoint=" + controlPoint +
                    ", mPathMeasure=" + pathMeasure +
                    ", mLength=" + length +
                    ", mPaint=" + paint +
                    ", mPath=" + path +
                    ", mStartPoint=" + startPoint +
                    ", mEndPoint=" + endPoint +
                    ", mPos=" + Arrays.toString(pos) +
                    '}';
        }
    }


    public ExplodeView setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public ExplodeView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The value is in dp. It is converted in the Particle constructor, so it only affects bursts
     * started after this call.
     */
    public ExplodeView setExplodeFractor(int fractor) {
        explodeFactor = fractor;
        return this;
    }

    public ExplodeView setParticleCount(int particleCount) {
        this.particleCount = particleCount;
        return this;
    }

    /**
     * The point is kept by reference and read when explode() builds the particles.
     */
    public ExplodeView setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    public ExplodeView setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public ExplodeView setParticleListener(ParticleListener particleListener) {
        this.particleListener = particleListener;
        return this;
    }

    /**
     * Maps a count to a particle count in tiers. For example, 0 or less gives 1, 2 gives 2, 40
     * gives 9, 120 gives 15, and anything above 1000 gives 30.
     */
    public ExplodeView setOriginDiamondCount(int count) {
        if (count <= 1) {
            particleCount = 1;
        } else if (count == 2) {
            particleCount = 2;
        } else if (count <= 5) {
            particleCount = 3;
        } else if (count <= 10) {
            particleCount = 4;
        } else if (count <= 30) {
            particleCount = 6;
        } else if (count <= 50) {
            particleCount = 9;
        } else if (count <= 100) {
            particleCount = 12;
        } else if (count <= 150) {
            particleCount = 15;
        } else if (count <= 300) {
            particleCount = 20;
        } else if (count <= 1000) {
            particleCount = 25;
        } else {
            particleCount = 30;
        }
        return this;
    }

    /**
     * onParticleArrived runs as each particle's animation ends. onAnimationFinished runs after the
     * last of that run's particles arrives.
     */
    public interface ParticleListener {
        void onParticleArrived();

        default void onAnimationFinished() {
        }
    }
}
