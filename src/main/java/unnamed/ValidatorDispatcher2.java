/*
 * One ValueValidator class serves many div parsers: the kind set at construction chooses which
 * parser's static check runs on a value. Kinds 0 through 28 each map to a fixed check, and any
 * other kind falls through to the DivGrid Long check. The cast in each branch sets the value type
 * a kind accepts. Most kinds take Long, kinds 7, 12, 22, 26 and 28 take Double, and kind 20 takes
 * String. Passing any other type throws ClassCastException before the check runs.
 */
package unnamed;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivAbsoluteEdgeInsetsJsonParser;
import com.yandex.div2.DivActionAnimatorStartJsonParser;
import com.yandex.div2.DivAnimationJsonParser;
import com.yandex.div2.DivBorderJsonParser;
import com.yandex.div2.DivChangeBoundsTransitionJsonParser;
import com.yandex.div2.DivCloudBackgroundJsonParser;
import com.yandex.div2.DivColorAnimatorJsonParser;
import com.yandex.div2.DivContainerJsonParser;
import com.yandex.div2.DivCornersRadiusJsonParser;
import com.yandex.div2.DivCustomJsonParser;
import com.yandex.div2.DivDisappearActionJsonParser;
import com.yandex.div2.DivEdgeInsetsJsonParser;
import com.yandex.div2.DivFadeTransitionJsonParser;
import com.yandex.div2.DivFixedCountJsonParser;
import com.yandex.div2.DivFixedLengthInputMaskPatternElementJsonParser;
import com.yandex.div2.DivFixedSizeJsonParser;
import com.yandex.div2.DivGalleryJsonParser;
import com.yandex.div2.DivGifImageJsonParser;
import com.yandex.div2.DivGridJsonParser;

public final class ValidatorDispatcher2 implements ValueValidator {
    /**
     * Fixed at construction, so every isValid call on an instance runs the same branch.
     */
    public final int kind;

    /**
     * There is no range check: any int is accepted, and every value outside 0 to 28 behaves like
     * the default branch.
     */
    public ValidatorDispatcher2(int i) {
        this.kind = i;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Example: new ValidatorDispatcher2(7).isValid(1.5) runs DivContainerJsonParser's Double
        // check, while giving the same kind a Long would throw ClassCastException.
        switch (this.kind) {
            case 0:
                return DivAbsoluteEdgeInsetsJsonParser.a((Long) obj);
            case 1:
                return DivActionAnimatorStartJsonParser.a((Long) obj);
            case 2:
                return DivAnimationJsonParser.a((Long) obj);
            case 3:
                return DivBorderJsonParser.a((Long) obj);
            case 4:
                return DivChangeBoundsTransitionJsonParser.b((Long) obj);
            case 5:
                return DivCloudBackgroundJsonParser.a((Long) obj);
            case 6:
                return DivColorAnimatorJsonParser.a((Long) obj);
            case 7:
                // Kinds 7, 8 and 9 all use DivContainerJsonParser but call different checks: 7
                // takes a Double, while 8 and 9 take a Long.
                return DivContainerJsonParser.b((Double) obj);
            case 8:
                return DivContainerJsonParser.f((Long) obj);
            case 9:
                return DivContainerJsonParser.d((Long) obj);
            case 10:
                return DivCornersRadiusJsonParser.a((Long) obj);
            case 11:
                return DivCornersRadiusJsonParser.b((Long) obj);
            case 12:
                return DivCustomJsonParser.c((Double) obj);
            case 13:
                return DivCustomJsonParser.b((Long) obj);
            case 14:
                return DivDisappearActionJsonParser.a((Long) obj);
            case 15:
                return DivEdgeInsetsJsonParser.a((Long) obj);
            case 16:
                return DivEdgeInsetsJsonParser.e((Long) obj);
            case 17:
                return DivEdgeInsetsJsonParser.d((Long) obj);
            case 18:
                return DivFadeTransitionJsonParser.c((Long) obj);
            case 19:
                return DivFixedCountJsonParser.a((Long) obj);
            case 20:
                // This is the only kind that takes a String; a Long or Double here fails on the
                // cast.
                return DivFixedLengthInputMaskPatternElementJsonParser.b((String) obj);
            case 21:
                return DivFixedSizeJsonParser.a((Long) obj);
            case 22:
                // Kinds 22 to 25 share DivGalleryJsonParser: 22 checks a Double and 23 to 25 each
                // check a Long.
                return DivGalleryJsonParser.b((Double) obj);
            case 23:
                return DivGalleryJsonParser.d((Long) obj);
            case 24:
                return DivGalleryJsonParser.h((Long) obj);
            case 25:
                return DivGalleryJsonParser.c((Long) obj);
            case 26:
                return DivGifImageJsonParser.d((Double) obj);
            case 27:
                return DivGifImageJsonParser.c((Long) obj);
            case 28:
                return DivGridJsonParser.d((Double) obj);
            // Handles kind 29 and every unlisted kind, including negatives, so an unexpected kind
            // still validates its value as a Long rather than failing on the kind itself.
            default:
                return DivGridJsonParser.b((Long) obj);
        }
    }
}
