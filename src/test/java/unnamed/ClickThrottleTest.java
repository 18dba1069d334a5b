package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The throttles that keep a theme or font apply and a click from running twice in a row. */
public class ClickThrottleTest {
    @Before
    public void reset() {
        ClickThrottle.sLastApplyTimeReset();
        ClickThrottle.sLastClickTimeReset();
    }

    @Test
    public void secondApplyWithinWindowIsRefusedUntilReset() {
        assertTrue(ClickThrottle.canApply());
        assertFalse(ClickThrottle.canApply());
        // A font apply shares the apply window.
        assertFalse(ClickThrottle.canApplyFontClick());
        ClickThrottle.sLastApplyTimeReset();
        assertTrue(ClickThrottle.canApplyFontClick());
        assertFalse(ClickThrottle.canApply());
    }

    @Test
    public void clickWindowIsSeparateFromApplyWindow() {
        assertTrue(ClickThrottle.canClick());
        assertFalse(ClickThrottle.aiCanClick());
        assertTrue(ClickThrottle.canApply());
        // A zero window lets every click through.
        assertTrue(ClickThrottle.canClick(0));
    }
}
