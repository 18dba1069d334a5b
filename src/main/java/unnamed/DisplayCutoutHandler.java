/*
 * Records an activity's display cutout geometry once and controls whether its window lays out into
 * the cutout area. applyCutoutMode proceeds only when the config flag is on, no cutout string is
 * stored yet, and the activity is not in multi-window mode. It then switches the window to
 * short-edges mode and installs an insets listener on the decor view. That listener stores the
 * cutout bounding rectangles through the settings store's setAuthToken, then switches the window
 * to never-use-cutout mode. An empty string is stored when there is no cutout, so later calls
 * still return early.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@TargetApi(28)
public class DisplayCutoutHandler extends PlatformCompat {

    /**
     * useShort true selects LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES (1) and false selects NEVER
     * (2); setAttributes runs only when the mode actually changes.
     */
    private static final void applyLayoutInDisplayCutoutMode(boolean useShort, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int curLayoutInDisplayCutoutMode = params.layoutInDisplayCutoutMode;
        int newLayoutInDisplayCutoutMode = true == useShort ? 1 : 2;
        if (newLayoutInDisplayCutoutMode == curLayoutInDisplayCutoutMode) {
            return;
        }
        params.layoutInDisplayCutoutMode = newLayoutInDisplayCutoutMode;
        window.setAttributes(params);
        return;
    }

    @Override
    public final void applyCutoutMode(Activity activity) {
        boolean enabled = ((Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.displayCutoutEnabled)).booleanValue();
        if (!enabled) {
            return;
        }
        SettingsStore settingsStore = ServiceLocator4.getMeasurementBridge().getPathResolver();
        String storedCutout = settingsStore.getAuthToken();
        // Any stored value, including the empty string, means the cutout was already recorded;
        // multi-window activities are skipped as well.
        if (storedCutout != null || activity.isInMultiWindowMode()) {
            return;
        }
        applyLayoutInDisplayCutoutMode(true, activity);
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                // The value is read again inside the listener, so only an insets pass that finds
                // nothing stored writes it.
                String str = ServiceLocator4.getMeasurementBridge().getPathResolver().getAuthToken();
                if (str == null) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout != null) {
                        SettingsStore settingsStore = ServiceLocator4.getMeasurementBridge().getPathResolver();
                        // Stored as "left,top,right,bottom" entries separated by "|"
                        StringBuilder stringBuilder = new StringBuilder("");
                        List<Rect> cutoutRegList = cutout.getBoundingRects();
                        Iterator<Rect> iterator = cutoutRegList.iterator();
                        while (iterator.hasNext()) {
                            Rect cutoutReg = iterator.next();
                            // Two rects (0,0,100,80) and (980,0,1080,80) give
                            // "0,0,100,80|980,0,1080,80"; Locale.US keeps the digits ASCII.
                            String regionString = String.format(Locale.US, "%d,%d,%d,%d", cutoutReg.left, cutoutReg.top, cutoutReg.right, cutoutReg.bottom);
                            if (!TextUtils.isEmpty(stringBuilder)) {
                                stringBuilder.append("|");
                            }
                            stringBuilder.append(regionString);
                        }
                        settingsStore.setAuthToken(stringBuilder.toString());
                    } else {
                        SettingsStore settingsStore = ServiceLocator4.getMeasurementBridge().getPathResolver();
                        settingsStore.setAuthToken("");
                    }
                }
                // This runs on every insets pass, even after the value is stored, leaving the
                // window in never mode.
                applyLayoutInDisplayCutoutMode(false, activity);
                return view.onApplyWindowInsets(insets);
            }
        });
    }

    @Override
    public final int getMinVolume(AudioManager audioManager) {
        // Stream 3 is AudioManager.STREAM_MUSIC.
        return audioManager.getStreamMinVolume(3);
    }
}
