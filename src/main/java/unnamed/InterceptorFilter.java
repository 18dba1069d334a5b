package unnamed;

import android.text.TextUtils;

import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo;
import com.hihonor.android.thememanager.tryout.TryOutHelper;

import java.nio.file.Path;
import java.util.function.Predicate;

/**
 * Tests by kind: 7 a my-download entry with no preview (dropped from the icon list), 8 a new AI
 * result, 9 a finished AI result, 10 a dynamic (gif/webp) preview url, 16 a regular file, 17 an
 * .mp4 file name, 18 a non-empty saved-amount text.
 */
public final class InterceptorFilter implements Predicate<Object> {
    private final int kind;

    public InterceptorFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        switch (kind) {
            case 7:
                return TextUtils.isEmpty(((MyDownloadInfo) obj).getPreview());
            case 8:
                return TemplateInfo.isNewAiEntity((CloudTourWallpaperEntity) obj);
            case 9:
                return TemplateInfo.isAiContentSuccess((CloudTourWallpaperEntity) obj);
            case 10:
                return ThemeConstants.dynamicPreviewPic((String) obj);
            case 16:
                return TryOutHelper.isRegularFilePath((Path) obj);
            case 17:
                return TryOutHelper.isMp4Path((Path) obj);
            default:
                return VipAccountItemProvider.hasSavedAmountText((String) obj);
        }
    }
}
