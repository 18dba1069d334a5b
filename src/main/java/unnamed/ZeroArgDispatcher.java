/*
 * Implements Function0 for many call sites: a receiver and a kind are stored at construction, and
 * invoke() switches on kind to call one static method with the receiver cast to that method's
 * parameter type, returning the method's result. Casting happens only inside invoke, so a receiver
 * of the wrong type surfaces as ClassCastException when the function is called, not when it is
 * built. Kinds 0 to 28 have their own cases and every other value reaches the default.
 */
package unnamed;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import com.misadex.ipspace.pd.logic.manager.AnimManager;
import com.hihonor.android.thememanager.CommonJsPlugin;
import com.hihonor.android.thememanager.GoldCoinH5AdJsPlugin;
import com.hihonor.android.thememanager.HotPageActivity;
import com.hihonor.android.thememanager.aimagic.activity.AITemplatePreviewActivity;
import com.hihonor.android.thememanager.aimagic.strategy.download.DownloadChain;
import com.hihonor.android.thememanager.ams.ac.AmsAC;
import com.hihonor.android.thememanager.ams.dialog.AmsSignFragment;
import com.hihonor.android.thememanager.core.recommend.demo1.Demo1CustomFragment;
import com.hihonor.android.thememanager.core.recommend.demo1.Demo1RecommendTabFragment;
import com.hihonor.android.thememanager.custom.ui.CustomIconsActivity;
import com.hihonor.android.thememanager.designer.fragment.DesignerFragment;
import com.hihonor.android.thememanager.designer.ui.IBaseDesignerMainActivity;
import com.hihonor.android.thememanager.diyresource.BaseLocalResListActivity;
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView;
import com.hihonor.android.thememanager.grs.GrsData;
import com.hihonor.android.thememanager.logic.coupon.fm.CouponTabFM;
import com.hihonor.android.thememanager.mvp.FillScreenDialog;
import com.hihonor.android.thememanager.mvp.FillScreenEuropeDialog;
import com.hihonor.android.thememanager.mvp.FillScreenEuropeDialogForSetting;
import com.hihonor.android.thememanager.nps.view.HnCapsuleView;
import com.hihonor.android.thememanager.oobe.ui.BaseOobeAgreementActivity;
import com.hihonor.android.thememanager.settingspersonalization.fragments.FontRecommendTabFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.FontRecommendTabFragment$initView$scrollListener$1;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5OverseaActivity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebActivity;
import com.wx.desktop.bathmos.logic.observer.BathMosCheckOutTimeObserver;
import com.wx.desktop.bathmos.ui.BackupPageActivity;
import com.wx.desktop.common.manager.HotfixPatchDownloader;

import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

public final class ZeroArgDispatcher implements Function0 {
    /**
     * Selects the target method; final, so an instance keeps the same target for its lifetime.
     */
    public final int kind;
    /**
     * The only input the targets get, since invoke takes no argument; it may hold any type until
     * invoke casts it, and a null receiver is passed through to the target as is.
     */
    public final Object receiver;

    public ZeroArgDispatcher(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        // Copies both fields into locals before the switch; their values cannot change during the
        // call because both fields are final.
        int kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                return AITemplatePreviewActivity.onLoadMoreRequested((AITemplatePreviewActivity) receiver);
            case 1:
                // Like the other cases, the receiver is cast to the target's declaring class and
                // the result is returned unchanged.
                return AbstractLongTimeSource.a((AbstractLongTimeSource) receiver);
            case 2:
                return AmsAC.obtainAmsModel((AmsAC) receiver);
            case 3:
                return AmsSignFragment.obtainSwitchModel((AmsSignFragment) receiver);
            case 4:
                return AnimManager.launchClearAnimation((AnimManager) receiver);
            case 5:
                return BackupPageActivity.readAppVersionBlockExtra((BackupPageActivity) receiver);
            case 6:
                return BaseLocalResListActivity.getViewModel((BaseLocalResListActivity) receiver);
            case 7:
                return BaseOobeAgreementActivity.resolveAgreement((BaseOobeAgreementActivity) receiver);
            case 8:
                return BathMosCheckOutTimeObserver.createHandler((BathMosCheckOutTimeObserver) receiver);
            case 9:
                return CommonJsPlugin.readUid((CommonJsPlugin) receiver);
            case 10:
                return CouponTabFM.getBlurBackground((CouponTabFM) receiver);
            case 11:
                return CustomIconsActivity.provideItemViewModel((CustomIconsActivity) receiver);
            case 12:
                return Demo1CustomFragment.readPosition((Demo1CustomFragment) receiver);
            case 13:
                return Demo1RecommendTabFragment.pageIdOf((Demo1RecommendTabFragment) receiver);
            case 14:
                return DesignerFragment.provideDesignerModel((DesignerFragment) receiver);
            case 15:
                return DownloadChain.computeTotalWeight((DownloadChain) receiver);
            case 16:
                return FillScreenDialog.onConfirmClick((FillScreenDialog) receiver);
            case 17:
                return FillScreenEuropeDialog.resolveSwitchState((FillScreenEuropeDialog) receiver);
            case 18:
                return FillScreenEuropeDialogForSetting.resolveSwitchModel((FillScreenEuropeDialogForSetting) receiver);
            case 19:
                // The receiver must be a FontRecommendTabFragment even though the static method is
                // declared on its scroll-listener class.
                return FontRecommendTabFragment$initView$scrollListener$1.collectVisibleVideos((FontRecommendTabFragment) receiver);
            case 20:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) receiver);
            case 21:
                // Likewise, the receiver is the outer GalleryPreviewView, not its PreviewAdapter,
                // on which the method is declared.
                return GalleryPreviewView.PreviewAdapter.notifyResLoaded((GalleryPreviewView) receiver);
            case 22:
                return GoldCoinAdH5OverseaActivity.getViewModelOf((GoldCoinAdH5OverseaActivity) receiver);
            case 23:
                return GoldCoinH5AdJsPlugin.readAoFeatureExtraApp((GoldCoinH5AdJsPlugin) receiver);
            case 24:
                return GoldCoinWebActivity.publicPlatFormOpenImplOf((GoldCoinWebActivity) receiver);
            case 25:
                return GrsData.createClient((GrsData) receiver);
            case 26:
                return HnCapsuleView.createCloseAnimator((HnCapsuleView) receiver);
            case 27:
                return HotPageActivity.inflateBinding((HotPageActivity) receiver);
            case 28:
                return HotfixPatchDownloader.createDownloadReceiver((HotfixPatchDownloader) receiver);
            default:
                // Reached for kind 29 and for every unlisted value, so an out-of-range kind fails
                // with ClassCastException unless the receiver happens to be an
                // IBaseDesignerMainActivity.
                return IBaseDesignerMainActivity.computeStatusBarHeight((IBaseDesignerMainActivity) receiver);
        }
    }
}
