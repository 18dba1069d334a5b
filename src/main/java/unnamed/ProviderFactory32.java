/*
 * Packs several unrelated no-argument factory calls into one Function0 type. The index given at
 * construction chooses which static method invoke calls. Each invoke performs the call again, so
 * whether the same object comes back each time depends on the called method. Callers receive a
 * plain Object and must cast it to the type returned by the method behind their index.
 */
package unnamed;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.misadex.download.DownloadApiImpl;
import com.misadex.download.ipc.DownloadApiActorImpl;
import com.misadex.download.logic.core.DownloadTask;
import com.misadex.pendant.view.bubble.ui.DialogBubbleView;
import com.hihonor.android.thememanager.GoldCoinH5AdJsPlugin;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.HwThemeManagerModel;
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo;
import com.hihonor.android.thememanager.aimagic.source.DownloadRepository;
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.HumanDetectStrategyV2Impl;
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper;
import com.hihonor.android.thememanager.detail.model.DetailModel;
import com.hihonor.android.thememanager.detail.vedio.HnVideoViewModel;
import com.hihonor.android.thememanager.gamecenter.ui.GameCenterAdapter;
import com.hihonor.android.thememanager.incentive.adapter.DownloadIncentiveAdapter;
import com.hihonor.android.thememanager.incentive.strategy.FreeReceiveStrategyFactory;
import com.hihonor.android.thememanager.logic.share.DefaultCountSource;
import com.hihonor.android.thememanager.overallretentiondialog.util.EnvCheckUtil;
import com.hihonor.android.thememanager.push.HonorMsgUtil;
import com.hihonor.android.thememanager.search.view.HotSearchRankView;
import com.hihonor.android.thememanager.settingspersonalization.fragments.FontRecommendTabFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.IconRecommendTabFragment;
import com.hihonor.android.thememanager.theme.apply.FontResManager;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsVM;
import com.wx.desktop.bathmos.ui.feed.FeedAnimationCoordinator;
import com.wx.desktop.core.util.HonorCommonUtils;
import com.wx.webview.framework.utils.H5ThemeHelper;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory32 implements Function0 {

    /**
     * Fixed for the lifetime of the instance, so an instance always performs the same call.
     */
    public final int index;

    public ProviderFactory32(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Case numbers are the contract with the code that constructs these objects: inserting or
        // renumbering a case silently changes what existing indexes return. A primitive result
        // from any callee is autoboxed to fit the Object return type.
        switch (this.index) {
            case 0:
                return DefaultCountSource.getGeneralAlRecommendTypeList2();
            case 1:
                return DetailModel.obtainHnIncentiveAdFactory();
            case 2:
                return DetailModel.obtainIncentiveApi();
            case 3:
                return DialogBubbleView.Builder.defaultBtnOneAction();
            case 4:
                return DownloadApiActorImpl.obtainDownloadApi();
            case 5:
                return DownloadApiImpl.createDownloadApiActor();
            case 6:
                return DownloadIncentiveAdapter.getDefaultAdBtnMinWidth();
            case 7:
                return DownloadMetricsHelper.getEventParamsDao();
            case 8:
                return DownloadRepository.obtainDownloadApi();
            case 9:
                return DownloadTask.alwaysFalse();
            case 10:
                return EnvCheckUtil.getIncentiveAdFactory();
            case 11:
                return FeedAnimationCoordinator.provideUnit();
            case 12:
                return FontRecommendTabFragment.getDefaultPageId();
            case 13:
                return FontResManager.getThemeApp();
            case 14:
                return FrameworkSQLiteDatabase.a();
            case 15:
                return FreeReceiveStrategyFactory.chinaStrategyMap();
            // Cases 15 and 16 call two different methods of the same FreeReceiveStrategyFactory
            // class, so the index alone tells them apart.
            case 16:
                return FreeReceiveStrategyFactory.defaultStrategy();
            case 17:
                return GameCenterAdapter.getDefaultMaxBtnWidth();
            case 18:
                return GoldCoinH5AdJsPlugin.getLiveWPFeatureListData();
            case 19:
                return GoldCoinObtainRecordsVM.createRequestData();
            case 20:
                return H5ThemeHelper.obtainThemeApi();
            case 21:
                return HnVideoViewModel.createModel();
            case 22:
                return HonorCommonUtils.getMagicOsVersion();
            case 23:
                return HonorMsgUtil.obtainTemplateThemeDao();
            case 24:
                return HotSearchRankView.getDefaultRankColors();
            case 25:
                return HumanDetectStrategyV2Impl.getInstance4();
            case 26:
                return HwThemeManagerActivity.onModelReady();
            case 27:
                return HwThemeManagerModel.queryTemplateThemeDao();
            case 28:
                return IconRecommendTabFragment.getPageIdValue();
            // Catches index 29 and every value outside 0 to 28, including negatives, so an
            // unexpected index returns this call's result instead of failing.
            default:
                return ImageValidateInfo.getCyberTourImageAspectRatio();
        }
    }
}
