/*
 * Implements run() by giving ListenerSet2.notifyListeners a callback that casts each listener to
 * Runnable2 and runs it.
 */
package unnamed;

import java.util.Set;

public final class ForwardingListener2 extends ListenerSet2 implements Runnable2 {

    @Override
    public final void run() {
        notifyListeners(listener -> ((Runnable2) listener).run());
    }

    public ForwardingListener2(Set set) {
        super(set);
    }
}
