/*
 * Runs a timed bounce on the main looper. bounceView resets the per-run state and gives a new
 * BounceHandler the start time. The handler then ticks every 16 ms and reads and mutates velocity,
 * decay, segmentIndex and accumulatedOffset directly. stop and isBounceing act only on the most
 * recently created handler.
 */
package com.quadetia.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class BounceAnimator {
    /**
     * Two-point fallback used when no points are passed and none are kept from an earlier run.
     */
    private static float[] ZERO_POINTS = {0.0f, 0.0f};
    float accumulatedOffset;
    float decay;
    float decayStep;
    private Handler handler;
    float points[];
    int segmentIndex;
    float velocity;

    public interface  BounceListener{
        void onBounce(float f) ;

        void onBounceEnd();
    }

    public void bounceView(float initialSpeed, float acceleration, float distance, BounceListener listener, float[] points){
    // A null argument keeps the previous run's points. Cloning means later edits to the caller's
    // array do not reach a running bounce.
    if (points!=null){
        this.points=points.clone();
    }
        if (this.points==null){
            this.points=ZERO_POINTS;
        }
        this.segmentIndex=1;
        this.accumulatedOffset=0;
        this.velocity=0;
        this.decay=0.036f;
        this.decayStep=6.0E-4f;
        // Removes the old handler's pending tick before the field is replaced, so two handlers
        // never mutate the shared state together.
        stop();
        long now=SystemClock.uptimeMillis();
        BounceHandler bounceHandler=new BounceHandler(this,Looper.getMainLooper(),now,distance,initialSpeed,acceleration,listener);
        this.handler=bounceHandler;
        bounceHandler.sendEmptyMessageDelayed(0, 16L);
    }

    /**
     * Ends a running bounce where it stands (a new touch takes the handle).
     */
    public void stop() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * True only while a tick is queued, and false before the first bounceView.
     */
    public boolean isBounceing() {
        Handler handler = this.handler;
        return handler != null && handler.hasMessages(0);
    }
}
