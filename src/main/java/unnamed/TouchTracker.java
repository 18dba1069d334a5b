/*
 * Counts touch actions and measures each gesture's path length in raw screen coordinates. A down
 * resets the distance and records the start points. Each move and the up add the straight-line
 * step from the last raw point.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Tracks touch events and provides statistics.
 */
public final class TouchTracker {
    
    // Touch tracking
    public long downCount = 0;
    public long moveCount = 0;
    public long upCount = 0;
    public long cancelCount = 0;
    
    // Position tracking
    public float downX = 0;
    public float downY = 0;
    public float downRawX = 0;
    public float downRawY = 0;
    public double totalDistance = 0.0;
    
    private double lastRawX = 0;
    private double lastRawY = 0;

    /**
     * Adds the Euclidean step to the event's raw point. For example, last (0,0) and raw (3,4) add
     * 5.0.
     */
    private static double accumulateDistance(MotionEvent event, double lastX, double lastY, double currentDist) {
        double deltaX = event.getRawX() - lastX;
        double deltaY = event.getRawY() - lastY;
        return currentDist + Math.hypot(deltaX, deltaY);
    }

    /**
     * Handle touch event and update statistics.
     */
    final void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ++downCount;
                // The reset makes totalDistance cover only the current gesture.
                totalDistance = 0.0;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Store touch-down coordinates
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Track touch up
                ++upCount;
                totalDistance = accumulateDistance(event, lastRawX, lastRawY, totalDistance);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            // A cancel leaves the distance and the last point untouched.
            case MotionEvent.ACTION_CANCEL:
                // Track cancels
                ++cancelCount;
                break;
            case MotionEvent.ACTION_MOVE:
                // Track moves
                moveCount += event.getHistorySize() + 1; // Plus 1, so current + history
                totalDistance = accumulateDistance(event, lastRawX, lastRawY, totalDistance);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
        }
    }
}
