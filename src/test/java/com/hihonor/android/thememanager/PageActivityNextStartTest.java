package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PageActivityNextStartTest {
    /**
     * A returning user's cold start outside China asks no agreement: while the app-open ad's
     * rules and ad load, the page plays its start animation, and at its end goes on to the ad or, with
     * none, the home screen. The placeholder art is a two-frame GIF that a phone plays once; this host
     * decodes no animation, so the test ends it as the played animation does (the page's own end
     * listener calls the same).
     */
    @Test
    public void returningUsersColdStartGoesHomeAfterTheStartAnimation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.agreeAndFollow();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        try (ActivityController<PageActivity> c = Robolectric.buildActivity(PageActivity.class, main).setup()) {
            ImageView animation = c.get().getBinding().animation;
            for (long end = System.currentTimeMillis() + 12_000; animation.getDrawable() == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertNotNull("the start animation is loaded and played", animation.getDrawable());
            assertNull("no agreement is asked again", TestHost.agreementShown());
            c.get().getModel().onAnimationFinish();
            Intent next = null;
            for (long end = System.currentTimeMillis() + 12_000; next == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            assertEquals(HwThemeManagerActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
