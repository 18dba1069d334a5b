package unnamed;

import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.work.impl.background.systemalarm.d;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.exoplayer2.analytics.a_2;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.android.magicui.view.ExpandableTextViewNew;
import com.hihonor.android.support.ui.FeedbackActivity;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.GoldCoinH5AdJsPlugin;
import com.hihonor.android.thememanager.aimagic.widget.ExpandableEndTextView;
import com.hihonor.android.thememanager.message.modeImpl.DownloadUpdateModel;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity;
import com.hihonor.android.thememanager.themeWidget.view.HnDailySelectionWidgetView;
import com.hihonor.android.thememanager.themeWidget.view.HnDailySelectionWidgetView$registerTransparentModeObserver$1;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnMenuShowRuleSecondLevel;
import com.hihonor.uikit.hntranstoolbar.HnTransToolbar;
import com.wx.desktop.common.dialog.DesktopDialogController;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.animations.DivTransitionHandler;
import com.yandex.div.core.view2.divs.widgets.DivLineHeightTextView;

import java.util.concurrent.ScheduledFuture;

import kotlinx.coroutines.Job;

/**
 * The cases of DispatchRunnable8 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchRunnable8 keeps the cases the app reaches (11, 14, 27, 28, default).
 */
final class DispatchRunnable8OtherCases implements Runnable {
    /**
     * This must be an instance of the type that the chosen case casts to. A mismatch throws
     * ClassCastException when run() executes, not at construction.
     */
    public final Object target;
    public final int type;

    DispatchRunnable8OtherCases(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Each run performs exactly one action and keeps no state beyond target and type, so the same
     * instance can be posted more than once.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // Cases 0 to 28 each expect a different target type. Any other value, negatives included,
        // falls to the default case and treats target as an HnTransToolbar.
        switch (i) {
            case 0:
                ConstraintTrackingWorker.a((Job) obj);
                return;
            case 1:
                CountActivity.runPendingAction((CountActivity) obj);
                return;
            case 2:
                a_2.h0((a_2) obj);
                return;
            case 3:
                androidx.media3.exoplayer.analytics.a_2.R((androidx.media3.exoplayer.analytics.a_2) obj);
                return;
            case 4:
                DefaultAudioSink.b((DefaultAudioSink) obj);
                return;
            case 5:
                d.a((d) obj);
                return;
            case 6:
                DesktopDialogController.runPendingAction((DesktopDialogController) obj);
                return;
            case 7:
                DetailFullScreenPageAdapter.runPendingAction((DetailFullScreenPageAdapter) obj);
                return;
            case 8:
                Div2View.a((Div2View) obj);
                return;
            case 9:
                DivLineHeightTextView.a((DivLineHeightTextView) obj);
                return;
            case 10:
                DivTransitionHandler.a((DivTransitionHandler) obj);
                return;
            case 12:
                ChunkTask.runPendingAction((ChunkTask) obj);
                return;
            case 13:
                AuditDownloadItem.postGetDownloadUrl((AuditDownloadItem) obj);
                return;
            case 15:
                ((DataLoadCallback) obj).onDataLoaded();
                return;
            case 16:
                DownloadTracker.dispatchPreviousDays((DownloadTracker) obj);
                return;
            case 17:
                DownloadUpdateModel.runLoadAllUpdateData((DownloadUpdateModel) obj);
                return;
            case 18:
                ExpandableEndTextView.runCheckTextShowOk((ExpandableEndTextView) obj);
                return;
            case 19:
                ExpandableTextViewNew.runPendingAction((ExpandableTextViewNew) obj);
                return;
            case 20:
                FeedbackActivity.requestContactFocus((FeedbackActivity) obj);
                return;
            case 21:
                com.google.common.util.concurrent.p.b((ScheduledFuture) obj);
                return;
            case 22:
                GlideLoadBuild.runPendingAction((GlideLoadBuild) obj);
                return;
            case 23:
                // The target here is the activity, not the plugin whose static method is called.
                GoldCoinH5AdJsPlugin.showAdTasksDialog((GoldCoinAdH5Activity) obj);
                return;
            case 24:
                HnBubbleFrameLayout.runPendingAction((HnBubbleFrameLayout) obj);
                return;
            case 25:
                ((HnMenuShowRuleSecondLevel) obj).show();
                return;
            case 26:
                // The target is the widget view, while the helper belongs to its transparent-mode
                // observer class.
                HnDailySelectionWidgetView$registerTransparentModeObserver$1.updateBackgroundIfAttached((HnDailySelectionWidgetView) obj);
                return;
        }
    }
}
