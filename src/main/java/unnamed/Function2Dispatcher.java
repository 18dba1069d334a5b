/*
 * Adapts calls to the two-argument function interface into static calls on coroutine,
 * serialization and app helpers, with the type fixed at construction. Each case casts both
 * arguments to the types its target expects, so a mismatched argument throws ClassCastException.
 * The values 0 to 7 each have their own target, and any other value falls through to the default.
 */
package unnamed;

import android.os.Bundle;

import com.misadex.pendant.view.PendantSpineView;
import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper;
import com.hihonor.android.thememanager.systemsetting.PresetWallpaperCategoryInfo;

import java.util.List;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.serialization.SerializersCacheKt;

/**
 * Routes a two-argument call to one of several targets, chosen by {@code type}.
 */
public final class Function2Dispatcher implements Function2 {
    public final int type;

    public Function2Dispatcher(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return CombinedContext.a((String) obj, (CoroutineContext.Element) obj2);
            case 1:
                return ConcurrentWeakMap.a(obj, obj2);
            case 2:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 3:
                String key = (String) obj;
                // The arguments are swapped for this target: the Bundle goes first and the String
                // key second.
                return PendantSpineView.handleEvent((Bundle) obj2, key);
            case 4:
                return PresetWallpaperCategoryInfo.resolveEntry((String) obj, (String) obj2);
            case 5:
                // Cases 5 and 6 take the same argument types and differ only in which report
                // method is called.
                return SearchPageReportHelper.reportExposure((Integer) obj, (AIMagicClickInfo) obj2);
            case 6:
                return SearchPageReportHelper.reportClick((Integer) obj, (AIMagicClickInfo) obj2);
            case 7:
                return SerializersCacheKt.e((KClass) obj, (List) obj2);
            default:
                // Reached by every type outside 0 to 7, negative values included.
                return ThreadContextKt.b(obj, (CoroutineContext.Element) obj2);
        }
    }
}
