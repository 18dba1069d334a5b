/*
 * Implements ListValidator by forwarding each list check to one of eleven static helpers on the
 * Div JSON parsers, chosen by an index fixed at construction. One class thus serves as many
 * different validators, and the result is whatever the chosen helper returns, with no checks added
 * here.
 */
package unnamed;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div2.DivAppearanceSetTransitionJsonParser;
import com.yandex.div2.DivDataJsonParser;
import com.yandex.div2.DivGridJsonParser;
import com.yandex.div2.DivInputJsonParser;
import com.yandex.div2.DivLinearGradientJsonParser;
import com.yandex.div2.DivPagerJsonParser;
import com.yandex.div2.DivRadialGradientJsonParser;
import com.yandex.div2.DivSliderJsonParser;
import com.yandex.div2.DivStateJsonParser;
import com.yandex.div2.DivTabsJsonParser;
import com.yandex.div2.DivVideoJsonParser;

import java.util.List;

public final class TypedListValidator implements ListValidator {
    public final int typeIndex;

    public TypedListValidator(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    @Override
    public final boolean isValid(List list) {
        // Indices 0 to 9 each pick one parser, and every other value, negatives included, falls
        // through to default. For example, typeIndex 3 runs DivInputJsonParser.i, while 10 or 42
        // both run DivVideoJsonParser.e.
        switch(this.typeIndex) {
            case 0:
                return DivAppearanceSetTransitionJsonParser.a(list);
            case 1:
                return DivDataJsonParser.a(list);
            case 2:
                return DivGridJsonParser.e(list);
            case 3:
                return DivInputJsonParser.i(list);
            case 4:
                return DivLinearGradientJsonParser.a(list);
            case 5:
                return DivPagerJsonParser.b(list);
            case 6:
                return DivRadialGradientJsonParser.b(list);
            case 7:
                return DivSliderJsonParser.c(list);
            case 8:
                return DivStateJsonParser.c(list);
            case 9:
                return DivTabsJsonParser.e(list);
            default:
                return DivVideoJsonParser.e(list);
        }
    }
}
