package com.quadetia.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AbstractLogger;
import unnamed.AnimationController;
import unnamed.LifecycleListener;

/**
 * The root view of a loaded scene. Elements parsed by the engine are added here as child views
 * (a Group or Array adds its child elements), each placed by its own translation. Touches go to
 * the engine's touch targets (engine.updatables): a down picks the enabled targets under the
 * point, which then get the down, move and up; a second down on the same target within 300 ms is
 * a double tap, otherwise an up still over the target is a click.
 */
public class EngineView extends FrameLayout {
    private static final String TAG = "EngineView";
    private static final long DOUBLE_CLICK_TIME = 300L;

    /** Where and when a target was last pressed. */
    public static class ClickInfo {
        public float x;
        public float y;
        public long clickTime;

        public ClickInfo(float x, float y, long clickTime) {
            this.x = x;
            this.y = y;
            this.clickTime = clickTime;
        }
    }

    private final EngineUtil engine;
    /** Targets pressed by the current gesture, with their last press. */
    private final ConcurrentHashMap<Object, ClickInfo> curClickable = new ConcurrentHashMap<>();
    private final ArrayList<Object> doubleClicked = new ArrayList<>();
    private final ArrayList<Object> singleClicked = new ArrayList<>();
    /** The event being handled, for elements that read its pressure. */
    public MotionEvent touchEvent;

    public EngineView(EngineUtil engine) {
        super(engine.context);
        this.engine = engine;
        setClipChildren(false);
    }

    /**
     * Adds a parsed element: a view directly, a Group or Array through its child elements.
     */
    public void addElementView(Object element) {
        if (element instanceof View) {
            addViewInMainThread((View) element);
        } else if (element instanceof GroupElementView) {
            for (AnimationController child : ((GroupElementView) element).getChild()) {
                addElementView(child);
            }
        } else if (element instanceof ArrayElementView) {
            for (AnimationController child : ((ArrayElementView) element).getChilds()) {
                addElementView(child);
            }
        }
    }

    /**
     * Adds the view on the main thread (posting when called from the parsing thread). Element
     * views size themselves; other views fill the scene.
     */
    public void addViewInMainThread(final View view) {
        if (view == null) {
            return;
        }
        Runnable add = new Runnable() {
            @Override
            public void run() {
                if (view.getParent() != null) {
                    return;
                }
                if (view.getLayoutParams() == null) {
                    int size = view instanceof ElementView ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : ViewGroup.LayoutParams.MATCH_PARENT;
                    addView(view, new FrameLayout.LayoutParams(size, size));
                } else {
                    addView(view);
                }
            }
        };
        engine.postMain(add);
    }

    public ConcurrentHashMap<Object, ClickInfo> getCurClickable() {
        return curClickable;
    }

    public ArrayList<Object> getDoubleClicked() {
        return doubleClicked;
    }

    public ArrayList<Object> getSingleClicked() {
        return singleClicked;
    }

    /**
     * The press record for a new down at (x, y); last is the target's previous press, if any.
     */
    public ClickInfo getClickInfo(ClickInfo last, float x, float y, long time) {
        if (last == null) {
            return new ClickInfo(x, y, time);
        }
        last.x = x;
        last.y = y;
        last.clickTime = time;
        return last;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchEvent = event;
        try {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (Object target : curClickable.keySet()) {
                        ((LifecycleListener) target).onTouchMove(x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    for (Object target : curClickable.keySet()) {
                        LifecycleListener listener = (LifecycleListener) target;
                        listener.onTouchUp(x, y);
                        if (singleClicked.contains(target) && listener.isTouched(x, y)) {
                            listener.onClick();
                        }
                    }
                    singleClicked.clear();
                    doubleClicked.clear();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    for (Object target : curClickable.keySet()) {
                        ((LifecycleListener) target).onTouchCancel(x, y);
                    }
                    singleClicked.clear();
                    doubleClicked.clear();
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "onTouchEvent error: " + AbstractLogger.printException(e));
        }
        return true;
    }

    private void onDown(float x, float y) {
        long now = SystemClock.uptimeMillis();
        singleClicked.clear();
        doubleClicked.clear();
        for (Object target : new ArrayList<Object>(engine.updatables)) {
            LifecycleListener listener = (LifecycleListener) target;
            if (listener.isDisable() || !listener.isTouched(x, y)) {
                curClickable.remove(target);
                continue;
            }
            ClickInfo last = curClickable.get(target);
            if (last != null && now - last.clickTime <= DOUBLE_CLICK_TIME) {
                doubleClicked.add(target);
            } else {
                singleClicked.add(target);
            }
            curClickable.put(target, getClickInfo(last, x, y, now));
        }
        for (Object target : curClickable.keySet()) {
            LifecycleListener listener = (LifecycleListener) target;
            if (doubleClicked.contains(target)) {
                listener.onDoubleDown();
            }
            listener.onTouchDown(x, y);
        }
    }
}
