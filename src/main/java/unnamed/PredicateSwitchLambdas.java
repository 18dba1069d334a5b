package unnamed;

import com.quamerel.app.logger.LogFileUtils;
import com.google.gson.JsonArray;
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.entity.gallery.impl.AbstractGalleryAdapter;
import com.hihonor.android.thememanager.overallretentiondialog.util.ArrivedThemeFileUtils;
import com.hihonor.android.thememanager.theme.goldcoins.bean.MashupBean;
import com.hihonor.mcs.intelligence.visionkit.api.ImageStyleClient;
import com.hihonor.mcs.intelligence.visionkit.compatible.MethodDependency;
import com.hihonor.mcs.intelligence.visionkit.compatible.VisionKitDependencyAnalyzer;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateCategory;
import com.hihonor.mcs.intelligence.visionkit.tool.CommandEraserCloudTool;
import com.wx.desktop.api.bathmos.model.DownloadItem;
import com.wx.desktop.bathmos.operator.download.MultiDownloadHelper;

import java.io.File;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * The checks of PredicateSwitch that nothing creates (types other than 0, 11, 12, 13 and 19,
 * the ones its callers build): they name members of the vision kit, the log SDK and app classes that
 * the tree doesn't hold. This file stays out of the build (tools/left-out.txt).
 */
/**
 * Type selects which check test runs; obj must match that case's cast or test throws
 * ClassCastException.
 */
public final class PredicateSwitchLambdas implements Predicate<Object> {
    public final int type;

    public PredicateSwitchLambdas(int type) {
        this.type = type;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                return AbstractGalleryAdapter.isNotWebp((String) obj);
            case 1:
                return ArrivedThemeFileUtils.isThemesDir((File) obj);
            case 2:
                return CommandEraserCloudTool.hasElements((JsonArray) obj);
            case 3:
                return ThemeConstants.matchesEffectThumbnail((String) obj);
            case 4:
                return ThemeConstants.matchesDynamicCoverWallpaper((String) obj);
            case 5:
                return ThemeConstants.isWallpaperFile((String) obj);
            case 6:
                // A null MashupBean throws here rather than returning false.
                return ((MashupBean) obj).isChecked();
            case 7:
                return ImageStyleClient.hasTemplateCategoryItems((TemplateCategory) obj);
            case 8:
                return ImageStyleClient.hasMaterialTemplateItems((TemplateCategory) obj);
            case 9:
                return LogFileUtils.hasFiles((File[]) obj);
            case 10:
                return MultiDownloadHelper.isCompleteItem((DownloadItem) obj);
            case 11:
                return PreThemeFilterHelper.isBlacklistFile((File) obj);
            case 12:
                return TemplateInfo.isGeneratingEntity((CloudTourWallpaperEntity) obj);
            case 13:
                return ThemeHelper.isWallpaperXmlEntry((String) obj);
            case 14:
                return ThemeInfo.isLandDarkVideoUrl((String) obj);
            case 15:
                return ThemeInfo.isPortraitDarkVideoUrl((String) obj);
            case 16:
                return ThemeInfo.isPortraitLightVideoUrl((String) obj);
            case 17:
                return ThemeInfo.isVideoUrl((String) obj);
            case 18:
                return ThemeInfo.isLandLightVideoUrl((String) obj);
            case 19:
                // obj must be a Double; other number types fail the cast.
                return VipAccountItemProvider.matchesConvertValue((Double) obj);
            case 20:
                // The only case that accepts null, returning false for it.
                return Objects.nonNull((MethodDependency) obj);
            // Type 21 and any other unlisted value fall through to the dependency check, with obj
            // cast to String.
            default:
                return VisionKitDependencyAnalyzer.matchesDependency((String) obj);
        }
    }
}
