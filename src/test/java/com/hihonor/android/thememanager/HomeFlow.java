package com.hihonor.android.thememanager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The user's way into the home screen by a link after the first start; they agree where asked. */
final class HomeFlow {
    private HomeFlow() {
    }

    /** Opens a link as another app does and returns the screen that the app starts for it. */
    static Intent openLink(String link) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        try (ActivityController<ThirdApiActivity> c = Robolectric.buildActivity(ThirdApiActivity.class, view).setup()) {
            return follow(c.get());
        }
    }

    private static Intent follow(Activity a) throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 12_000; next == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            next = shadowOf(a).getNextStartedActivity();
            Dialog asked = TestHost.agreementShown();
            if (next == null && asked != null) {
                TestHost.agree(asked);
            }
        }
        assertNotNull("the app hands on", next);
        return next;
    }
}
