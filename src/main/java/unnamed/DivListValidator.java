/*
 * Implements the Div parser's ListValidator by dispatching on an integer fixed at construction, so
 * one class can stand in for many list validators. Each value routes isValid to one static list
 * check on a parser class and returns that check's result unchanged. The checks themselves live in
 * those parser classes; this class only chooses which one runs.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonParser;
import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div2.DivChangeSetTransitionJsonParser;
import com.yandex.div2.DivCollectionItemBuilderJsonParser;
import com.yandex.div2.DivContainerJsonParser;
import com.yandex.div2.DivCustomJsonParser;
import com.yandex.div2.DivFixedLengthInputMaskJsonParser;
import com.yandex.div2.DivGalleryJsonParser;
import com.yandex.div2.DivGifImageJsonParser;
import com.yandex.div2.DivImageJsonParser;
import com.yandex.div2.DivIndicatorJsonParser;
import com.yandex.div2.DivLinearGradientJsonParser;
import com.yandex.div2.DivPatchJsonParser;
import com.yandex.div2.DivRadialGradientJsonParser;
import com.yandex.div2.DivSelectJsonParser;
import com.yandex.div2.DivSeparatorJsonParser;
import com.yandex.div2.DivStateJsonParser;
import com.yandex.div2.DivSwitchJsonParser;
import com.yandex.div2.DivTabsJsonParser;
import com.yandex.div2.DivTextJsonParser;
import com.yandex.div2.DivTriggerJsonParser;
import com.yandex.div2.DivVideoJsonParser;

import java.util.List;

public final class DivListValidator implements ListValidator {
    /**
     * Fixed for the life of the instance: values 0 to 21 select a named parser check, and any
     * other value falls through to the JsonParsers check.
     */
    public final int type;

    /**
     * No range check is done here; an out-of-range value is accepted and later handled by the
     * default branch.
     */
    public DivListValidator(int i) {
        this.type = i;
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // Each case returns directly, so no branch falls through to the next. Cases 12 and 13 both
        // target DivSelectJsonParser but call different checks, so they are not interchangeable.
        switch (this.type) {
            case 0:
                return DivChangeSetTransitionJsonParser.a(list);
            case 1:
                return DivCollectionItemBuilderJsonParser.a(list);
            case 2:
                return DivContainerJsonParser.c(list);
            case 3:
                return DivCustomJsonParser.a(list);
            case 4:
                return DivFixedLengthInputMaskJsonParser.a(list);
            case 5:
                return DivGalleryJsonParser.e(list);
            case 6:
                return DivGifImageJsonParser.a(list);
            case 7:
                return DivImageJsonParser.c(list);
            case 8:
                return DivIndicatorJsonParser.a(list);
            case 9:
                return DivLinearGradientJsonParser.b(list);
            case 10:
                return DivPatchJsonParser.a(list);
            case 11:
                return DivRadialGradientJsonParser.a(list);
            case 12:
                return DivSelectJsonParser.g(list);
            case 13:
                return DivSelectJsonParser.d(list);
            case 14:
                return DivSeparatorJsonParser.d(list);
            case 15:
                return DivStateJsonParser.e(list);
            case 16:
                return DivSwitchJsonParser.a(list);
            case 17:
                return DivTabsJsonParser.c(list);
            case 18:
                return DivTextJsonParser.f(list);
            case 19:
                return DivTriggerJsonParser.a(list);
            case 20:
                return DivVideoJsonParser.d(list);
            case 21:
                return JsonParser.c(list);
            // Reached for any type outside 0 through 21, for example 22 or -1.
            default:
                return JsonParsers.c(list);
        }
    }
}
