/*
 * A zero-argument Kotlin function whose result is chosen by the index fixed at construction.
 * Indexes 0 to 28 each call one static factory or getter elsewhere in the app and return its value
 * unchanged. Every other index, negative ones included, returns XlogUtils.getSharedMutex. One
 * class can therefore fill many slots that need a Function0. invoke reruns the chosen method on
 * each call, so the called method decides whether the result is shared or fresh.
 */
package unnamed;

import androidx.lifecycle.ViewModelLazy;
import androidx.room.TriggerBasedInvalidationTracker;

import com.misadex.ipspace.wallpaper.native_.ui.WallpaperEngine;
import com.misadex.pendant.SpineStageController;
import com.misadex.pendant.view.menu.ui.transparent.TransparencyMenuItemView;
import com.misadex.pendant.view.spine.SpineApplicationAdapter;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView;
import com.hihonor.android.thememanager.library.util.xlog.XlogUtils;
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource;
import com.hihonor.android.thememanager.mvp.SwitchModel;
import com.hihonor.android.thememanager.overallretentiondialog.data.VipPopCfgVM;
import com.hihonor.android.thememanager.search.viewmodel.SynthesisViewModel;
import com.hihonor.android.thememanager.theme.apply.ThemeAssetsProviderHelper;
import com.hihonor.android.thememanager.theme.apply.WallpaperResManager;
import com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity;
import com.hihonor.android.thememanager.themeWidget.server.WidgetSupportInfoServer;
import com.hihonor.android.thememanager.vip.ui.VipMemberCenterActivity;
import com.hihonor.android.thememanager.welfareplugin.WelfarePluginFreqHelper;
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil;
import com.wx.desktop.bathmos.cachedata.WebResVersionManager;
import com.wx.desktop.bathmos.logic.UaCommonBuilder;
import com.wx.desktop.bathmos.spritemode.UserModel;
import com.wx.desktop.bathmos.ui.videoview.VideoListPlayManager;
import com.wx.desktop.bathmos.ui.webview.WebInterface;
import com.wx.desktop.common.track.Tracker;
import com.wx.webview.framework.core.ThemeObject;

import kotlin.jvm.functions.Function0;

public final class StaticGetterFunction implements Function0 {
    /**
     * Set once and never checked against the handled range, so a mistyped index quietly selects
     * the default branch.
     */
    public final int switchIndex;

    public StaticGetterFunction(int i) {
        this.switchIndex = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each target class is initialised only when its branch first runs, not when this function
        // is built.
        switch (this.switchIndex) {
            case 0:
                return SpineApplicationAdapter.emptyInitFinish();
            case 1:
                return SpineRoleDataUtil.getExternalRoleDataDir();
            case 2:
                return SpineStageController.defaultAddSpineResFinish();
            case 3:
                return SwitchModel.createTaskHelper();
            case 4:
                return SynthesisViewModel.createDefaultQueryTypes();
            case 5:
                return TaskRecordSource.getTaskRecordDao();
            case 6:
                return ThemeAssetsProviderHelper.buildBaseUri();
            case 7:
                return ThemeManagerApp.getAppDatabase();
            case 8:
                return ThemeObject.createDefault();
            case 9:
                return TimeLimitedIncentiveSlideView.createDownloadAdapter();
            case 10:
                return Tracker.getOperationTrackerShared();
            case 11:
                return TransparencyMenuItemView.createFallbackPaint();
            case 12:
                // Cases 12, 13 and 14 call three different static methods of
                // TriggerBasedInvalidationTracker, so these indexes cannot be swapped for one
                // another.
                return TriggerBasedInvalidationTracker.b();
            case 13:
                return TriggerBasedInvalidationTracker.a();
            case 14:
                return TriggerBasedInvalidationTracker.d();
            case 15:
                return UaCommonBuilder.createStringBuilder();
            case 16:
                return UserModel.defaultBubbleFactory();
            case 17:
                return VideoListPlayManager.returnUnitNoOp();
            case 18:
                return ViewModelLazy.a();
            case 19:
                // Indexes 19 and 20 call two separate methods of VipMemberCenterActivity, one for
                // each index.
                return VipMemberCenterActivity.unitNoOpOnBack();
            case 20:
                return VipMemberCenterActivity.unitNoOpDefault();
            case 21:
                return VipPopCfgVM.createDefaultConfig();
            case 22:
                return WallpaperEngine.defaultOnCreated();
            case 23:
                return WallpaperResManager.getApp();
            case 24:
                return WebInterface.newDisposableList();
            case 25:
                return WebResVersionManager.getEnvIndex2();
            case 26:
                return WelfarePluginFreqHelper.getMmkvInstance();
            case 27:
                return WidgetDetailChooseActivity.emptyUnitCancelAction();
            case 28:
                return WidgetSupportInfoServer.obtainSystemParamSource();
            default:
                // Reached by 29 and above and by negatives, as well as by any index meant for a
                // case that has no branch here.
                return XlogUtils.getSharedMutex();
        }
    }
}
