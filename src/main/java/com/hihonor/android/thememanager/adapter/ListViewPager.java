/*
 * Auto-scrolling ViewPager that advances pages on a timer, can wrap around at the ends, and
 * decides with its parent who owns each touch. startAutoScroll schedules message 0 on
 * ScrollHandler. Each handled message applies the auto-scroll duration factor, calls scrollOnce,
 * restores the swipe factor and schedules the next step, so a running cycle keeps rescheduling
 * itself until stopAutoScroll removes the message. At construction, reflection swaps ViewPager's
 * scroller for DurationScroller and clears a hidden delegate field. Touches pause auto-scroll
 * while a finger is down, edge drags follow slideBorderMode, and a gesture detector claims mostly
 * horizontal drags.
 */
package com.hihonor.android.thememanager.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import unnamed.LogUtil2;

public class ListViewPager extends ViewPager {
    /**
     * Milliseconds between auto-scroll steps, added to the last scroll's duration when scheduling.
     */
    public static final int DEFAULT_INTERVAL = 5000;
    public static final int DOUBLE_DISTANCEX = 2;
    /**
     * Values for direction: scrollOnce moves backward only for LEFT, and any other value moves
     * forward.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SCROLL_WHAT = 0;
    /**
     * CYCLE jumps to the far end when dragging past an edge page; TO_PARENT lets the parent
     * intercept there; NONE does neither.
     */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
    private boolean autoScrolling;
    private double autoScrollDurationFactor;
    private boolean borderAnimation;
    private float downTouchX;
    private int direction;
    private GestureDetector gestureDetector;
    private long interval;
    private float lastTouchX;
    /**
     * When true, the pager ignores touches entirely and the no-argument startAutoScroll does
     * nothing.
     */
    private boolean locked;
    private Handler scrollHandler;
    private DurationScroller scroller;
    private boolean stopScrollWhenTouch;
    private int slideBorderMode = 0;
    private boolean cycle = true;
    private double swipeScrollDurationFactor = 1.0d;
    /**
     * Set only when a down stopped a running auto-scroll, so only that case resumes on up or
     * cancel.
     */
    private boolean scrollPausedByTouch = false;

    @NBSInstrumented
    private static class ScrollHandler extends Handler {
        /**
         * Weak so that pending delayed messages do not keep a detached pager alive.
         */
        private final WeakReference<ListViewPager> mListViewPager;
        public transient NBSRunnableInspect nbsHandler;

        ScrollHandler(ListViewPager listViewPager) {
            this.nbsHandler = new NBSRunnableInspect();
            this.mListViewPager = new WeakReference<>(listViewPager);
        }

        public void handleMessage(Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(message);
            // Message 0 is SCROLL_WHAT, the only message this handler acts on.
            if (message.what == 0) {
                ListViewPager listViewPager = this.mListViewPager.get();
                if (listViewPager != null) {
                    // The auto factor is in force only while scrollOnce starts its scroll.
                    // Restoring the swipe factor afterwards keeps user swipes at their own speed.
                    ListViewPager.readScroller(listViewPager).setScrollDurationFactor(ListViewPager.readAutoScrollDurationFactor(listViewPager));
                    listViewPager.scrollOnce();
                    ListViewPager.readScroller(listViewPager).setScrollDurationFactor(ListViewPager.readSwipeScrollDurationFactor(listViewPager));
                    // The next delay is the interval plus the duration of the scroll just started,
                    // e.g. 5000 + 600 = 5600 ms, so the pause counts from the scroll's end.
                    ListViewPager.sendScrollMessageFor(listViewPager, ListViewPager.readInterval(listViewPager) + ListViewPager.readScroller(listViewPager).getDuration());
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public static class DurationScroller extends Scroller {
        private double durationFactor = 1.0d;

        public DurationScroller(Context context) {
            super(context);
        }

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setScrollDurationFactor(double d) {
            this.durationFactor = d;
        }

        @Override // android.widget.Scroller
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll's duration is scaled, e.g. 250 ms with factor 2.0 becomes 500 ms; the
            // int cast truncates fractions.
            super.startScroll(startX, startY, dx, dy, (int) (((double) duration) * this.durationFactor));
        }
    }

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private SwipeGestureListener() {
        }

        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            // Counts as a horizontal drag when vertical movement is under twice the horizontal,
            // e.g. dx 10 and dy 15 gives 15 < 20, true.
            return ((double) Math.abs(distanceY)) < ((double) Math.abs(distanceX)) * 2.0d;
        }
    }

