/*
 * One class serves several Div callbacks, with behaviour chosen by the kind fixed at construction.
 * As a ValueValidator, it casts the value to Long or Double according to kind and passes it to one
 * parser check. As a preloader callback, it forwards the finish flag to one of two handlers. As a
 * template factory, create delegates to DivParsingEnvironment whatever the kind. Both isValid and
 * finish read the same kind, so one number selects the behaviour of both roles.
 */
package unnamed;

import com.yandex.div.core.DivPreloader;
import com.yandex.div.core.view2.DivImagePreloader;
import com.yandex.div.core.view2.DivImagePreloaderKt;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.div.internal.Assert;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.ParsingEnvironment;
import com.yandex.div.json.TemplateParsingEnvironment;
import com.yandex.div2.DivImageJsonParser;
import com.yandex.div2.DivIndicatorJsonParser;
import com.yandex.div2.DivInputJsonParser;
import com.yandex.div2.DivLinearGradientColorPointJsonParser;
import com.yandex.div2.DivMatchParentSizeJsonParser;
import com.yandex.div2.DivNumberAnimatorJsonParser;
import com.yandex.div2.DivPageTransformationOverlapJsonParser;
import com.yandex.div2.DivPageTransformationSlideJsonParser;
import com.yandex.div2.DivPagerJsonParser;
import com.yandex.div2.DivRadialGradientColorPointJsonParser;
import com.yandex.div2.DivScaleTransitionJsonParser;
import com.yandex.div2.DivSelectJsonParser;
import com.yandex.div2.DivSeparatorJsonParser;
import com.yandex.div2.DivShadowJsonParser;
import com.yandex.div2.DivSlideTransitionJsonParser;
import com.yandex.div2.DivSliderJsonParser;

import org.json.JSONObject;

public final class DivValidationDispatcher implements ValueValidator, DivImagePreloader.Callback, TemplateParsingEnvironment.TemplateFactory, DivPreloader.Callback {
    /**
     * Read only by isValid and finish. Each value from 0 to 28 has a case in isValid, and any
     * other value falls to the default.
     */
    public final int kind;

    public DivValidationDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Builds the message as prefix, then the decimal value, then suffix, and passes it to
     * Assert.fail. For example, value 5 with prefix "x=" and suffix "!" gives "x=5!".
     */
    public static void failWithValues(long value, String prefix, String suffix) {
        Assert.fail(new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    @Override // com.yandex.div.json.TemplateParsingEnvironment.TemplateFactory
    public Object create(ParsingEnvironment env, boolean z, JSONObject json) {
        return DivParsingEnvironment.a(env, z, json);
    }

    @Override // com.yandex.div.core.view2.DivImagePreloader.Callback, com.yandex.div.core.DivPreloader.Callback
    public void finish(boolean z) {
        // Kind 1 goes to the image preloader handler; every other kind, including 0, goes to
        // DivPreloader.
        switch (this.kind) {
            case 1:
                DivImagePreloaderKt.a(z);
                return;
            default:
                DivPreloader.a(z);
                return;
        }
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public boolean isValid(Object obj) {
        // The boxed type must match the kind. Kinds 2, 3, 8, 9, 11 to 14, 19, 21, 22 and 28 expect
        // a Double, and all others expect a Long. A mismatched type throws ClassCastException at
        // the cast.
        switch (this.kind) {
            case 0:
                return DivImageJsonParser.a((Long) obj);
            // Kinds 1, 17, 18 and 20, and any number outside 0 to 28, all share the default Long
            // check from the slider parser.
            case 1:
            case 17:
            case 18:
            case 20:
            default:
                return DivSliderJsonParser.b((Long) obj);
            case 2:
                return DivIndicatorJsonParser.b((Double) obj);
            case 3:
                return DivIndicatorJsonParser.d((Double) obj);
            case 4:
                return DivInputJsonParser.c((Long) obj);
            case 5:
                return DivInputJsonParser.g((Long) obj);
            case 6:
                return DivInputJsonParser.d((Long) obj);
            case 7:
                return DivInputJsonParser.b((Long) obj);
            case 8:
                return DivLinearGradientColorPointJsonParser.a((Double) obj);
            case 9:
                return DivMatchParentSizeJsonParser.a((Double) obj);
            case 10:
                return DivNumberAnimatorJsonParser.a((Long) obj);
            case 11:
                return DivPageTransformationOverlapJsonParser.a((Double) obj);
            case 12:
                return DivPageTransformationOverlapJsonParser.c((Double) obj);
            case 13:
                return DivPageTransformationSlideJsonParser.b((Double) obj);
            case 14:
                return DivPageTransformationSlideJsonParser.c((Double) obj);
            case 15:
                return DivPagerJsonParser.a((Long) obj);
            case 16:
                return DivPagerJsonParser.d((Long) obj);
            case 19:
                return DivRadialGradientColorPointJsonParser.a((Double) obj);
            case 21:
                return DivScaleTransitionJsonParser.e((Double) obj);
            case 22:
                return DivScaleTransitionJsonParser.a((Double) obj);
            case 23:
                return DivSelectJsonParser.a((Long) obj);
            case 24:
                return DivSelectJsonParser.b((Long) obj);
            case 25:
                return DivSeparatorJsonParser.b((Long) obj);
            case 26:
                return DivShadowJsonParser.b((Long) obj);
            case 27:
                return DivSlideTransitionJsonParser.b((Long) obj);
            case 28:
                return DivSliderJsonParser.a((Double) obj);
        }
    }
}
