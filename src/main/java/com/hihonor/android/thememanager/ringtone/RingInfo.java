/*
 * Holds one ringtone entry read from the current row of a media cursor: its title, display name,
 * file path and a content URI, plus alarm, notification and ringtone flags and type, source and
 * state fields that both constructors leave at false or zero.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

/**
 * Description: 铃声信息的model
 */
public class RingInfo {

    public static final String VOLUME_NAME = "volume_name";

    public static final String IS_ALARM = "is_alarm";

    public static final String IS_NOTIFICATION = "is_notification";

    public static final String IS_RINGTONE = "is_ringtone";

    public static final int ID_COLUMN_INDEX = 0;

    public static final int URI_COLUMN_INDEX = 2;

    public String title;

    public String filePath;

    private String displayName;

    public Uri uri;

    String tag;

    boolean isAlarm = false;

    boolean isNotification = false;

    boolean isRingtone = false;

    int typeIndex = 0;

    int sourceType = 0;

    int state = 0;


    public RingInfo() {

    }

    public RingInfo(Cursor cursor) {
        // Any failure while reading is only logged, so fields read before the failing column keep
        // their values and the rest stay null.
        try {
            if (cursor != null) {
                title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                // Column 2 holds a base content URI as text and column 0 the row id; for id 42 the
                // result is that base URI with "/42" appended.
                uri = ContentUris.withAppendedId(Uri.parse(cursor.getString(URI_COLUMN_INDEX)),
                    cursor.getLong(ID_COLUMN_INDEX));
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            }
            // The three flags end up false whether or not a cursor was given.
            this.isAlarm = false;
            this.isNotification = false;
            this.isRingtone = false;
        } catch (IllegalArgumentException e) {
            Log.e("RingInfo", "RingInfo IllegalArgumentException");
        } catch (Exception e) {
            Log.e("RingInfo", "Failed to get uri from cursor");
        }
    }

    /**
     * Returns the cursor's display name column, not a name cut from filePath; null when there was
     * no cursor or reading failed earlier.
     */
    public String getFileName() {
        return displayName;
    }
}
