/*
 * Checks that setting a red-dot count on an item of WebPlusActionMenuView puts that count at the
 * end of the item's content description.
 */
package com.wx.desktop.web.widget;

import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPlusActionMenuViewTest {
    @Test
    public void redDotCountIsInTheItemDescription() {
        WebPlusActionMenuView view = new WebPlusActionMenuView(RuntimeEnvironment.getApplication());
        MenuItem item = view.getMenu().add(0, 1, 0, "Share");

        // Item id 1 is the id given to add above; the count 2 is what the description must end
        // with.
        view.setRedDot(1, 2);

        assertTrue(item.getContentDescription().toString().endsWith("2"));
    }
}
