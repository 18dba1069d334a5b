/*
 * Runnable that, when run, passes its stored view to the host's handleView, with NBS
 * instrumentation calls just before and after.
 */
package unnamed;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class ViewPostRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final View view;
    final JsBridge2 host;

    ViewPostRunnable(JsBridge2 host, View view) {
        this.view = view;
        // A null host fails here at construction rather than later inside run; the view itself is
        // not checked.
        Objects.requireNonNull(host);
        this.host = host;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.host.handleView(this.view);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
