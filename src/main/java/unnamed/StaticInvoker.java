/*
 * Maps an integer index fixed at construction to one of 30 static zero-argument calls, letting a
 * single Function0 type carry any of them. invoke runs the selected call each time it is called
 * and returns that call's result as an Object. Indexes 0 to 28 each select their own call, while
 * 29 and every other value, negative ones included, fall to the default branch. Nothing is cached
 * here, so repeated invokes repeat the call; for example, new StaticInvoker(3).invoke() calls
 * DownloadRetrofitClient.getOkHttpClient again on every invocation.
 */
package unnamed;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.misadex.download.DownloadApiImpl;
import com.misadex.download.IDownloadApi;
import com.misadex.pendant.view.bubble.ui.DialogBubbleView;
import com.hihonor.android.arch.utils.MagicVersionUtils;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.HwThemeManagerModel;
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo;
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.HumanDetectStrategyImpl;
import com.hihonor.android.thememanager.designer.ui.IBaseDesignerMainActivity;
import com.hihonor.android.thememanager.gamecenter.ui.GameCenterAdapter;
import com.hihonor.android.thememanager.http.retrofit.DownloadRetrofitClient;
import com.hihonor.android.thememanager.incentive.adapter.DownloadIncentiveAdapter;
import com.hihonor.android.thememanager.incentive.strategy.FreeReceiveStrategyFactory;
import com.hihonor.android.thememanager.logic.link.model.LinkModel;
import com.hihonor.android.thememanager.logic.web.model.JsModel;
import com.hihonor.android.thememanager.logic.web.model.JsVideoModel;
import com.hihonor.android.thememanager.magazine.display.activity.MagazineDetailActivity;
import com.hihonor.android.thememanager.magazine.display.fragment.MagazineTabFragment;
import com.hihonor.android.thememanager.magazine.viewmodel.MagazineDetailActivityViewModel;
import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;
import com.hihonor.android.thememanager.magicbaby.MagicBabyViewModel;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity;
import com.wx.desktop.core.util.HonorCommonUtils;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementSerializer;

public final class StaticInvoker implements Function0 {
    public final int index;

    public StaticInvoker(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // The switch reads the index on every invoke; since it is final, one instance always takes
        // the same branch.
        switch (this.index) {
            case 0:
                return DialogBubbleView.Builder.defaultBtnTwoAction();
            // Index 1 reaches DownloadApiImpl directly, while index 13 goes through the
            // IDownloadApi companion object instead.
            case 1:
                return DownloadApiImpl.createDisposableMap();
            case 2:
                return DownloadIncentiveAdapter.getDefaultAdBtnMaxWidth();
            case 3:
                return DownloadRetrofitClient.getOkHttpClient();
            case 4:
                return FrameworkSQLiteDatabase.e();
            case 5:
                return FreeReceiveStrategyFactory.overseaStrategyMap();
            case 6:
                return GameCenterAdapter.getDefaultMinBtnWidth();
            case 7:
                return GoldCoinObtainRecordsActivity.createAdapter();
            case 8:
                return HonorCommonUtils.getSystemVersion2();
            case 9:
                return HumanDetectStrategyImpl.getInstance3();
            case 10:
                return HwThemeManagerActivity.getVipCheckVM2();
            case 11:
                return HwThemeManagerModel.queryDeviceBlurAbility();
            case 12:
                return IBaseDesignerMainActivity.checkLightMode();
            case 13:
                return IDownloadApi.Companion.getDownloadApiImpl();
            // Indexes 14 through 17 all read ImageValidateInfo values: 14 the image types, 15 the
            // maximum size, 16 the maximum length and 17 the compression ratio.
            case 14:
                return ImageValidateInfo.getCyberTourImageTypes();
            case 15:
                return ImageValidateInfo.getCyberTourImageMaxSize();
            case 16:
                return ImageValidateInfo.getCyberTourImageMaxLength();
            case 17:
                return ImageValidateInfo.getCyberTourImageCompressRatio();
            case 18:
                return JsModel.provideAccountSource();
            case 19:
                return JsVideoModel.createVideoSource();
            // Indexes 20 and 21 call two different static methods of JsonElementSerializer.
            case 20:
                return JsonElementSerializer.c();
            case 21:
                return JsonElementSerializer.e();
            case 22:
                return LinkModel.createSystemParamSource();
            // Indexes 23 and 25 both produce a load-more view, from MagazineDetailActivity and
            // MagazineTabFragment respectively.
            case 23:
                return MagazineDetailActivity.createLoadMoreView();
            case 24:
                return MagazineDetailActivityViewModel.createMagazineRepository();
            case 25:
                return MagazineTabFragment.newLoadMoreView();
            case 26:
                return MagicBabyPreviewActivity.onStatusChangeAction();
            case 27:
                return MagicBabyViewModel.createAccountSource();
            // Index 28 and the default branch both ask MagicVersionUtils for a version check, each
            // a different one.
            case 28:
                return MagicVersionUtils.isAboveMagicOS_7_0();
            // Any index not matched above lands here, so an unknown index returns this check's
            // result rather than throwing.
            default:
                return MagicVersionUtils.isAboveMagicOS_9_0();
        }
    }
}
