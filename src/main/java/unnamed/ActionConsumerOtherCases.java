package unnamed;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.logic.favorite.fm.MyFavoriteFM;
import com.hihonor.android.thememanager.logic.rank.ui.NewResListAdapter;
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo;
import com.hihonor.android.thememanager.mvvm.download.MyDownloadResAdapter;
import com.hihonor.android.thememanager.mvvm.list.ResListAdapter;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.mcs.intelligence.visionkit.api.CommandEraserCloud;
import com.hihonor.mcs.intelligence.visionkit.api.CommandEraserDetector;
import com.hihonor.mcs.intelligence.visionkit.api.FaceDetector;
import com.hihonor.mcs.intelligence.visionkit.api.ImageEnhancer;
import com.hihonor.mcs.intelligence.visionkit.data.face.Face;
import com.hihonor.mcs.intelligence.visionkit.data.imageeraser.commanderaser.CommandEraserInputParam;
import com.hihonor.mcs.intelligence.visionkit.data.imageeraser.commanderaser.MainCharacterRect;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.imagerecommender.WallpaperFeatures;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The cases of ActionConsumer that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); ActionConsumer keeps the cases the app reaches (4, 13, 16).
 */
final class ActionConsumerOtherCases implements Consumer {
    public final int type;
    public final ArrayList list;

    /**
     * type is fixed here. It must match the element type later passed to accept, or the cast in
     * accept throws ClassCastException.
     */
    ActionConsumerOtherCases(ArrayList arrayList, int i) {
        this.type = i;
        this.list = arrayList;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object t) {
        // Types 0 to 16 have their own case. Any other value, including a negative one, falls to
        // default and casts the element to List.
        switch (this.type) {
            case 0:
                SortTagObserver.addTag(this.list, (GetSortTagRspBean.TagList) t);
                return;
            case 1:
                CommandEraserCloud.d(this.list, (Bundle) t);
                return;
            case 2:
                CommandEraserDetector.e(this.list, (Bundle) t);
                return;
            case 3:
                CommandEraserInputParam.b(this.list, (MainCharacterRect) t);
                return;
            case 5:
                FaceDetector.e(this.list, (Face) t);
                return;
            case 6:
                ImageEnhancer.d(this.list, (String) t);
                return;
            case 7:
                IntelligentAccessService.e(this.list, (JsonElement) t);
                return;
            case 8:
                ThemeListFilter.addWallPaperInfo(this.list, (WallPaperInfo) t);
                return;
            case 9:
                MyDownloadResAdapter.addWallpaperInfo(this.list, (MyDownloadInfo) t);
                return;
            case 10:
                MyFavoriteFM.collectWallpaperSlot(this.list, (ItemSlot) t);
                return;
            case 11:
                NewResListAdapter.addItemSlot(this.list, (ItemSlot) t);
                return;
            case 12:
                ResListAdapter.addItemSlot(this.list, (ItemSlot) t);
                return;
            case 14:
                // Unlike every other case, this one passes the element first and the list second.
                SystemParamManager.addKeyParam((String[]) t, this.list);
                return;
            case 15:
                ThemeInfo.addPresetThemeInstallInfo(this.list, (ThemeInfo) t);
                return;
            default:
                WallpaperFeatures.b(this.list, (List) t);
                return;
        }
    }
}
