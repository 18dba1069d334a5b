/*
 * Defers one of two TryOutTimeFenceService release routines until the runnable is run, capturing
 * the service, two ints and two strings at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService;

public final class TryOutFenceTask implements Runnable {
    public final int mode;
    public final TryOutTimeFenceService service;
    public final int firstValue;
    public final int secondValue;
    public final String firstText;
    public final String secondText;

    public TryOutFenceTask(TryOutTimeFenceService service, int firstValue, int secondValue, String firstText, String secondText, int mode) {
        this.mode = mode;
        this.service = service;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 runs the plugin-theme release, and any other mode runs the font release. Both
        // receive the same arguments, ordered as ints, then service, then strings.
        switch (this.mode) {
            case 0:
                TryOutTimeFenceService.runPluginThemeReleaseMain(this.firstValue, this.secondValue, this.service, this.firstText, this.secondText);
                return;
            default:
                TryOutTimeFenceService.runFontReleaseMain(this.firstValue, this.secondValue, this.service, this.firstText, this.secondText);
                return;
        }
    }
}
