/*
 * Records each name and info event by adding an AppEventForwarder to itself, one caller at a time.
 */
package unnamed;

import java.util.Set;

public final class ObservableEventSet extends ListenerSet2 implements EventListener5 {
    public ObservableEventSet(Set set) {
        super(set);
    }

    @Override
    public final synchronized void onEvent(String name, String info) {
        add(new AppEventForwarder(name, info));
    }
}
