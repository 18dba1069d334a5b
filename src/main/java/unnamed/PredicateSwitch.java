package unnamed;

import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.gallery.impl.AbstractGalleryAdapter;

import java.io.File;
import java.util.function.Predicate;

/**
 * Type selects which check test runs; obj must match that case's cast or test throws
 * ClassCastException. The types nothing creates stand in PredicateSwitchLambdas (out of the build).
 */
public final class PredicateSwitch implements Predicate<Object> {
    public final int type;

    public PredicateSwitch(int type) {
        this.type = type;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                return AbstractGalleryAdapter.filterNotWebp((String) obj);
            case 11:
                return PreThemeFilterHelper.isNotSystemBlacklistFile((File) obj);
            case 12:
                return TemplateInfo.isAiContentGenerating((CloudTourWallpaperEntity) obj);
            case 13:
                return ThemeHelper.isNotMp4Preview((String) obj);
            // Type 19 and any other value: obj must be a Double; other number types fail the cast.
            default:
                return VipAccountItemProvider.hasPositiveAmount((Double) obj);
        }
    }
}
