/*
 * Keeps a host in immersive mode: a listener on the window's decor view reacts to each system UI
 * visibility change. It posts a task to the host's handler, and that task turns immersive mode
 * back on. If setup fails, a message is logged and the host runs without the listener.
 */
package unnamed;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class ImmersiveModeHelper {
    public void createListener(final ActivityHost activityHost) {
        try {
            // No window means there is nothing to attach to, so the method returns without
            // logging.
            if (activityHost.getApplicationWindow() == null) {
                return;
            }

            activityHost.getApplicationWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new SystemUiVisibilityListener(activityHost));

        } catch (Throwable t) {
            activityHost.log("AndroidApplication", "Can't create OnSystemUiVisibilityChangeListener, unable to use " +
                    "immersive mode. " + t.getMessage());
        }
    }

    static final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener{

        final ActivityHost host;

        SystemUiVisibilityListener(ActivityHost activityHost) {
            host = activityHost;
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // The listener does no work itself. Re-enabling happens later on the host's handler,
            // once per visibility change.
            host.getHandler().post(new ImmersiveModeRunnable(this));
        }

        @NBSInstrumented
        class ImmersiveModeRunnable implements Runnable {

            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
            final SystemUiVisibilityListener listener;

            ImmersiveModeRunnable(SystemUiVisibilityListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // The pre and suf instrumentation calls bracket the single call that re-enables
                // immersive mode.
                NBSRunnableInstrumentation.preRunMethod(this);
                listener.host.useImmersiveMode(true);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }
}
