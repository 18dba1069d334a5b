package com.hihonor.android.thememanager.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import com.hihonor.android.thememanager.TestHost;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The resource API for system apps: Settings, the launcher and keyguard call the provider
 * with a method name; ServerManager runs the method's server and answers a Bundle {code, msg, data}.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeCallContentProviderTest {
    private static final Uri API = Uri.parse("content://com.hihonor.android.thememanager.ThemeCallContentProvider");

    @Test
    public void themeEnvTellsWhetherTheUserHasAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        Bundle before = app.getContentResolver().call(API, "query_theme_env", null, new Bundle());
        assertEquals(0, before.getInt("code"));
        assertEquals(false, new JSONObject(before.getString("data")).getBoolean("isSign"));

        TestHost.agreeAndFollow();
        Bundle after = app.getContentResolver().call(API, "query_theme_env", null, new Bundle());
        assertEquals(0, after.getInt("code"));
        assertEquals(true, new JSONObject(after.getString("data")).getBoolean("isSign"));
    }

    @Test
    public void unknownMethodGetsNoAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(app.getContentResolver().call(API, "query_everything", null, new Bundle()));
    }

    @Test
    public void callerWithAnInvalidApiVersionIsTurnedAway() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("version", -1);
        Bundle answer = app.getContentResolver().call(API, "query_theme_env", null, extras);
        assertEquals(2, answer.getInt("code"));
    }

    /** The system's media scanner: indexes the file it is given and answers its media uri. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        static String scanned;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            scanned = paths[0];
            callback.onScanCompleted(paths[0], Uri.parse("content://media/external/video/media/41"));
        }
    }

    /**
     * A system app (the desktop module, the phone) has a video set as the phone ringtone:
     * DoVideoRingApply copies it to the shared IncallVideo folder, has the media scanner index the
     * copy and sets the scanned uri as the phone ringtone; a path to no file is refused, and the copy
     * itself, applied again, stays.
     */
    @Test
    @Config(shadows = MediaScanner.class)
    public void aVideoBecomesThePhoneRingtone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/wave.mp4");
        Bundle args = new Bundle();
        args.putString("video_ring_path", video.getPath());
        Bundle missing = app.getContentResolver().call(API, "do_video_ring_apply", null, args);
        assertEquals(2, new JSONObject(missing.getString("data")).getInt("code"));

        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Bundle answer = app.getContentResolver().call(API, "do_video_ring_apply", null, args);
        assertEquals(0, answer.getInt("code"));
        assertEquals(0, new JSONObject(answer.getString("data")).getInt("code"));
        assertTrue(MediaScanner.scanned, MediaScanner.scanned.endsWith("Movies/Themes/IncallVideo/wave.mp4"));
        assertTrue(new File(MediaScanner.scanned).isFile());
        assertEquals(Uri.parse("content://media/external/video/media/41"),
            RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        File copy = new File(MediaScanner.scanned);
        args.putString("video_ring_path", copy.getPath());
        Bundle again = app.getContentResolver().call(API, "do_video_ring_apply", null, args);
        assertEquals(0, new JSONObject(again.getString("data")).getInt("code"));
        assertTrue(copy.isFile());
    }
}
