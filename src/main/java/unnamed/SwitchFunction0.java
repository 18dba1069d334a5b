/*
 * Folds thirty separate no-argument lambdas into one Function0 class. switchId chooses which
 * static helper runs, and target is the single captured object handed to it. invoke casts target
 * to the type its branch expects and returns the helper's result as is. Whoever builds an instance
 * must therefore pair each id with a target of the matching type. Nothing is cached, so each
 * invoke runs the selected helper again.
 */
package unnamed;

import androidx.lifecycle.CoroutineLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool;

import com.quamerel.diagnosis.ErrorAdapter;
import com.misadex.download.DownloadApiImpl;
import com.misadex.download.logic.core.DownloadChunk;
import com.misadex.ipspace.pd.data.system.DeviceInfoProvider;
import com.hihonor.android.magicui.view.host.FrameViewPagerHost;
import com.hihonor.android.thememanager.BaseTransparentPatternActivity;
import com.hihonor.android.thememanager.GoldCoinH5AdJsPlugin;
import com.hihonor.android.thememanager.aimagic.activity.AIAggregationActivity;
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.android.thememanager.aimagic.activity.AiProductDetailActivity;
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity;
import com.hihonor.android.thememanager.aimagic.vm.AiProductDetailViewModel;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment;
import com.hihonor.android.thememanager.designer.fragment.DesignerFragment;
import com.hihonor.android.thememanager.designer.ui.DesignerMainActivity;
import com.hihonor.android.thememanager.diyresource.BaseLocalResListActivity;
import com.hihonor.android.thememanager.logic.coupon.ac.CouponAC;
import com.hihonor.android.thememanager.logic.coupon.fm.CouponTabFM;
import com.hihonor.android.thememanager.nps.view.HnCapsuleView;
import com.hihonor.android.thememanager.settingspersonalization.fragments.Demo1RecommendTabFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.FontRecommendTabFragment;
import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdActivity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebActivity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebNewActivity;
import com.hihonor.android.thememanager.theme.goldcoins.view.GoldCoinAdH5SlideView;
import com.wx.desktop.app.AppImp;
import com.wx.webview.framework.core.AnnotationExecutorFactory;

import kotlin.jvm.functions.Function0;

public final class SwitchFunction0 implements Function0 {
    /**
     * Set once in the constructor. Ids 0 to 28 each have their own branch, and every other value,
     * negatives included, goes to the default.
     */
    public final int switchId;
    /**
     * Held as Object so one field serves every branch; its runtime type must match the branch
     * chosen by switchId.
     */
    public final Object target;

    /**
     * No check links i to the type of obj here, so a mismatched pair is accepted and only fails
     * later inside invoke.
     */
    public SwitchFunction0(Object obj, int i) {
        this.switchId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Each case returns directly, so no branch falls through into the next.
        int i = this.switchId;
        Object obj = this.target;
        switch (i) {
            case 0:
                // For example, an instance built from an AIAggregationActivity with id 0 returns
                // that activity's completedAnimatorInitializer result each time invoke is called.
                return AIAggregationActivity.completedAnimatorInitializer((AIAggregationActivity) obj);
            case 1:
                return AICloudTourDetailActivity.dataModelInitializer((AICloudTourDetailActivity) obj);
            case 2:
                return AiProductDetailActivity.createLazyValue((AiProductDetailActivity) obj);
            case 3:
                return AiProductDetailViewModel.handler_delegate$lambda0((AiProductDetailViewModel) obj);
            case 4:
                // Cases 4 and 12 call static helpers on the library classes
                // AndroidSQLiteDriverConnectionPool and CoroutineLiveData; their results pass
                // through unchanged, as in the other cases.
                return AndroidSQLiteDriverConnectionPool.a((AndroidSQLiteDriverConnectionPool) obj);
            case 5:
                return AnnotationExecutorFactory.createLazyValue((AnnotationExecutorFactory) obj);
            case 6:
                return AppImp.createLazyValue((AppImp) obj);
            case 7:
                return ApplyThemeDialogActivity.createLazyValue((ApplyThemeDialogActivity) obj);
            case 8:
                return BaseCloudTourActivity.getViewBinding$lambda1((BaseCloudTourActivity) obj);
            case 9:
                return BaseLocalResListActivity.createLazyValue((BaseLocalResListActivity) obj);
            case 10:
                // This branch casts target to RecyclerView, not to the fragment class whose helper
                // it calls, so id 10 must be created with a RecyclerView as target.
                return BaseRecommendFragment.createLazyValue((RecyclerView) obj);
            case 11:
                return BaseTransparentPatternActivity.textColorLabelInitializer((BaseTransparentPatternActivity) obj);
            case 12:
                return CoroutineLiveData.a((CoroutineLiveData) obj);
            case 13:
                return CouponAC.createLazyValue((CouponAC) obj);
            case 14:
                return CouponTabFM.createLazyValue((CouponTabFM) obj);
            case 15:
                return Demo1RecommendTabFragment.createLazyValue((Demo1RecommendTabFragment) obj);
            case 16:
                return DesignerFragment.createLazyValue((DesignerFragment) obj);
            case 17:
                return DesignerMainActivity.createLazyValue((DesignerMainActivity) obj);
            case 18:
                // Calls the provideKeyguardManager$lambda2 helper with the provider instance as
                // its only argument.
                return DeviceInfoProvider.provideKeyguardManager$lambda2((DeviceInfoProvider) obj);
            case 19:
                return DownloadApiImpl.createLazyValue((DownloadApiImpl) obj);
            case 20:
                return DownloadChunk.createLazyValue((DownloadChunk) obj);
            case 21:
                return ErrorAdapter.createLazyValue((ErrorAdapter) obj);
            case 22:
                return FontRecommendTabFragment.createLazyValue((FontRecommendTabFragment) obj);
            case 23:
                return FrameViewPagerHost.createLazyValue((FrameViewPagerHost) obj);
            case 24:
                return GoldCoinAdActivity.createLazyValue((GoldCoinAdActivity) obj);
            case 25:
                return GoldCoinAdH5SlideView.createLazyValue((GoldCoinAdH5SlideView) obj);
            case 26:
                return GoldCoinH5AdJsPlugin.createLazyValue((GoldCoinH5AdJsPlugin) obj);
            case 27:
                return GoldCoinWebActivity.createLazyValue((GoldCoinWebActivity) obj);
            case 28:
                return GoldCoinWebNewActivity.createLazyValue((GoldCoinWebNewActivity) obj);
            // Id 29 and any out-of-range id land here. A wrong switchId therefore gives no clear
            // error; it fails with a ClassCastException unless target happens to be an
            // HnCapsuleView.
            default:
                return HnCapsuleView.createLazyValue((HnCapsuleView) obj);
        }
    }
}
