/*
 * Handles each 16 ms tick of a bounce. Each tick computes the fraction of the distance still left
 * under uniform acceleration and reschedules while that fraction is positive. Once it is not, the
 * handler switches to the animator's decaying velocity and walks the points segment by segment. It
 * clamps at each point and advances segmentIndex until the array ends. Every tick reports distance
 * times the current value, and onBounceEnd fires on the tick that queues no follow-up.
 */
package com.quadetia.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class BounceHandler extends Handler {
    final BounceAnimator animator;
    final float acceleration;
    final  long startBounceTime;
    final float distance;
    final BounceAnimator.BounceListener listener;
    final float initSpeed;
    /**
     * Instrumentation hook; handleMessage wraps its work in pre-run and post-run calls on this
     * instance.
     */
    public transient NBSRunnableInspect nbsHandler;

    BounceHandler(BounceAnimator animator,Looper looper,long startBounceTime,float distance,float initSpeed,float acceleration,BounceAnimator.BounceListener listener){
        super(looper);
        this.nbsHandler=new NBSRunnableInspect();
        this.animator=animator;
        this.startBounceTime=startBounceTime;
        this.distance=distance;
        this.initSpeed=initSpeed;
        this.acceleration=acceleration;
        this.listener=listener;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Elapsed seconds since the start time, so 500 ms gives 0.5.
        float currentTime= ((float) (SystemClock.uptimeMillis()-this.startBounceTime))/1000.0f;
        float initSpeedTime=this.initSpeed*currentTime;
        float accelerationTime=this.acceleration*currentTime*currentTime/2.0f;
        // Fraction left after travelling v*t + a*t²/2. Example: distance 100, speed 200,
        // acceleration -100 at t 0.5 gives (100 - (100 - 12.5)) / 100 = 0.125.
        float currentDataToEnd=(this.distance-(initSpeedTime+accelerationTime))/this.distance;

        // After the overshoot, velocity drops by decay on each tick while decay shrinks by
        // decayStep to a floor of 0.01. From the start values the velocity goes 0, -0.036, then
        // -0.0714, and so on.
        if (currentDataToEnd < 0.0f) {
            this.animator.velocity -= this.animator.decay;
            BounceAnimator bounceAnimator = this.animator;
            bounceAnimator.decay -= bounceAnimator.decayStep;
            BounceAnimator bounceAnimator2 = this.animator;
            if (bounceAnimator2.decay < 0.01f) {
                bounceAnimator2.decay = 0.01f;
            }
            currentDataToEnd = this.animator.velocity;
        }
        if (currentDataToEnd>0){
            sendEmptyMessageDelayed(0, 16L);
        }else {
            // Past the end: move through the bounce points one segment at a time
            if (this.animator.points[this.animator.segmentIndex]>=this.animator.points[this.animator.segmentIndex-1]){
                // Rising segment: the position is the previous point minus the negative velocity
                // minus the offset so far. Reaching the current point clamps the position to it,
                // adds both endpoint magnitudes to accumulatedOffset so the next segment starts
                // from there, and advances segmentIndex. Example: points {0, 0.1} with velocity
                // -0.036 gives 0.036, which is still short of 0.1.
                currentDataToEnd=(this.animator.points[this.animator.segmentIndex-1]-currentDataToEnd)-this.animator.accumulatedOffset;
                if (currentDataToEnd>=this.animator.points[this.animator.segmentIndex]){
                    currentDataToEnd=this.animator.points[this.animator.segmentIndex];
                    this.animator.accumulatedOffset=Math.abs(this.animator.points[this.animator.segmentIndex])+Math.abs(this.animator.points[this.animator.segmentIndex-1])+this.animator.accumulatedOffset;
                    this.animator.segmentIndex++;
                }
                // Ticks stop once segmentIndex reaches the array length. With the default
                // two-point array, the first clamp ends the bounce. Index 1 is always read, so
                // points must hold at least two values.
                if (this.animator.segmentIndex< this.animator.points.length){
                    sendEmptyMessageDelayed(0, 16L);
                }
            }else {
                // Falling segment mirrors the rising one: it adds velocity and offset and clamps
                // once the position is at or below the current point.
                currentDataToEnd=(this.animator.points[this.animator.segmentIndex-1]+currentDataToEnd)+this.animator.accumulatedOffset;
                if (currentDataToEnd<=this.animator.points[this.animator.segmentIndex]){
                    currentDataToEnd=this.animator.points[this.animator.segmentIndex];
                    this.animator.accumulatedOffset=Math.abs(this.animator.points[this.animator.segmentIndex])+Math.abs(this.animator.points[this.animator.segmentIndex-1])+this.animator.accumulatedOffset;
                    BounceAnimator bounceAnimator3=this.animator;
                    bounceAnimator3.segmentIndex++;
                }
                if (this.animator.segmentIndex < this.animator.points.length){
                    sendEmptyMessageDelayed(0, 16L);
                }
            }

        }
        // Reported on every tick, including the final clamped value.
        this.listener.onBounce(this.distance*currentDataToEnd);
        // Checked after any rescheduling, so the end callback fires only on a tick that left
        // nothing queued.
        if (!hasMessages(0)){
            this.listener.onBounceEnd();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
