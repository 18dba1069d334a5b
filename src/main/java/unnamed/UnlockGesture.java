/*
 * Handles touch-up for an unlock gesture. When state equals 2 on release, it fires the unlock
 * trigger, unlocks through the platform and, 100 ms later, bounces the view. In any other state,
 * it vibrates briefly and bounces back from the current position.
 */
package unnamed;

import android.content.Intent;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quadetia.command.Trigger;
import com.quadetia.engine.EngineUtil;

public class UnlockGesture extends BaseGesture {
    public static final String TAG = "Unlocker";

    public UnlockGesture(EngineUtil engineUtil) {
        super(engineUtil);
    }

    @Override
    public void onTouchUp(float x, float y) {
        int i = this.state;
        final EngineUtil engineUtil = this.engine;
        if (i == 2) {
            Trigger trigger = this.unlockTrigger;
            if (trigger != null) {
                trigger.onTrigger();
            }
            Intent intent = this.unlockIntent;
            // With an intent set, unlocking also launches that activity; without one, the engine
            // is paused first and then a plain unlock follows.
            if (intent != null) {
                engineUtil.platform.unlockWithStartActivity(intent);
            } else {
                engineUtil.onPause();
                engineUtil.platform.unlock();
            }
            // The bounce toward -1.0, 0.0 runs 100 ms later on the handler and uses the same
            // listener as the other path.
            handler.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    UnlockGesture unlockGesture = UnlockGesture.this;
                    unlockGesture.bounceAnimator.bounce(-1.0f, 0.0f, unlockGesture, unlockGesture.bounceListener);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 100L);
            // Returning here skips the vibrate-and-bounce path used for every other state.
            return;
        }
        // A 50 ms vibration, followed by a bounce that starts from the current x and y values.
        engineUtil.vibrate(50L);
        this.bounceAnimator.bounce(this.positionX.getValue(), this.positionY.getValue(), this, bounceListener);
    }
}
