package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The double-click guard of the map picker: a repeat tap on one view within 800 ms is ignored. */
@RunWith(RobolectricTestRunner.class)
public class ClickDebouncerTest {
    @Test
    public void repeatTapOnSameViewIsIgnoredButOtherViewsPass() {
        View first = new View(RuntimeEnvironment.getApplication());
        first.setId(1001);
        View second = new View(RuntimeEnvironment.getApplication());
        second.setId(1002);
        assertFalse(ClickDebouncer.isDoubleClick(first));
        assertTrue(ClickDebouncer.isDoubleClick(first));
        assertFalse(ClickDebouncer.isDoubleClick(second));
        // A missing view counts as a repeat, so the click is dropped.
        assertTrue(ClickDebouncer.isDoubleClick((View) null));
    }
}
