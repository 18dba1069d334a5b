/*
 * Handler on the looper it is given; init passes the main looper, so callback() runs user
 * callbacks on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class MainThreadHandler extends Handler {
    final QuickGameManager manager;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    MainThreadHandler(QuickGameManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

}
