/*
 * Packs many unrelated callback interfaces into one class, so one object can stand in for any of
 * them. Each callback casts the captured target and argument, plus any values the caller supplies,
 * to the types its static handler expects, then forwards them. kind picks the handler only in the
 * one-argument invoke, onItemClick(View, int) and create; every other callback ignores it. An
 * instance therefore fits only the callback and kind it was built for. A callback or kind that
 * does not match the captured objects makes a cast throw ClassCastException.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misadex.ipspace.HonorPayApi;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.ump.ConsentInformation;
import com.hihonor.adsdk.base.player.HnBasePlayerView;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager;
import com.hihonor.android.thememanager.aimagic.fragment.AIAggregationFragment;
import com.hihonor.android.thememanager.ams.ac.AmsAC;
import com.hihonor.android.thememanager.ams.bean.AmsData;
import com.hihonor.android.thememanager.logic.combined.fm.CombinedCategoryRankFragment;
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.FeedBackAdapter;
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.FeedBackDialog;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.MashupAdapter;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;
import com.wx.desktop.api.bathmos.IPrivacyDialogListener;
import com.wx.desktop.bathmos.BathmosApi;
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq;
import com.wx.desktop.http.HttpCoroutineHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CallbackAdapter3 implements HnContainerMeasuredCallBack, MashupDialogManager.OnItemClickListener2, ActivityResultCallback, TabLayoutMediator.TabConfigurationStrategy, MediaListenerSet.Event, PlayerListenerSet.Event, PlayerListenerSet.FlagsEvent, DefaultTrackSelector.TrackInfo.Factory, MashupAdapter.MashupItemListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, BaseQuickAdapter.OnItemClickListener, Function1, com.hihonor.adsdk.common.e.g, OnSuccessListener, EmitterSource {
    /**
     * Picks the handler in the callbacks that switch. The values used are 1 for the View click, 4
     * to 7 and 9 to 18 for listener events, and 20 for track-info creation; every other value
     * takes each switch's default branch.
     */
    public final int kind;
    /**
     * First object given to every handler. Its required type depends on the callback and kind: for
     * example, an AmsAC for kind 1 in onItemClick(View, int).
     */
    public final Object target;
    /**
     * Second object given to every handler, such as the event payload in the one-argument invoke
     * or the String array in onConfigureTab.
     */
    public final Object argument;

    /**
     * Listener-event delivery: input is the listener being notified, and target and argument hold
     * the values captured at construction.
     */
    @Override
    public void invoke(final Object input) {
        // Kinds 4, 5, 9, 12, 14 and 16 and the default cast input to the Media3 AnalyticsListener.
        // Kinds 6, 7, 10, 11, 13, 15, 17 and 18 cast it to the ExoPlayer 2 AnalyticsListener. A
        // kind paired with a listener of the other family throws ClassCastException.
        switch (this.kind) {
            case 4: {
                final AnalyticsListener listener = (AnalyticsListener) input;
                androidx.media3.exoplayer.analytics.a_2.I((AnalyticsListener.a_2) this.target, (PlaybackEventArgs) this.argument, listener);
                break;
            }
            case 5: {
                final AnalyticsListener listener = (AnalyticsListener) input;
                androidx.media3.exoplayer.analytics.a_2.a((AnalyticsListener.a_2) this.target, (TrackSelectionParameters) this.argument, listener);
                break;
            }
            case 6: {
                final com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) input;
                com.google.android.exoplayer2.analytics.a_2.z((com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) this.target, (com.google.android.exoplayer2.audio.a_2) this.argument, listener);
                break;
            }
            case 7: {
                final com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) input;
                com.google.android.exoplayer2.analytics.a_2.Z((com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) this.target, (com.google.android.exoplayer2.q0) this.argument, listener);
                break;
            }
            case 9: {
                final AnalyticsListener listener = (AnalyticsListener) input;
                androidx.media3.exoplayer.analytics.a_2.v((AnalyticsListener.a_2) this.target, (PlaybackChangeArgs) this.argument, listener);
                break;
            }
            case 10: {
                final com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) input;
                com.google.android.exoplayer2.analytics.a_2.c0((com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) this.target, (PlayerEventArgs) this.argument, listener);
                break;
            }
            case 11: {
                final com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) input;
                com.google.android.exoplayer2.analytics.a_2.D((com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) this.target, (Player.a_2) this.argument, listener);
                break;
            }
            case 12: {
                final AnalyticsListener listener = (AnalyticsListener) input;
                androidx.media3.exoplayer.analytics.a_2.J((AnalyticsListener.a_2) this.target, (PlaybackStateArgs) this.argument, listener);
                break;
            }
            case 13: {
                final com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) input;
                com.google.android.exoplayer2.analytics.a_2.n((com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) this.target, (com.google.android.exoplayer2.trackselection.e) this.argument, listener);
                break;
            }
            case 14: {
                final AnalyticsListener listener = (AnalyticsListener) input;
                androidx.media3.exoplayer.analytics.a_2.T((AnalyticsListener.a_2) this.target, (PlaybackInfoArgs) this.argument, listener);
                break;
            }
            case 15: {
                final com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) input;
                com.google.android.exoplayer2.analytics.a_2.T((com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) this.target, (com.google.android.exoplayer2.z0) this.argument, listener);
                break;
            }
            case 16: {
                final AnalyticsListener listener = (AnalyticsListener) input;
                androidx.media3.exoplayer.analytics.a_2.l0((AnalyticsListener.a_2) this.target, (PlaybackUpdateArgs) this.argument, listener);
                break;
            }
            case 17: {
                final com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) input;
                com.google.android.exoplayer2.analytics.a_2.F((com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) this.target, (DeviceInfo) this.argument, listener);
                break;
            }
            case 18: {
                final com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) input;
                com.google.android.exoplayer2.analytics.a_2.X((com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) this.target, (Metadata) this.argument, listener);
                break;
            }
            // Kind 8 and every other value without its own case land here, so target must be the
            // Media3 event-time type and argument a MediaMetadata. Otherwise the cast throws
            // ClassCastException.
            default: {
                final AnalyticsListener listener = (AnalyticsListener) input;
                androidx.media3.exoplayer.analytics.a_2.n((AnalyticsListener.a_2) this.target, (MediaMetadata) this.argument, listener);
                break;
            }
        }
    }

    /**
     * Ignores kind and forwards the clicked position and selection flag, together with the
     * MashupDialogManager in target and the ArrayList in argument.
     */
    @Override
    public void onItemClick(final int position, final boolean selected) {
        MashupDialogManager.handleItemClick((MashupDialogManager) this.target, (ArrayList) this.argument, position, selected);
    }

    /**
     * Flag-carrying listener event that ignores kind. Unlike the one-argument invoke, target is
     * cast to com.google.android.exoplayer2.analytics.a_2 itself rather than its nested type, and
     * argument must be a Player. flags is passed on as the last parameter.
     */
    @Override
    public void invoke(final Object input, final BooleanKeySet flags) {
        final com.google.android.exoplayer2.analytics.AnalyticsListener listener = (com.google.android.exoplayer2.analytics.AnalyticsListener) input;
        com.google.android.exoplayer2.analytics.a_2.W((com.google.android.exoplayer2.analytics.a_2) this.target, (Player) this.argument, listener, flags);
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // Kind 1 sends the click to AmsAC; any other kind needs target to be a
        // HwThemeManagerActivity. Both branches need argument to be AmsData.
        switch (this.kind) {
            case 1:
                AmsAC.handleApplyClick((AmsAC) this.target, (AmsData) this.argument, view, position);
                break;
            default:
                HwThemeManagerActivity.onApplyClick((HwThemeManagerActivity) this.target, (AmsData) this.argument, view, position);
                break;
        }
    }

    /**
     * Ignores kind. target holds the FeedBackAdapter and argument the FeedBackDialog, matching the
     * order the handler takes them.
     */
    @Override
    public void onItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
        FeedBackDialog.onTagItemClick((FeedBackAdapter) this.target, (FeedBackDialog) this.argument, baseQuickAdapter, view, position);
    }

    /**
     * Nothing is checked here, so a mismatch between kind, target and argument shows up only when
     * a callback casts them.
     */
    public CallbackAdapter3(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Ignores kind and returns whatever HiAnalyticsManager.Builder.c gives for the builder in
     * target and the String in argument.
     */
    @Override
    public Object apply() {
        return HiAnalyticsManager.Builder.c((HiAnalyticsManager.Builder) this.target, (String) this.argument);
    }

    @Override
    public List create(final int rendererIndex, final SelectorTrackGroup group, final int[] support) {
        // Kind 20 needs an int array argument and calls DefaultTrackSelector.e. Any other kind
        // needs a String and calls DefaultTrackSelector.h. Both calls get the same Parameters
        // target plus the caller's renderer index, group and support array.
        return switch (this.kind) {
            case 20 ->
                    DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.target, (int[]) this.argument, rendererIndex, group, support);
            default ->
                    DefaultTrackSelector.h((DefaultTrackSelector.Parameters) this.target, (String) this.argument, rendererIndex, group, support);
        };
    }

    /**
     * Ignores kind; input is cast to RadiusFrameLayout and passed after the HnBasePlayerView and
     * the layout params.
     */
    @Override
    public void hnadsa(final Object input) {
        HnBasePlayerView.a((HnBasePlayerView) this.target, (ViewGroup.LayoutParams) this.argument, (RadiusFrameLayout) input);
    }

    /**
     * Ignores kind; the raw result object must be an ActivityResult, which is forwarded with the
     * ComponentActivity and the privacy listener.
     */
    @Override
    public void onActivityResult(final Object o) {
        BathmosApi.handleActivityResult((ComponentActivity) this.target, (IPrivacyDialogListener) this.argument, (ActivityResult) o);
    }

    /**
     * Forwards each tab and its position, together with the fragment and the String array captured
     * at construction.
     */
    @Override
    public void onConfigureTab(final TabLayout.Tab obj, final int idx) {
        CombinedCategoryRankFragment.configureTabText((CombinedCategoryRankFragment) this.target, (String[]) this.argument, obj, idx);
    }

    /**
     * The caller supplies no data, so the Activity and Function0 captured at construction are all
     * the handler receives.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        EuropeCmpManager.onRequestConsentSucceeded((Activity) this.target, (Function0) this.argument);
    }

    /**
     * Called once measuring finishes; passes the HnBlurBasePattern in target and the fragment in
     * argument.
     */
    @Override
    public void onFinishMeasure() {
        AIAggregationFragment.applyTopContainerHeight((HnBlurBasePattern) this.target, (AIAggregationFragment) this.argument);
    }

    /**
     * Forwards the success value, cast to IsEnvReadyResult, with the payment API object and the
     * Function2.
     */
    @Override
    public void onSuccess(final Object o) {
        HonorPayApi.onCheckPayEnvSucceeded((HonorPayApi) this.target, (Function2) this.argument, (IsEnvReadyResult) o);
    }

    /**
     * Acts as a Single source: target is a String, argument the upload request, and the emitter
     * for this subscription goes to the helper.
     */
    @Override
    public void subscribe(final SingleEmitter emitter) {
        HttpCoroutineHelper.launchUploadPhoneData((String) this.target, (UploadPhoneDataReq) this.argument, emitter);
    }
}
