/*
 * Runs the delayed check that DeeplinkClickEvent posts on the main looper after starting a
 * deeplink. It reads the owner's pause and resume timestamps and logs how many whole seconds have
 * passed since each. It notes a pause of five seconds or more, then clears both timestamps so the
 * next check starts from zero.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class CheckDeeplinkHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final DeeplinkClickEvent owner;

    public CheckDeeplinkHandler(DeeplinkClickEvent event, Looper looper) {
        super(looper);
        this.owner = event;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        // Only messages whose what equals the owner's checkWhat (the owner's hashCode) are
        // handled. Any other message, or a missing stored item, is only logged.
        if (msg.what != owner.getCheckWhat()) {
            AppLog.w("BaseClickEvent", "msg what is not CHECK_DEEP_LINK_WHAT.");
        } else if (owner.getBaseGW() == null) {
            AppLog.w("BaseClickEvent", "handle check deeplink result, but base ad is null.");
        } else {
            long currentTime = System.currentTimeMillis();
            // Elapsed time is measured up to now and rounded up to whole seconds, and a stamp of
            // zero or less yields 0. For example, a pause 4200 ms ago gives ceil(4.2) = 5.
            long pause2Resume = owner.getPauseTime() <= 0L ? 0L : (long)Math.ceil((currentTime - owner.getPauseTime()) * 1.0F / 1000.0F);
            long resume2Now = owner.getResumeTime() <= 0L ? 0L : (long)Math.ceil((currentTime - owner.getResumeTime()) * 1.0F / 1000.0F);
            AppLog.i("BaseClickEvent", "pauseTime:%s, resumeTime:%s, pauseMillis:%s, resumeMillis:%s, pause差值：%s",
                    pause2Resume,
                    resume2Now,
                    owner.getPauseTime(),
                    owner.getResumeTime(),
                    currentTime - owner.getPauseTime());
            // With the example above, 5 seconds reaches this threshold and is logged. 4100 ms
            // would round up to 5 as well.
            if (pause2Resume >= 5L) {
                AppLog.i("BaseClickEvent", "ad pause more than or equals 5s.");
            }

            // Timestamps are reset only on this branch, so a later check reports 0 seconds unless
            // the setters are called again.
            owner.setPauseTime(0L);
            owner.setResumeTime(0L);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
