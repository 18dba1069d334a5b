/*
 * Host services that a theme engine calls into: bitmaps in several overloads, sound and music
 * control, system and user data, content provider and sensor registration, activity launch and
 * unlock, vibration, and touch forwarding.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

public interface ThemeEngineCallback {
    void doExtraCommand(String command);

    /**
     * Bitmaps can be requested by size and config, or by name with an optional width limit and
     * scale type.
     */
    RecyclableBitmap getBitmap(int width, int height, Bitmap.Config config);

    RecyclableBitmap getBitmap(String bitmapName);

    RecyclableBitmap getBitmap(String bitmapName, float widthLimit);

    RecyclableBitmap getBitmap(String bitmapName, float widthLimit, int scaleType);

    String getChannel();

    RecyclableBitmap getEngineBitmapImd(String bitmapName, float scale);

    String getSystemData(String name, String format);

    String getUserDefineText();

    boolean isMusicSupport();

    void loadSound(String name);

    void makeDefaultTheme(String fileName);

    void musicNext();

    void musicPause();

    void musicPlay();

    void musicPrev();

    void onLanguageChange();

    void onLongClick();

    void onPause();

    void onResume();

    void parseManifestEnd();

    void parseManifestStart();

    /**
     * Sound playback takes a volume, a loop flag and whether it plays on the lock screen.
     */
    void playSound(String soundName, float volume, boolean loop, boolean isLockscreen);

    void refreshProviderDataByUri(String uri);

    /**
     * Registers a content provider query described only by strings and string arrays.
     */
    void registContentProvider(String uri, String[] projection, String sortOrder, String[] records, String like, String numColumn, String[] numRecords, String[] numExtendedRecords, String queryLimit);

    void registSensorBinder(String type, String[] outputVarNames);

    void setWallpaperInfo(String bitmapName, float scale);

    void startActivity(Intent intent);

    void unlock();

    void unlockWithStartActivity(Intent intent);

    void vibrate(long milliseconds);

    /**
     * Touch callbacks receive the raw MotionEvent with a view id and a pointer id; onFiling gets
     * the start and end events plus two float values.
     */
    void downEvent(MotionEvent motionEvent, int viewId, int pointerId);

    void moveEvent(MotionEvent motionEvent, int viewId, int pointerId);

    void upEvent(MotionEvent motionEvent, int viewId, int pointerId);

    void onFiling(MotionEvent startEvent, MotionEvent endEvent, float xMiles, float yMiles);
}
