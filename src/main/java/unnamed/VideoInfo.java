/*
 * Holds one video's MediaStore details read from a cursor row, plus a content Uri and a formatted
 * duration label derived at construction. The constructor reads the id, path, title, duration in
 * milliseconds and date added, builds the Uri from the internal or external video collection, then
 * formats the duration from string resources. The remaining members are plain accessors, and
 * setDuration does not refresh the label.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.util.Locale;

public class VideoInfo {
    private int videoId;
    private Bitmap thumb;
    private Uri uri;
    private String videoPath;
    private String time;
    private String title;
    private String thumbPath;
    private String addTime;
    private int duration;

    public VideoInfo(Cursor cursor, int storageType) {
        // With a null cursor every field keeps its default, so the Uri ends in id 0 and the label
        // is formatted from a zero duration.
        if (cursor != null) {
            this.videoId = cursor.getInt(cursor.getColumnIndex("_id"));
            this.videoPath = cursor.getString(cursor.getColumnIndex("_data"));
            this.title = cursor.getString(cursor.getColumnIndex("title"));
            // duration and date_added use getColumnIndexOrThrow, so a missing column throws
            // IllegalArgumentException; the first three use getColumnIndex, which returns -1 for a
            // missing column.
            this.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
            this.addTime = cursor.getString(cursor.getColumnIndexOrThrow("date_added"));
        }
        // Only 0 picks the internal collection; any other storage type uses the external one.
        if (storageType == 0) {
            this.uri = ContentUris.withAppendedId(MediaStore.Video.Media.INTERNAL_CONTENT_URI, (long) this.videoId);
        } else {
            this.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, (long) this.videoId);
        }
        this.time = formatDuration();
    }

    public int getDuration() {
        return this.duration;
    }

    public String getmAddTime() {
        return this.addTime;
    }

    public int getmId() {
        return this.videoId;
    }

    public Bitmap getmThumb() {
        return this.thumb;
    }

    public String getmThumbPath() {
        return this.thumbPath;
    }

    public String getmTime() {
        return this.time;
    }

    public String getmTitle() {
        return this.title;
    }

    public Uri getmUri() {
        return this.uri;
    }

    public String getmVideoPath() {
        return this.videoPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setmAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setmId(int id) {
        this.videoId = id;
    }

    public void setmThumb(Bitmap bitmap) {
        this.thumb = bitmap;
    }

    public void setmThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setmTime(String time) {
        this.time = time;
    }

    public void setmTitle(String title) {
        this.title = title;
    }

    public void setmUri(Uri uri) {
        this.uri = uri;
    }

    public void setmVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    private String formatDuration() {
        String string;
        int durationInSecond = getDurationInSecond();
        // Example: 3,725,000 ms gives 3725 s, so hours 1, minutes 2, seconds 5.
        int hours = durationInSecond / 3600;
        int minutes = (durationInSecond - (hours * 3600)) / 60;
        int seconds = durationInSecond - ((minutes * 60) + (hours * 3600));
        // Under an hour, the two-field format string gets minutes and seconds; otherwise the
        // three-field one also gets hours. Locale.ROOT keeps digits ASCII whatever the device
        // locale.
        if (hours == 0) {
            return String.format(Locale.ROOT, ThemeManagerApp.getApp().getString(2132017795), new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
        }
        Locale locale = Locale.ROOT;
        ThemeManagerApp app = ThemeManagerApp.getApp();
        int resId = 2132017793;
        string = app.getString(resId);
        return String.format(locale, string, new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)});
    }

    // durations of up to one second round up to one second
    private int getDurationInSecond() {
        int i = this.duration;
        // Zero and negative values skip the round-up: 0 gives 0 and -1500 gives -1, since integer
        // division truncates toward zero; 1000 gives 1 and 1999 gives 1.
        if (i <= 0 || i > 1000) {
            return i / 1000;
        }
        return 1;
    }
}
