package unnamed;

import android.content.Intent;
import android.graphics.Insets;
import android.view.View;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.misadex.ipspace.pd.logic.manager.BroadcastManager;
import com.misadex.ipspace.wallpaper.native_.ui.EngineRender;
import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;
import com.hihonor.android.thememanager.aimagic.activity.AITemplatePreviewActivity;
import com.hihonor.android.thememanager.aimagic.activity.AiWallpaperDetailActivity;
import com.hihonor.android.thememanager.aimagic.entity.domain.AIAggregationResultData;
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity;
import com.hihonor.android.thememanager.aimagic.fragment.AIAggregationFragment;
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource;
import com.hihonor.android.thememanager.designer.fragment.DesignerFragment;
import com.hihonor.android.thememanager.detail.countdown.CountdownController;
import com.hihonor.android.thememanager.diyresource.ui.DiyListFM;
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo;
import com.hihonor.android.thememanager.incentive.strategy.BaseIncentiveFreeReceiveStrategy;
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView;
import com.hihonor.android.thememanager.logic.combined.fm.CombinedCategoryRankFragment;
import com.hihonor.android.thememanager.logic.coupon.ac.CouponAC;
import com.hihonor.android.thememanager.logic.coupon.fm.CouponTabFM;
import com.hihonor.android.thememanager.nps.view.HnCapsuleView;
import com.hihonor.android.thememanager.overallretentiondialog.data.PushData;
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager;
import com.hihonor.android.thememanager.support.server.ApplyResourceServer;
import com.hihonor.android.thememanager.support.server.CallRequester;
import com.hihonor.android.thememanager.support.server.DownloadResourceServer;
import com.hihonor.android.thememanager.theme.goldcoins.AdOpenDialog;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdDialog;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.wx.desktop.bathmos.ui.BathMosHomeActivity;
import com.wx.desktop.bathmos.ui.fragment.AbsBathMosMainFragment;
import com.wx.desktop.bathmos.ui.webview.AbsBaseActivity;
import com.wx.desktop.bathmos.utils.BannerType;
import com.wx.desktop.bathmos.vm.ProgressBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.future.FutureKt;
import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

// Routes each call to the lambda body selected by type, with target as the captured value.
/**
 * The cases of LambdaDispatcher that nothing of the tree constructs it for, moved as they were. Left out of the
 * build (tools/left-out.txt); LambdaDispatcher keeps the cases the app reaches (12).
 */
final class LambdaDispatcherOtherCases implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each map to one call; any other value, negative
     * included, falls to the default branch.
     */
    public final int type;
    /**
     * Passed as the first argument of the selected call, so its runtime type must match that
     * branch's cast. For some branches it is a Long, Locale, ArrayList or HwBottomSheet rather
     * than an instance of the declaring class.
     */
    public final Object target;

    /**
     * Neither argument is checked here; a target that does not fit the type only fails later, when
     * invoke casts it.
     */
    LambdaDispatcherOtherCases(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Both target and o are cast per branch, so a wrong type throws ClassCastException at call
     * time. The static call's result is returned unchanged.
     */
    @Override
    public final Object invoke(Object o) {
        switch (this.type) {
            case 0:
                return AIAggregationFragment.onTemplateResult((AIAggregationFragment) this.target, (AIAggregationResultData) o);
            case 1:
                return AIMagicDetailHelperSource.isEntityInList((ArrayList) this.target, (CloudTourWallpaperEntity) o);
            case 2:
                return AIMagicThemeCreateActivity.addTemplateListData((AIMagicThemeCreateActivity) this.target, (AIAggregationResultData) o);
            case 3:
                // Unboxes o, so a null argument throws NullPointerException here, as it also does
                // in branches 10 and 17.
                return AIMagicThemeCreateActivity.TemplateRvHelper.updateHorSelection((AIMagicThemeCreateActivity.TemplateRvHelper) this.target, ((Integer) o).intValue());
            case 4:
                return AITemplatePreviewActivity.onTemplateListChanged((AITemplatePreviewActivity) this.target, (AIAggregationResultData) o);
            case 5:
                return AbsBaseActivity.onProgressChanged((AbsBaseActivity) this.target, (ProgressBean) o);
            case 6:
                return AbsBathMosMainFragment.onViewReload((AbsBathMosMainFragment) this.target, (Boolean) o);
            case 7:
                // The only branch that passes o on without a cast.
                return AbstractCollection.a((AbstractCollection) this.target, o);
            case 8:
                return AdOpenDialog.adjustWidthForInsets((AdOpenDialog) this.target, (Insets) o);
            case 9:
                return AiWallpaperDetailActivity.invokeAppBack((AiWallpaperDetailActivity) this.target, (Function1) o);
            case 10:
                return ApplyResourceServer.isUnsupportedResourceType((ApplyResourceServer) this.target, ((Integer) o).intValue());
            case 11:
                // The target here is a captured Long, not an ArrivedPushManager instance.
                return ArrivedPushManager.isSameSaveTime((Long) this.target, (PushData) o);
            case 13:
                // The target here is a captured Locale.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e((Locale) this.target, (SupportSQLiteDatabase) o);
            case 14:
                return BaseIncentiveFreeReceiveStrategy.onDownloadTaskInfoChanged((TimeLimitedIncentiveSlideView) this.target, (IncentiveDownloadTaskInfo) o);
            case 15:
                // The target is the bottom sheet itself, not a strategy instance.
                return BaseIncentiveFreeReceiveStrategy.onCloseBottomSheetChanged((HwBottomSheet) this.target, (Boolean) o);
            case 16:
                return BathMosHomeActivity.onNetworkBannerChanged((BathMosHomeActivity) this.target, (BannerType) o);
            case 17:
                return BroadcastManager.onScreenReaderModeChanged((BroadcastManager) this.target, ((Boolean) o).booleanValue());
            case 18:
                return CombinedCategoryRankFragment.onSearchClicked((CombinedCategoryRankFragment) this.target, (View) o);
            case 19:
                return ContextualSerializer.a((ContextualSerializer) this.target, (ClassSerialDescriptorBuilder) o);
            case 20:
                return CountdownController.onCountdownChanged((CountdownController) this.target, (Integer) o);
            case 21:
                return CouponAC.onControlEvent((CouponAC) this.target, (Integer) o);
            case 22:
                return CouponTabFM.onCouponShowChanged((CouponTabFM) this.target, (Boolean) o);
            case 23:
                return DesignerFragment.onDesignerListLoaded((DesignerFragment) this.target, (List) o);
            case 24:
                return DiyListFM.onDataLoaded((DiyListFM) this.target, (List) o);
            case 25:
                return DownloadResourceServer.downloadResultCallback((DownloadResourceServer) this.target, (CallRequester) o);
            case 26:
                return EngineRender.handleSceneError((EngineRender) this.target, (Throwable) o);
            case 27:
                return FutureKt.a((CompletableFuture) this.target, (Throwable) o);
            case 28:
                return GoldCoinAdDialog.updateDialogWidth((GoldCoinAdDialog) this.target, (Insets) o);
            // Catches every type outside 0 to 28, so a mistyped type value reaches this call and
            // fails on the cast instead of being rejected up front.
            default:
                return HnCapsuleView.onTimerElapsed((HnCapsuleView) this.target, (Long) o);
        }
    }
}
