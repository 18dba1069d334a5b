/*
 * Drives the home activity after the agreement flow and checks the bottom bar's red point. It
 * polls until the bar has four tabs and the third shows a visible point, then checks that tab's
 * text and that the other three show none. It then touches inside the point's box and polls until
 * the point is GONE. MMKV is initialized before the server and the activity start.
 */
package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HwThemeManagerTabRedPointTest {
    /**
     * Home tabs: the theme server's bottom tab config gives the tabs and puts a red point on
     * the ranking tab (its period, redDotDisplayRecurrence); no other tab has one, and a touch on the
     * tab clears it.
     */
    @Test
    public void theServersTabConfigPutsARedPointOnItsTabUntilTouched() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication()); // the app's start (SdkInitializer) does it: the points' counts
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        Intent next = TestHost.agreeAndFollow();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            ViewGroup bar = c.get().findViewById(R.id.navigation);
            View dot = null;
            // Polls for up to 12 seconds of real time, idling the host each pass so posted work
            // runs, and stops as soon as a point is found.
            for (long end = System.currentTimeMillis() + 12_000; dot == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                // Only once the bar holds its four tabs is index 2 read; before that the point
                // stays null and polling goes on.
                dot = bar.getChildCount() == 4 ? shownPoint(bar.getChildAt(2)) : null;
            }
            assertNotNull("the ranking tab shows a red point", dot);
            assertEquals(c.get().getString(R.string.main_tab_ranking), String.join("", ViewText.of(bar.getChildAt(2))));
            for (int i : new int[] {0, 1, 3}) {
                assertNull("no point on tab " + i, shownPoint(bar.getChildAt(i)));
            }

            ViewGroup box = (ViewGroup) dot.getParent();
            // A lone ACTION_DOWN at (1, 1), with no ACTION_UP, goes to the last child of the box
            // that holds the point, not to the point itself.
            box.getChildAt(box.getChildCount() - 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
            // The same bounded poll on visibility; the assertion after it tells a timeout from a
            // cleared point.
            for (long end = System.currentTimeMillis() + 12_000; dot.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertEquals("touched, the point goes", View.GONE, dot.getVisibility());
        }
    }

    /**
     * A point that is missing, INVISIBLE or GONE counts as absent (null); the id comes from the
     * support library's R, not the app's.
     */
    private static View shownPoint(View tab) {
        View dot = tab.findViewById(com.hihonor.android.support.R.id.redPointView);
        return dot != null && dot.getVisibility() == View.VISIBLE ? dot : null;
    }
}
