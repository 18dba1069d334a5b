/*
 * Opens LocalRingtoneManagerActivity through the RINGTONE_SETTING_PICKER action and checks what it
 * returns after a back key. Picking silent must return RESULT_OK with a picked-URI extra that is
 * present but null. Picking a listed ringtone must return that ringtone's MediaStore URI. Before
 * each test, setUp prepares storage, Wi-Fi, system services and the local theme server, while the
 * agreement step runs only once per JVM. The second test first inserts two ringtones into the
 * internal audio table, so the list has known rows.
 */
package com.hihonor.android.thememanager.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.CheckedTextView;
import android.widget.ListView;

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
 * The ringtone picker as the system's sound settings open it (RINGTONE_SETTING_PICKER with
 * the phone's current ringtone): the user picks silent and goes back, and the picker hands the
 * choice back to Settings, which sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRingtoneManagerActivityTest {
    /**
     * Static so that it outlives each test instance within the JVM. It limits agreeAndFollow to a
     * single run.
     */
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
        // Confirms that the package-scoped action resolves to this activity, so the test launches
        // the same screen the action reaches.
        assertEquals(LocalRingtoneManagerActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
            .resolveActivity(intent, 0).activityInfo.name);
        LocalRingtoneManagerActivity page = Robolectric.buildActivity(LocalRingtoneManagerActivity.class, intent)
            .setup().get();
        TestHost.idle();
        // With TYPE_RINGTONE in the intent, the action bar title must be the lr_ringtone string.
        assertEquals(page.getString(R.string.lr_ringtone), page.getActionBar().getTitle().toString());

        // Clicking this row is the silent choice, as the null picked URI asserted below shows.
        page.findViewById(R.id.local_ring_record_row).performClick();
        TestHost.idle();
        // The choice is handed back on the back key, not on the tap. onKeyUp is called directly
        // rather than dispatched through the window.
        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The finish can arrive after queued work, so the loop idles for up to 12 seconds until
        // isFinishing turns true.
        for (long end = System.currentTimeMillis() + 12_000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // hasExtra tells "silent" (extra present, value null) apart from no answer at all (extra
        // missing). getParcelableExtra alone returns null in both cases.
        assertTrue(shadow.getResultIntent().hasExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
        assertNull("silent", shadow.getResultIntent().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
    }

    /** The phone's own ringtones, as the media scanner files them (internal volume, is_ringtone). */
    private static Uri systemRing(String title) {
        // Marks the row as an internal-volume ringtone through RELATIVE_PATH and IS_RINGTONE=1.
        // insert returns the new row's URI, and the final assertion compares against that URI.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".ogg");
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.MIME_TYPE, "audio/ogg");
        v.put(MediaStore.Audio.Media.RELATIVE_PATH, "Ringtones/");
        v.put(MediaStore.Audio.Media.IS_RINGTONE, 1);
        v.put(MediaStore.Audio.Media.VOLUME_NAME, MediaStore.VOLUME_INTERNAL);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, v);
    }

    @Test
    public void settingsGetTheRingtoneTheUserPicks() throws Exception {
        Uri chime = systemRing("Chime");
        // Breeze is passed in as the existing choice, so picking Chime is a real change away from
        // the preselected entry.
        Uri breeze = systemRing("Breeze");
        Intent intent = new Intent("com.hihonor.android.thememanager.RINGTONE_SETTING_PICKER")
            .setPackage(RuntimeEnvironment.getApplication().getPackageName())
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, breeze);
        LocalRingtoneManagerActivity page = Robolectric.buildActivity(LocalRingtoneManagerActivity.class, intent)
            .setup().get();
        TestHost.idle();
        ListView list = page.findViewById(R.id.listView6);
        // populateItems makes the ListView build its adapter rows, so getChildAt works without a
        // real layout pass.
        shadowOf(list).populateItems();
        // the list holds the phone's ringtones, by title
        assertEquals(2, list.getChildCount());
        // Checks every row's title and keeps the last match. The index stays -1 if Chime is not
        // listed.
        int chimeRow = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckedTextView title = list.getChildAt(i).findViewById(R.id.titleView);
            chimeRow = "Chime".contentEquals(title.getText()) ? i : chimeRow;
        }
        shadowOf(list).performItemClick(chimeRow);
        TestHost.idle();
        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        for (long end = System.currentTimeMillis() + 12_000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(chime, shadowOf(page).getResultIntent().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
    }
}
