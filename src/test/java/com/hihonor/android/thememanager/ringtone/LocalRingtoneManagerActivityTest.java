package com.hihonor.android.thememanager.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * JOBS 18: the ringtone picker as the system's sound settings open it (RINGTONE_SETTING_PICKER with
 * the phone's current ringtone): the user picks silent and goes back, and the picker hands the
 * choice back to Settings, which sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRingtoneManagerActivityTest {
    private static boolean agreed;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.systemServices();
        themeserver.ThemeServer.start(app);
        // the app keeps the agreement in statics that outlive Robolectric's reset between tests
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
    }

    @Test
    public void settingsGetSilentWhenTheUserPicksIt() throws Exception {
        Intent intent = new Intent("com.hihonor.android.thememanager.RINGTONE_SETTING_PICKER")
            .setPackage(RuntimeEnvironment.getApplication().getPackageName())
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse("content://media/internal/audio/media/7"));
        assertEquals(LocalRingtoneManagerActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
            .resolveActivity(intent, 0).activityInfo.name);
        LocalRingtoneManagerActivity page = Robolectric.buildActivity(LocalRingtoneManagerActivity.class, intent)
            .setup().get();
        TestHost.idle();
        assertEquals(page.getString(R.string.lr_ringtone), page.getActionBar().getTitle().toString());

        page.findViewById(R.id.local_ring_record_row).performClick();
        TestHost.idle();
        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        for (int i = 0; i < 5 && !page.isFinishing(); i++) {
            TestHost.idle();
        }
        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().hasExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
        assertNull("silent", shadow.getResultIntent().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
    }
}
