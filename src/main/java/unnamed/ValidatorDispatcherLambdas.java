/*
 * Implements three DivKit callback interfaces in one object. The int type chooses behavior only
 * when the object acts as a ValueValidator. In that case isValid casts the value to the boxed type
 * of the chosen check, calls one static check on a DivKit JSON parser and returns its answer
 * unchanged. The tab height factory and the database helper provider ignore type and pass their
 * arguments straight on, so any instance serves them alike.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.misadex.modulecomponent.Logger;
import com.hihonor.hm.plugin.service.ktx.GsonKtxKt;
import com.hihonor.hm.plugin.service.log.PSLogger;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;
import com.yandex.div.storage.DivStorageComponent;
import com.yandex.div.storage.database.DatabaseOpenHelper;
import com.yandex.div.storage.database.DatabaseOpenHelperProvider;
import com.yandex.div2.DivSliderTextStyleJsonParser;
import com.yandex.div2.DivStateJsonParser;
import com.yandex.div2.DivStrokeJsonParser;
import com.yandex.div2.DivSwitchJsonParser;
import com.yandex.div2.DivTabsJsonParser;
import com.yandex.div2.DivTabsTabTitleStyleJsonParser;
import com.yandex.div2.DivTextJsonParser;
import com.yandex.div2.DivTextRangeJsonParser;
import com.yandex.div2.DivTextRangeMaskParticlesJsonParser;
import com.yandex.div2.DivTimerJsonParser;
import com.yandex.div2.DivVideoJsonParser;
import com.yandex.div2.DivVideoSourceResolutionJsonParser;
import com.yandex.div2.DivVisibilityActionJsonParser;

/**
 * The instance callbacks of ValidatorDispatcher: DivKit validators, its database helper provider and tab height calculator (obfuscated names the tree doesn't hold). Nothing in the tree
 * creates such an instance; this file stays out of the build (tools/left-out.txt).
 */
public final class ValidatorDispatcherLambdas implements ValueValidator, DatabaseOpenHelperProvider, HeightCalculatorFactory {
    /**
     * Fixed at construction, so an instance always runs the same check; values 0 to 22 have cases,
     * and any other value falls to the default.
     */
    public final int type;

    /**
     * The constructor checks no range, so a type such as 23 or -1 is accepted and later validated
     * like 3 and 6.
     */
    public ValidatorDispatcherLambdas(int i) {
        this.type = i;
    }

    /**
     * The view group, the measure function and the tab count function reach the calculator as
     * given, whatever the type.
     */
    @Override
    public ViewPagerFixedSizeLayout.HeightCalculator getCardHeightCalculator(ViewGroup viewGroup, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeightFn, HeightCalculatorFactory.GetTabCountFn getTabCountFn) {
        // Returns a new calculator on each call.
        return new MaxCardHeightCalculator(viewGroup, measureTabHeightFn, getTabCountFn);
    }

    @Override
    public boolean isValid(Object obj) {
        // Cases 1, 4, 7, 12 and 19 expect a Double and the others a Long; a mismatched box such as
        // Integer throws ClassCastException.
        switch (this.type) {
            // Each call casts obj afresh and keeps nothing between calls, e.g. type 0 returns the
            // slider text style check's answer for the Long it gets.
            case 0:
                return DivSliderTextStyleJsonParser.a((Long) obj);
            case 1:
                return DivStateJsonParser.d((Double) obj);
            case 2:
                return DivStateJsonParser.b((Long) obj);
            // 3, 6 and any unlisted type all use the visibility action check.
            case 3:
            case 6:
            default:
                // The default sits between cases, but Java still takes it only when no case
                // matches, so type 4 still reaches the stroke check while type 23 reaches this
                // one.
                return DivVisibilityActionJsonParser.c((Long) obj);
            case 4:
                return DivStrokeJsonParser.a((Double) obj);
            case 5:
                return DivSwitchJsonParser.c((Long) obj);
            case 7:
                return DivTabsJsonParser.d((Double) obj);
            case 8:
                return DivTabsJsonParser.b((Long) obj);
            case 9:
                return DivTabsTabTitleStyleJsonParser.d((Long) obj);
            case 10:
                return DivTabsTabTitleStyleJsonParser.e((Long) obj);
            case 11:
                return DivTabsTabTitleStyleJsonParser.b((Long) obj);
            case 12:
                return DivTextJsonParser.h((Double) obj);
            case 13:
                return DivTextJsonParser.g((Long) obj);
            case 14:
                return DivTextJsonParser.c((Long) obj);
            case 15:
                return DivTextJsonParser.i((Long) obj);
            case 16:
                return DivTextRangeJsonParser.b((Long) obj);
            case 17:
                return DivTextRangeJsonParser.c((Long) obj);
            case 18:
                return DivTextRangeJsonParser.e((Long) obj);
            case 19:
                return DivTextRangeMaskParticlesJsonParser.a((Double) obj);
            case 20:
                return DivTimerJsonParser.a((Long) obj);
            case 21:
                return DivVideoJsonParser.c((Long) obj);
            case 22:
                return DivVideoSourceResolutionJsonParser.a((Long) obj);
        }
    }

    /**
     * The context, name, int and both callbacks are forwarded unchanged, and the helper the
     * companion returns goes back to the caller as is.
     */
    @Override
    public DatabaseOpenHelper provide(Context context, String str, int i, DatabaseOpenHelper.CreateCallback createCallback, DatabaseOpenHelper.UpgradeCallback upgradeCallback) {
        // Delegates to the storage component; type is not used.
        return DivStorageComponent.Companion.a(context, str, i, createCallback, upgradeCallback);
    }
}