    public ListViewPager(Context context) {
        super(context);
        init();
        this.gestureDetector = new GestureDetector(new SwipeGestureListener());
    }

    public ListViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
        this.gestureDetector = new GestureDetector(new SwipeGestureListener());
    }

    /**
     * Static accessors that let ScrollHandler read the pager's private state.
     */
    static double readAutoScrollDurationFactor(ListViewPager listViewPager) {
        return listViewPager.autoScrollDurationFactor;
    }

    static long readInterval(ListViewPager listViewPager) {
        return listViewPager.interval;
    }

    static DurationScroller readScroller(ListViewPager listViewPager) {
        return listViewPager.scroller;
    }

    static double readSwipeScrollDurationFactor(ListViewPager listViewPager) {
        return listViewPager.swipeScrollDurationFactor;
    }

    static void sendScrollMessageFor(ListViewPager listViewPager, long delayMillis) {
        listViewPager.sendScrollMessage(delayMillis);
    }

    private void init() {
        this.interval = 5000;
        this.direction = 1;
        this.cycle = true;
        this.stopScrollWhenTouch = true;
        this.slideBorderMode = 0;
        this.borderAnimation = true;
        this.autoScrollDurationFactor = 1.0d;
        this.swipeScrollDurationFactor = 1.0d;
        this.autoScrolling = false;
        this.scrollPausedByTouch = false;
        this.lastTouchX = 0.0f;
        this.downTouchX = 0.0f;
        this.scroller = null;
        this.locked = false;
        this.scrollHandler = new ScrollHandler(this);
        setViewPagerScroller();
        setTabMoveDisable();
    }

