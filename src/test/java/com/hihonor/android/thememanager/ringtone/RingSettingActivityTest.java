/*
 * Runs the path from the store to the phone ringtone. A JsBridge call on a plain activity starts
 * RingSettingActivity, the test accepts both dialogs, and the page fetches the ring from the local
 * theme server and sets it. The Media provider records inserted rows, so the test can check the
 * saved path and the ringtone flag. The pick helper repeats the whole flow for each ring. An
 * unknown id must end in a toast with no ringtone set. A known id must leave the saved file, one
 * row and the default ringtone URI.
 */
package com.hihonor.android.thememanager.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;

/**
 * The online music store's page picks a ring through its JS bridge ("JsInterface"); the
 * ring setting page asks to confirm, fetches the ring's file URL from the store, saves the mp3
 * under Music/ringtone, registers it in MediaStore and sets it as the phone ringtone.
 */
@RunWith(RobolectricTestRunner.class)
public class RingSettingActivityTest {

    /**
     * The phone's media provider as the theme app (a system app with legacy storage) finds it: it
     * files a row with the path the app gives (_data), which Robolectric's scoped fake refuses.
     */
    public static class Media extends ContentProvider {
        /**
         * Holds rows in insertion order. A row's id is its index plus one, so ids start at 1.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // The returned URI ends in the new list size. For example, the first insert gets id 1
            // appended to the given URI.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Maps a URI's trailing id back to its stored row. Any id outside 1..size gives null.
         */
        private ContentValues row(Uri uri) {
            long id = ContentUris.parseId(uri);
            return id > 0 && id <= rows.size() ? rows.get((int) id - 1) : null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "title", "mime_type"});
            for (int i = 0; i < rows.size(); i++) {
                ContentValues r = rows.get(i);
                // Only a selection that starts with "_data" and has exactly one argument counts as
                // a lookup by path. Otherwise a row matches only when the URI's id names it. For
                // example, "_data=?" with the saved file's path returns that row with _id 1.
                boolean byPath = args != null && args.length == 1 && String.valueOf(selection).startsWith("_data");
                // This is a reference comparison: row(uri) returns the stored object itself, so ==
                // picks out exactly that row.
                if ((byPath && args[0].equals(r.getAsString("_data"))) || row(uri) == r) {
                    c.addRow(new Object[] {i + 1, r.get("_data"), r.get("title"), r.get("mime_type")});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            ContentValues r = row(uri);
            return r == null ? null : r.getAsString("mime_type");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            ContentValues r = row(uri);
            if (r == null) {
                throw new FileNotFoundException(uri.toString());
            }
            // Opens the file at the stored _data path read-only, so reading the content URI yields
            // the saved file's bytes.
            return ParcelFileDescriptor.open(new File(r.getAsString("_data")), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are accepted and ignored, and report zero rows; delete below does the same.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    private RingSettingActivity pick(Activity store, String contentId, String song) throws Exception {
        // Calls setRingtone as the store page's script would. The bridge responds by starting the
        // ring setting page, and the next line takes that page from the store's started queue.
        new JsBridge(store, RingtoneManager.TYPE_RINGTONE, "settings", null, null).setRingtone(contentId, song, "1");
        Intent intent = shadowOf(store).getNextStartedActivity();
        RingSettingActivity page = Robolectric.buildActivity(RingSettingActivity.class, intent).setup().get();
        // The first dialog, shown during setup, asks for confirmation; accepting it moves the flow
        // on.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // on mobile data (Robolectric's network) the page asks once more, for the data traffic
        TestHost.idle();
        AlertDialog traffic = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        traffic.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        // Sleeps between idles because the work continues off the main thread. The page finishes
        // itself whether the ring is found or not, and the loop gives up after 12 seconds.
        for (long end = System.currentTimeMillis() + 12_000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(50);
        }
        TestHost.idle();
        return page;
    }

    @Test
    public void aRingFromTheStoreBecomesThePhoneRingtone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        themeserver.ThemeServer.start(app);
        // Registers Media under MediaStore.AUTHORITY, so the app's MediaStore calls reach this
        // provider.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();

        // For an id the server does not know, the page must finish, show a toast and leave the
        // default ringtone unset.
        RingSettingActivity unknown = pick(store, "nosuchring", "Nothing");
        assertTrue(unknown.isFinishing());
        assertTrue(ViewText.of(ShadowToast.getLatestToast().getView()).contains("No such ring in the store"));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        RingSettingActivity page = pick(store, "950001", "Chime");
        File saved = new File(Environment.getExternalStorageDirectory(), "Music/ringtone/Chime.mp3");
        assertTrue(saved.isFile());
        // The saved file must have the same byte length as chime.wav in the test data.
        assertEquals(new File("stubs/themeserver/data/files/audio/chime.wav").length(), saved.length());
        // Exactly one row is expected, because the unknown pick inserted nothing.
        assertEquals(1, media.rows.size());
        ContentValues row = media.rows.get(0);
        assertEquals(saved.getCanonicalPath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(Boolean.TRUE, row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        Uri ring = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone must be the MediaStore URI for the saved path plus id 1, which
        // Media gave to the only inserted row.
        assertEquals(MediaStore.Audio.Media.getContentUriForPath(saved.getCanonicalPath()) + "/1", String.valueOf(ring));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(ring, shadowOf(page).getResultIntent().getData());
    }
}
