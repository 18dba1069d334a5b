/*
 * Wraps an integer selector so that one no-argument function type can stand for any of sixteen
 * static factory or accessor calls. invoke runs the call the selector names and returns its
 * result. Selectors 0 through 15 each map to one call, and every other value falls back to the
 * WidgetResManager app accessor.
 */
package unnamed;

import androidx.room.TriggerBasedInvalidationTracker;

import com.misadex.pendant.view.bubble.ui.TransparencyBubbleView;
import com.hihonor.android.magicui.view.WebProgressView;
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView;
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneHelper;
import com.hihonor.android.thememanager.logic.web.model.WebModel;
import com.hihonor.android.thememanager.theme.apply.ThemeResManager;
import com.hihonor.android.thememanager.theme.apply.WidgetResManager;
import com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetApplyHelper;
import com.hihonor.android.thememanager.vip.vipreminder.VipIdentityReminderManager;
import com.hihonor.android.thememanager.welfareplugin.WelfarePluginFreqHelper;
import com.wx.desktop.bathmos.ui.videoview.VideoListPlayManager;
import com.wx.desktop.common.track.Tracker;
import com.wx.webview.framework.core.ThemeObject;

import kotlin.jvm.functions.Function0;

public final class StaticAccessorFunction0 implements Function0 {
    public final int selector;

    /**
     * The selector is fixed at construction, so a given instance performs the same call on every
     * invoke.
     */
    public StaticAccessorFunction0(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // The selector picks which static factory to call.
        switch (this.selector) {
            case 15: {
                return WidgetDetailChooseActivity.emptyUnitAction();
            }
            case 14: {
                return WidgetApplyHelper.getAppliedWidgetInfoDao();
            }
            case 13: {
                return WelfarePluginFreqHelper.getDateFormatInstance();
            }
            case 12: {
                return WebProgressView.createLazyInstance();
            }
            case 11: {
                return WebModel.createAccountSource();
            }
            case 10: {
                return VipIdentityReminderManager.getInstance6();
            }
            case 9: {
                return VideoRingtoneHelper.createTextPaint();
            }
            case 8: {
                return VideoListPlayManager.emptyUnitAfterDownload();
            }
            case 7: {
                // Selectors 7 and 6 reach two different TriggerBasedInvalidationTracker statics.
                return TriggerBasedInvalidationTracker.f();
            }
            case 6: {
                return TriggerBasedInvalidationTracker.e();
            }
            case 5: {
                return TransparencyBubbleView.createFallbackPaint();
            }
            case 4: {
                return Tracker.getSharedTracker();
            }
            case 3: {
                return TimeLimitedIncentiveSlideView.createGameAdapter();
            }
            case 2: {
                return ThemeResManager.getApp();
            }
            case 1: {
                // Selectors 1 and 0 create the two ThemeObject instances.
                return ThemeObject.createSecondaryInstance();
            }
            case 0: {
                return ThemeObject.createPrimaryInstance();
            }
        }
        // Reached for negative selectors or values above 15. No error is raised for them, so a bad
        // selector silently returns this accessor's result.
        return WidgetResManager.getApp();
    }
}
