/*
 * Runnable that replays a deferred updateView call on a DataModel with the captured view, flag and
 * index, wrapped in NBS instrumentation hooks.
 */
package unnamed;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ViewUpdateTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DataModel model;
    private final View view;
    private final boolean flag;
    private final int index;

    ViewUpdateTask(DataModel model, View view, boolean flag, int index) {
        this.model = model;
        this.view = view;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The arguments are reordered here: index goes first, then view, then flag, unlike the
        // constructor's model, view, flag, index order.
        this.model.updateView(this.index, this.view, this.flag);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
