package unnamed;

import android.os.Handler;
import android.os.Message;

// It represents a Handler.Callback bound to a specific receiver type.
public final class HandlerCallbackDispatcher implements Handler.Callback {
    /**
     * type picks which receiver class target is cast to. The constructor takes target before type.
     */
    public final int type;
    public final Object target;

    public HandlerCallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Type 6, AidlServiceConnection's, is the one the tree builds; the other types stand in
        // HandlerCallbackDispatcherOtherCases.
        return AidlServiceConnection.handleMessage((AidlServiceConnection) this.target, message);
    }
}