    /**
     * In CYCLE mode, an edge drag jumps to the mirrored page: with 5 pages, page 0 goes to 4 and
     * page 4 goes to 0.
     */
    private void isInterceptTouchEvent(MotionEvent motionEvent, int count, int currentItem) {
        if (this.slideBorderMode == 2) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return;
        }
        if (count > 1) {
            setCurrentItem((count - currentItem) - 1, this.borderAnimation);
        }
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void sendScrollMessage(long delayMillis) {
        // Removing first keeps at most one step pending, so repeated start calls do not stack
        // timers.
        this.scrollHandler.removeMessages(0);
        this.scrollHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    // Clears the platform's hidden ViewPager delegate field through reflection.
    private void setTabMoveDisable() {
        try {
            Field declaredField = ViewPager.class.getDeclaredField("mHwViewPager");
            declaredField.setAccessible(true);
            declaredField.set(this, null);
        } catch (NoSuchFieldException e) {
            LogUtil2.error("ListViewPager", "setTabMoveDisable NoSuchFieldException:" + LogUtil2.printException(e));
        } catch (IllegalArgumentException e2) {
            LogUtil2.error("ListViewPager", "setTabMoveDisable IllegalArgumentException:" + LogUtil2.printException(e2));
        } catch (IllegalAccessException e3) {
            LogUtil2.error("ListViewPager", "setTabMoveDisable IllegalAccessException:" + LogUtil2.printException(e3));
        } catch (Exception unused) {
            LogUtil2.error("ListViewPager", "setTabMoveDisable Exception");
        }
    }

    // Replaces ViewPager's scroller with one whose duration can be scaled.
    private void setViewPagerScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Reads the static interpolator with a null receiver; reusing it means only the
            // duration differs from a stock ViewPager.
            Object interpolator = interpolatorField.get(null);
            if (interpolator instanceof Interpolator) {
                this.scroller = new DurationScroller(getContext(), (Interpolator) interpolator);
            }
            scrollerField.set(this, this.scroller);
        } catch (NoSuchFieldException unused) {
            LogUtil2.error("ListViewPager", "ListViewPager NoSuchFieldException mScroller sInterpolator");
        } catch (Exception unused2) {
            LogUtil2.error("ListViewPager", "ListViewPager Exception mScroller sInterpolator ");
        }
    }

    public boolean dispatchTouchEvent(@NonNull MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (this.stopScrollWhenTouch) {
            // A down during auto-scroll pauses it, and a later up or cancel resumes
            // it. Only the first down is checked while auto-scroll is active.
            if (actionMasked != MotionEvent.ACTION_DOWN || !this.autoScrolling) {
                if ((actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) && this.scrollPausedByTouch) {
                    this.scrollPausedByTouch = false;
                    startAutoScroll();
                } else {
                    LogUtil2.info("ListViewPager", "exception MotionEvent in dispatchTouchEvent");
                }
            } else {
                stopAutoScroll();
                this.scrollPausedByTouch = true;
            }
        }
        int borderMode = this.slideBorderMode;
        // lastTouchX follows every event while downTouchX is fixed at the down, so their order
        // gives the drag direction.
        if (borderMode == 2 || borderMode == 1) {
            this.lastTouchX = motionEvent.getX();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.downTouchX = this.lastTouchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int count = 0;
            if (adapter != null) {
                count = adapter.getCount();
            }
            // Edge drag: rightward on the first page or leftward on the last, e.g. down at x 100
            // now at 180 on page 0.
            if ((currentItem == 0 && this.downTouchX < this.lastTouchX) || (currentItem == count - 1 && this.downTouchX > this.lastTouchX)) {
                isInterceptTouchEvent(motionEvent, count, currentItem);
                return super.dispatchTouchEvent(motionEvent);
            }
        }
        // Away from the edges the pager keeps the touch and the parent may not intercept it.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getDirection() {
        // Any value other than LEFT reports as RIGHT.
        return this.direction == 0 ? 0 : 1;
    }

    public long getInterval() {
        return this.interval;
    }

    public int getSlideBorderMode() {
        return this.slideBorderMode;
    }

    public boolean isBorderAnimation() {
        return this.borderAnimation;
    }

    public boolean isCycle() {
        return this.cycle;
    }

    public boolean isStopScrollWhenTouch() {
        return this.stopScrollWhenTouch;
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.locked) {
            return false;
        }
        // Mostly horizontal drags are claimed from the parent; others are released so a vertical
        // scroller can take them.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.locked) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        boolean scrollBackward = true;
        if (adapter != null) {
            int count = adapter.getCount();
            // With one page or none there is nowhere to go, so nothing happens.
            if (count > 1) {
                if (this.direction != 0) {
                    scrollBackward = false;
                }
                if (scrollBackward) {
                    currentItem--;
                } else {
                    currentItem++;
                }
                // Without cycle, stepping past either end leaves the current page unchanged.
                if (currentItem < 0) {
                    if (this.cycle) {
                        setCurrentItem(count - 1, this.borderAnimation);
                    }
                } else if (currentItem == count) {
                    if (this.cycle) {
                        setCurrentItem(0, this.borderAnimation);
                    }
                } else {
                    // Interior steps always animate; borderAnimation governs only wrap-around
                    // jumps.
                    setCurrentItem(currentItem, true);
                }
            }
        }
    }

    public void setAutoScrollDurationFactor(double d) {
        this.autoScrollDurationFactor = d;
    }

    public void setBorderAnimation(boolean animate) {
        this.borderAnimation = animate;
    }

    public void setCycle(boolean cycling) {
        this.cycle = cycling;
    }

    public void setDirection(int scrollDirection) {
        this.direction = scrollDirection;
    }

    public void setInterval(long intervalMillis) {
        this.interval = intervalMillis;
    }

    public void setLocked(boolean lock) {
        this.locked = lock;
    }

    /**
     * Routes touches on the parent view into this pager's own dispatch, so they get the same pause
     * and edge handling.
     */
    public void setParentTouch() {
        View view;
        if (getParent() instanceof View) {
            view = (View) getParent();
        } else {
            view = null;
        }
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return ListViewPager.this.dispatchTouchEvent(motionEvent);
                }
            });
        }
    }

    public void setSlideBorderMode(int mode) {
        this.slideBorderMode = mode;
    }

    public void setStopScrollWhenTouch(boolean stop) {
        this.stopScrollWhenTouch = stop;
    }

    public void setSwipeScrollDurationFactor(double d) {
        this.swipeScrollDurationFactor = d;
    }

    public void startAutoScroll(int delayMillis) {
        // Unlike the no-argument overload, this ignores locked and waits exactly delayMillis ms
        // before the first step.
        this.autoScrolling = true;
        sendScrollMessage((long) delayMillis);
    }

    public void stopAutoScroll() {
        this.autoScrolling = false;
        // Clearing the pause flag prevents a later up or cancel from restarting a scroll that was
        // stopped deliberately.
        this.scrollPausedByTouch = false;
        this.scrollHandler.removeMessages(0);
    }

    public void startAutoScroll() {
        if (!this.locked) {
            this.autoScrolling = true;
            // Delay is interval + duration / autoFactor * swipeFactor, e.g. 5000 + 600 / 1.0 * 1.0
            // = 5600 ms.
            sendScrollMessage((long) (((double) this.interval) + ((((double) this.scroller.getDuration()) / this.autoScrollDurationFactor) * this.swipeScrollDurationFactor)));
        }
    }
}
