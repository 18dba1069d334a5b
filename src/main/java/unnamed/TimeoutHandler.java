/*
 * Handler on the manager's worker thread whose delayed messages are request timeouts; when one
 * comes due, the request it carries is answered with code -1 through the manager, with
 * instrumentation calls wrapping each message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class TimeoutHandler extends Handler {
    final QuickGameManager manager;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    TimeoutHandler(QuickGameManager manager, Looper looper) {
        super(looper);
        this.manager = manager;

    }

    /**
     * Messages without a request object are ignored; a timeout cancelled by a reply never arrives,
     * and one for an already answered request finds no callback.
     */
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        Object request = msg.obj;
        if (request instanceof MiniGameRequest) {
            MiniGameRequest miniGameRequest = (MiniGameRequest) request;
            manager.executeCallback(miniGameRequest, -1, null, null);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
