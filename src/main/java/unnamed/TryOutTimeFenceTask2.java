/*
 * Runnable that holds a TryOutTimeFenceService, two ints and two strings, and on run passes them
 * to one of five static TryOutTimeFenceService callbacks chosen by taskType. Every callback gets
 * the same argument order: firstValue, secondValue, service, firstText, secondText.
 */
package unnamed;

import com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService;

public final class TryOutTimeFenceTask2 implements Runnable {
    public final int taskType;
    public final TryOutTimeFenceService service;
    public final String firstText;
    public final int firstValue;
    public final int secondValue;
    public final String secondText;

    /**
     * This form always sets taskType to 0. Its parameters come in a different order from the other
     * constructor (ints first, then service), but each value lands in the same field.
     */
    public TryOutTimeFenceTask2(int resultCode, int resultData,
                         TryOutTimeFenceService service, String themeName, String timeFenceKey) {
        this.taskType = 0;
        this.service = service;
        this.firstText = themeName;
        this.firstValue = resultCode;
        this.secondValue = resultData;
        this.secondText = timeFenceKey;
    }

    /**
     * This is the only constructor that lets the caller choose the callback through taskType.
     */
    public TryOutTimeFenceTask2(TryOutTimeFenceService service, int resultCode,
                         int resultData, String themeName, String timeFenceKey, int taskType) {
        this.taskType = taskType;
        this.service = service;
        this.firstValue = resultCode;
        this.secondValue = resultData;
        this.firstText = themeName;
        this.secondText = timeFenceKey;
    }

    @Override
    public final void run() {
        // Values 0 to 3 each select their own callback. Any other value, negative ones included,
        // falls through to releaseFontFinished.
        switch (taskType) {
            case 0:
                TryOutTimeFenceService.onThemeReleaseFinished(
                        firstValue, secondValue, service, firstText, secondText
                );
                return;
            case 1:
                TryOutTimeFenceService.onPluginThemeReleaseFinished(
                        firstValue, secondValue, service, firstText, secondText
                );
                return;
            case 2:
                TryOutTimeFenceService.onPluginFontReleaseFinished(
                        firstValue, secondValue, service, firstText, secondText
                );
                return;
            case 3:
                TryOutTimeFenceService.runPluginFontReleaseMain(
                        firstValue, secondValue, service, firstText, secondText
                );
                return;
            default:
                TryOutTimeFenceService.releaseFontFinished(
                        firstValue, secondValue, service, firstText, secondText
                );
                return;
        }
    }
}
