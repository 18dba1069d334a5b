/*
 * Checks that removing an observer from NonStickyLiveData, using the same instance that was passed
 * to observe, detaches it. After that, setValue delivers nothing and no observers remain.
 */
package com.wx.desktop.bathmos.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A removed observer is really detached, although observe registers a wrapper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NonStickyLiveDataTest {
    /**
     * A minimal lifecycle owner that is already RESUMED, so an observer added through observe is
     * active at once and would receive values if it were still attached.
     */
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
    public void removedObserverGetsNoFurtherValues() {
        NonStickyLiveData<String> data = new NonStickyLiveData<>();
        List<String> received = new ArrayList<>();
        // The same instance is passed to both observe and removeObserver, so the data must map it
        // back to whatever entry it registered.
        Observer<String> observer = received::add;
        data.observe(new Owner(), observer);
        data.removeObserver(observer);
        data.setValue("after removal");
        assertEquals(List.of(), received);
        assertFalse(data.hasObservers());
    }
}
