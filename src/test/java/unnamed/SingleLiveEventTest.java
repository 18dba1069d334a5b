package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The view models' one-shot events: each value set reaches one observer once, never a late one. */
@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {
    private static final class Owner implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void eachValueIsDeliveredOnceToOneObserver() {
        SingleLiveEvent<Integer> event = new SingleLiveEvent<>();
        List<Integer> first = new ArrayList<>();
        List<Integer> second = new ArrayList<>();
        event.observe(new Owner(), first::add);
        event.setValue(7);
        // An observer added after the value was consumed does not get it replayed.
        event.observe(new Owner(), second::add);
        event.setValue(8);
        List<Integer> all = new ArrayList<>(first);
        all.addAll(second);
        assertEquals(List.of(7, 8), all);
    }
}
