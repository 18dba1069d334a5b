/*
 * Lays out a MateRatioImageView 300 pixels wide with wrap_content height, then checks that
 * onMateRatio resizes it after it has already been laid out.
 */
package com.hihonor.android.magicui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.hihonor.android.thememanager.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MateRatioImageViewTest {
    @Test
    public void newRatioResizesAViewAlreadyLaidOut() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        MateRatioImageView image = new MateRatioImageView(activity);
        root.addView(image, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        TestHost.idle();
        // With no ratio set yet, the 300-pixel width gives a 300-pixel height, a square.
        assertEquals(300, image.getHeight());

        // A ratio of 1.5 at width 300 gives 300 / 1.5 = 200. Idling runs the layout that the new
        // ratio needs.
        image.onMateRatio(1.5f, true);
        TestHost.idle();
        assertEquals(200, image.getHeight());
    }
}
