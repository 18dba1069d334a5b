/*
 * Sends handled and processed events through ListenerSet2's dispatch, casting each listener it is
 * given to GivenListener.
 */
package unnamed;

import java.util.Set;

public final class GivenEventDispatcher extends ListenerSet2 {
    public GivenEventDispatcher(Set set) {
        super(set);
    }

    public final void notifyHandled() {
        dispatch(listener -> ((GivenListener) listener).onHandled());
    }

    public final void notifyProcessed() {
        dispatch(listener -> ((GivenListener) listener).onProcessed());
    }
}
