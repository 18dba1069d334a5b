/*
 * Serves three roles from one small object: a value validator whose check is picked by the integer
 * type, a factory for dynamic tab card height calculators, and a DRM session reference whose
 * release forwards to the empty reference. Two static helpers, an arithmetic combiner and a
 * log-then-check-empty method, do not use the type.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.misadex.modulecomponent.Logger;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;
import com.yandex.div2.DivSliderJsonParser;
import com.yandex.div2.DivSliderTextStyleJsonParser;
import com.yandex.div2.DivStateJsonParser;
import com.yandex.div2.DivStretchIndicatorItemPlacementJsonParser;
import com.yandex.div2.DivSwitchJsonParser;
import com.yandex.div2.DivTabsJsonParser;
import com.yandex.div2.DivTabsTabTitleStyleJsonParser;
import com.yandex.div2.DivTextImageJsonParser;
import com.yandex.div2.DivTextJsonParser;
import com.yandex.div2.DivTextRangeBorderJsonParser;
import com.yandex.div2.DivTextRangeJsonParser;
import com.yandex.div2.DivTimerJsonParser;
import com.yandex.div2.DivTooltipJsonParser;
import com.yandex.div2.DivVideoJsonParser;
import com.yandex.div2.DivVideoSourceResolutionJsonParser;
import com.yandex.div2.DivVisibilityActionJsonParser;

public final class ParserValidator implements ValueValidator, HeightCalculatorFactory, DrmSessionManager.DrmSessionReference {
    /**
     * Set at construction and read only by isValid to select which parser check runs; the other
     * methods ignore it.
     */
    public final int type;

    public ParserValidator(int type) {
        this.type = type;
    }

    /**
     * Multiplies the first two arguments and adds the other two: for 2, 3, 1 and 0.5 the result is
     * 2*3+1+0.5 = 7.5.
     */
    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        return f * f2 + f3 + f4;
    }

    /**
     * Logs first, then tests. The logger receives the tag and the prefix joined with the message,
     * so "load: " and "done" give "load: done". The method returns true when value is null or
     * empty, whatever was logged.
     */
    public static boolean logIfEmpty(Logger logger, String prefix, String message, String tag, String value) {
        logger.i(tag, new StringBuilder(prefix).append(message).toString());
        return TextUtils.isEmpty(value);
    }

    @Override
    public ViewPagerFixedSizeLayout.HeightCalculator getCardHeightCalculator(ViewGroup viewGroup, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeightFn, HeightCalculatorFactory.GetTabCountFn getTabCountFn) {
        // A new calculator is built on every call, wrapping the given view group and the two
        // callbacks; type plays no part.
        return new DynamicCardHeightCalculator(viewGroup, measureTabHeightFn, getTabCountFn);
    }

    @Override
    public boolean isValid(Object obj) {
        // The object must match the cast for the chosen case: types 4 and 22 expect a Double and
        // all others a Long, and a mismatch throws ClassCastException. Any type without its own
        // case, such as 6 or a negative value, uses the default check.
        switch (this.type) {
            case 0:
                return DivSliderJsonParser.d((Long) obj);
            case 1:
                return DivSliderTextStyleJsonParser.b((Long) obj);
            case 2:
                return DivStateJsonParser.a((Long) obj);
            case 3:
                return DivStretchIndicatorItemPlacementJsonParser.a((Long) obj);
            case 4:
                return DivSwitchJsonParser.b((Double) obj);
            case 5:
                return DivSwitchJsonParser.d((Long) obj);
            case 7:
                return DivTabsJsonParser.f((Long) obj);
            case 8:
                return DivTabsJsonParser.a((Long) obj);
            case 9:
                return DivTabsTabTitleStyleJsonParser.c((Long) obj);
            case 10:
                return DivTabsTabTitleStyleJsonParser.a((Long) obj);
            case 11:
                return DivTextImageJsonParser.a((Long) obj);
            case 12:
                return DivTextJsonParser.a((Long) obj);
            case 13:
                return DivTextJsonParser.b((Long) obj);
            case 14:
                return DivTextJsonParser.d((Long) obj);
            case 15:
                return DivTextJsonParser.e((Long) obj);
            case 16:
                return DivTextRangeBorderJsonParser.a((Long) obj);
            case 17:
                return DivTextRangeJsonParser.a((Long) obj);
            case 18:
                return DivTextRangeJsonParser.d((Long) obj);
            case 19:
                return DivTextRangeJsonParser.f((Long) obj);
            case 20:
                return DivTimerJsonParser.b((Long) obj);
            case 21:
                return DivTooltipJsonParser.a((Long) obj);
            case 22:
                return DivVideoJsonParser.b((Double) obj);
            case 23:
                return DivVideoJsonParser.a((Long) obj);
            case 24:
                return DivVideoSourceResolutionJsonParser.b((Long) obj);
            case 25:
                return DivVisibilityActionJsonParser.a((Long) obj);
            default:
                return DivVisibilityActionJsonParser.b((Long) obj);
        }
    }

    @Override
    public void release() {
        // Releasing delegates to the shared empty reference, since this object holds no session
        // state of its own to free.
        DrmSessionManager.DrmSessionReference.EMPTY.release();
    }
}
