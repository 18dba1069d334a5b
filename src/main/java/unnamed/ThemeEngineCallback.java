package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * Services a theme engine calls back into: bitmaps, sound, music, system data, activity launch,
 * unlock and touch events.
 */
public interface ThemeEngineCallback {
    void doExtraCommand(String str);

    /**
     * Bitmaps can be requested by size and config, or by name with optional float and int
     * arguments.
     */
    RecyclableBitmap getBitmap(int i, int i2, Bitmap.Config config);

    RecyclableBitmap getBitmap(String str);

    RecyclableBitmap getBitmap(String str, float f);

    RecyclableBitmap getBitmap(String str, float f, int i);

    String getChannel();

    RecyclableBitmap getEngineBitmapImd(String str, float f);

    String getSystemData(String str, String str2);

    String getUserDefineText();

    boolean isMusicSupport();

    void loadSound(String str);

    void makeDefaultTheme(String str);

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

    void playSound(String str, float f, boolean z, boolean z2);

    void refreshProviderDataByUri(String str);

    /**
     * Many string and string-array parameters are passed by position, so argument order must match
     * every caller.
     */
    void registContentProvider(String str, String[] strArr, String str2, String[] strArr2, String str3, String str4, String[] strArr3, String[] strArr4, String str5);

    void registSensorBinder(String str, String[] strArr);

    void setWallpaperInfo(String str, float f);

    void startActivity(Intent intent);

    void unlock();

    void unlockWithStartActivity(Intent intent);

    void vibrate(long j);

    void downEvent(MotionEvent motionEvent, int i, int i2);

    void moveEvent(MotionEvent motionEvent, int i, int i2);

    void upEvent(MotionEvent motionEvent, int i, int i2);

    /**
     * Receives two motion events and two float values.
     */
    void onFiling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2);
}
