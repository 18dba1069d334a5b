package unnamed;

import android.view.ViewGroup;

import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.jssdk.js.call.action.JSSensorActionManager;
import com.yandex.div.internal.parser.JsonParser;
import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.ValueValidator;

import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.impl.Id;
import io.appmetrica.analytics.impl.Rd;

/**
 * The callbacks of MiscHelper that target internals of other builds of the ads SDK, DivKit and
 * AppMetrica (obfuscated names the served libraries don't hold) and a reader of a TextBuffer no
 * file declares. Nothing in the tree creates such an instance; this file stays out of the build
 * (tools/left-out.txt).
 */
public final class MiscHelperLambdas implements com.hihonor.adsdk.common.e.g, Rd, ValueValidator {
    // Selects which target the callbacks below forward to.
    public final int type;

    public MiscHelperLambdas(int type) {
        this.type = type;
    }

    /**
     * The three ints are summed into one index, e.g. base 10, offset 2, index 3 reads position 15;
     * range checks are left to the buffer.
     */
    public static char valueAt(int base, int offset, int index, TextBuffer buffer) {
        return buffer.charAt(base + offset + index);
    }

    @Override
    public io.appmetrica.analytics.impl.al a(G0 input) {
        return Id.b(input);
    }

    /**
     * Types 9, 24 and 25 are matched explicitly and every other value goes to the default branch;
     * o must have the class cast in that branch or a ClassCastException is thrown.
     */
    @Override
    public void hnadsa(Object o) {
        switch (type) {
            case 9:
                HnSplashPlayerView.c((ViewGroup.LayoutParams) o);
                return;
            case 24:
                JSSensorActionManager.e((com.hihonor.adsdk.common.e.d0) o);
                return;
            case 25:
                JSSensorActionManager.a((com.hihonor.adsdk.common.e.j0) o);
                return;
            default:
                JSSensorActionManager.d((com.hihonor.adsdk.common.e.d0) o);
                return;
        }
    }

    /**
     * Type 28 uses JsonParser.d and every other type uses JsonParsers.a; o must be a String or
     * null, or the cast fails.
     */
    @Override
    public boolean isValid(Object o) {
        int type = this.type;
        String str = (String) o;
        switch (type) {
            case 28:
                return JsonParser.d(str);
            default:
                return JsonParsers.a(str);
        }
    }
}
