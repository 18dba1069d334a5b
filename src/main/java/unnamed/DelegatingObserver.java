package unnamed;

import androidx.lifecycle.Observer;

/** Observer that hands each value on to the target its id names (1: a SingleLiveEvent's wrapped observer). */
public final class DelegatingObserver implements Observer<Object> {
    private final int id;
    private final Object owner;
    private final Object target;

    public DelegatingObserver(int id, Object owner, Object target) {
        this.id = id;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (id == 1) {
            SingleLiveEvent.invokeObserver((SingleLiveEvent) owner, (Observer) target, value);
        }
    }
}
