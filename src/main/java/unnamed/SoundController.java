/*
 * Contract for loading and playing named sound assets, switching and triggering vibration,
 * supplying a Context and releasing resources in onDestroy.
 */
package unnamed;

import android.content.Context;

public interface SoundController {

    void loadSound(String soundAssetName);

    void playSound(String soundAssetName, float volume, boolean loop, boolean playOnce);

    boolean isEnableVibrate();

    void setVibrateEnable(boolean enable);

    void vibrate(long milliseconds);

    void setContext(Context context);

    boolean isEnableSound();

    void onDestroy();
}
