/*
 * Routes a callback argument to one of two static WebFM handlers for fm. Kind 0 treats it as an
 * Integer for onBackRequested, and any other kind treats it as an int[] for updateProgress. An
 * argument of the wrong type throws ClassCastException.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.web.fm.WebFM;

import kotlin.jvm.functions.Function1;

public final class WebFmCallback implements Function1 {

    public final int kind;
    public final WebFM fm;

    public WebFmCallback(WebFM webFm, int type) {
        kind = type;
        fm = webFm;
    }

    @Override
    public final Object invoke(Object progress) {
        switch (kind) {
            case 0:
                return WebFM.onBackRequested(fm, (Integer) progress);
            default:
                return WebFM.updateProgress(fm, (int[]) progress);
        }
    }
}
