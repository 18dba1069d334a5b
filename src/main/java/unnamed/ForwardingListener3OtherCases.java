/*
 * Adapts many callback interfaces by forwarding each call to a handler that takes the object in
 * target, passing the callback's own arguments through unchanged. Both fields are final and set
 * only in the constructor, so an instance's route is fixed when it is built, and target is cast
 * only when a callback actually runs. Most methods ignore kind. Only the two onItemClick
 * overloads, subscribe(SingleEmitter), onApplyWindowInsets and onLoadMoreRequested test it, to
 * choose among several handlers for the same interface method.
 */
package unnamed;

import android.content.Context;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.util.Supplier;
import androidx.core.view.WindowInsetsCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misadex.ipspace.ipc.server.ProcessDataService;
import com.misadex.ipspace.ipc.server.model.IpcRequestAction;
import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.collect.ImmutableList;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.oversea.splash.view.SplashAdView;
import com.hihonor.android.magicui.view.sidetabbar.SideTabBarView;
import com.hihonor.android.magicui.view.sidetabbar.view.SpringScrollView;
import com.hihonor.android.support.adapter.base.listener.OnItemClickListener;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.ui.SearchResultActivity;
import com.hihonor.android.thememanager.RingToneActivity;
import com.hihonor.android.thememanager.SystemSettingThemeActivity;
import com.hihonor.android.thememanager.common.PrivacyPolicySpan;
import com.hihonor.android.thememanager.detail.WallpaperDetailView;
import com.hihonor.android.thememanager.logic.category.fm.SortTabFragment;
import com.hihonor.android.thememanager.logic.rank.fm.RankRootFM;
import com.hihonor.android.thememanager.logic.trialhistory.fragment.TrialHistoryListFragment;
import com.hihonor.android.thememanager.push.PushManager;
import com.hihonor.android.thememanager.theme.PersonalAC;
import com.hihonor.android.thememanager.vip.ui.VipResSavedActivity;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.mh.delegate.permission.Permissions;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;
import com.wx.desktop.common.bean.RoleTrialDialogViewModel;
import com.wx.desktop.common.dialog.RoleTrialDialogManager;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.role.RoleChangeMgrImpl;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The cases of ForwardingListener3 that nothing of the tree constructs it for: library internals under their
 * R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left out
 * of the build (tools/left-out.txt); ForwardingListener3 keeps the cases the app reaches (the settings dialog, the sheet's retry).
 */
final class ForwardingListener3OtherCases implements ActivityResultCallback, MashupDialogManager.OnItemClickListener2, OnItemClickListener, Publisher, ProgressReporter.ProgressListener, androidx.media3.exoplayer.source.u.a_2, HnContainerMeasuredCallBack, MashupDialogManager.OnItemsSelectListener, SubscribableSource, WindowInsetsListener, EmitterSource, SpringScrollView.OnMoveListener, SideTabBarView.ItemClickListener, ActionTriggerListener, ValueConsumer2, LayoutBuilderConfigurer, BaseQuickAdapter.RequestLoadMoreListener, Supplier, ActionCallback {
    /**
     * kind picks the branch in the multi-target callbacks. target must be the type that branch
     * casts to, or the callback throws ClassCastException.
     */
    public final int kind;
    /**
     * Held as a plain Object with no null check. A null target is passed through the casts to the
     * static handlers, but accept and get call a method on target directly and would throw
     * NullPointerException.
     */
    public final Object target;

    /**
     * Kinds 1, 2 and 7 each have their own handler. Every other kind goes to SettingsAC, in
     * ForwardingListener3.
     */
    @Override 
    public void onItemClick(View view, int i) {
        // Any kind other than 1, 2 or 7 fails all three tests, so in this class the click is
        // dropped without a call.
        int i2 = this.kind;
        if (i2 == 1) {
            PersonalAC.onPersonalContentDialogItemClick((PersonalAC) this.target, view, i);
        } else if (i2 == 2) {
            PrivacyPolicySpan.onDescriptionDialogClick((PrivacyPolicySpan) this.target, view, i);
        } else if (i2 == 7) {
            // For kind 7 the target is a Kotlin Function0 rather than a UI object. PushManager
            // receives it together with the clicked view and position.
            PushManager.handlePushDialogClick((Function0) this.target, view, i);
        }
    }

    @Override 
    public void onItemClick(com.hihonor.android.support.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.kind;
        // Kind 3 goes to ProblemListActivity, and kind 13 calls nothing. Every other kind reaches
        // SearchResultActivity: with kind 5, for example, target must be a SearchResultActivity.
        if (i2 == 3) {
            ProblemListActivity.dispatchItemClick((ProblemListActivity) this.target, baseQuickAdapter, view, i);
        } else if (i2 != 13) {
            SearchResultActivity.dispatchItemClick((SearchResultActivity) this.target, baseQuickAdapter, view, i);
        }
    }

    @Override 
    public void subscribe(SingleEmitter singleEmitter) {
        // Kind 4 sends an IPC request action and kind 11 a RoleChangePlan. Because the 11 test
        // comes last, every other kind, 0 included, needs a RoleTrialDialogViewModel target.
        int i = this.kind;
        if (i == 4) {
            ProcessDataService.emitActorResult((IpcRequestAction) this.target, singleEmitter);
        } else if (i != 11) {
            RoleTrialDialogManager.emitDesktopDialogResult((RoleTrialDialogViewModel) this.target, singleEmitter);
        } else {
            RoleTrialDialogManager.launchAccountInfoLoad((RoleChangePlan) this.target, singleEmitter);
        }
    }

    @Override 
    public void subscribe(Emitter emitter) {
        // Ignores kind, so target must always be a RoleChangeMgrImpl for this emitter overload.
        RoleChangeMgrImpl.loadPlanIntoEmitter((RoleChangeMgrImpl) this.target, emitter);
    }

    /**
     * Argument order is (target, kind), the reverse of the field order.
     */
    public ForwardingListener3OtherCases(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Capital-O OnItemClick is the side tab bar callback, separate from the two onItemClick
     * overloads above.
     */
    @Override // com.hihonor.android.magicui.view.sidetabbar.SideTabBarView.ItemClickListener
    public final void OnItemClick(View view, int i) {
        // Kind is not consulted: the selected tab's view and index go straight to the sort tab
        // fragment.
        SortTabFragment.onSideTabSelected((SortTabFragment) this.target, view, i);
    }

    @Override // com.hihonor.android.magicui.view.sidetabbar.view.SpringScrollView.OnMoveListener
    public final void OnMove(float f, float f2) {
        // The two floats are forwarded in the order they arrive, so the scroll view's movement
        // values reach the side tab bar unchanged.
        SideTabBarView.invokeTouchMove((SideTabBarView) this.target, f, f2);
    }

    /**
     * Appends to the list builder held in target, so the builder collects one cue group per call.
     * An argument that is not a TimedCueGroup throws ClassCastException before anything is added.
     */
    @Override
    public final void accept(Object obj) {
        ((ImmutableList.a_2) this.target).add((TimedCueGroup) obj);
    }

    @Override
    public final void configure(StaticLayout.Builder builder) {
        // The StaticLayout builder is handed to TextInputLayout to adjust before it is built, and
        // nothing is returned here.
        TextInputLayout.b((TextInputLayout) this.target, builder);
    }

    /**
     * Boxes a new Integer on each call, so it reflects the ViewConfiguration held in target, in
     * pixels.
     */
    @Override // androidx.core.util.Supplier
    public final Object get() {
        return Integer.valueOf(((ViewConfiguration) this.target).getScaledMinimumFlingVelocity());
    }

    @Override // androidx.media3.exoplayer.source.u.a_2
    public final androidx.media3.exoplayer.source.u createProgressiveMediaExtractor(PlayerId playerId) {
        // Pairs the ExtractorsFactory in target with the given PlayerId and returns the handler's
        // extractor as the callback's result.
        return androidx.media3.exoplayer.source.z.b.a((ExtractorsFactory) this.target, playerId);
    }

    @Override
    public final void handle() {
        // Takes no arguments, so all the state it uses comes from the VisitorSignCallback in
        // target.
        VisitorSignCallback.onHandle((VisitorSignCallback) this.target);
    }

    @Override // com.hihonor.adsdk.oversea.base.widget.action.ActionTriggerListener
    public final void onActionTriggered(View view, int i) {
        // The triggering view and the action id are passed straight to the splash ad view.
        SplashAdView.handleActionTrigger((SplashAdView) this.target, view, i);
    }

    /**
     * Unboxes the result, so a null result throws NullPointerException before Permissions sees it.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Permissions.onPermissionResult((Permissions) this.target, ((Boolean) obj).booleanValue());
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = this.kind;
        // Kind 15 uses SearchView and kind 22 uses SystemSettingThemeActivity. Any other kind,
        // such as 0, needs a WallpaperDetailView target, and the insets it returns become the
        // callback's result.
        if (i == 15) {
            return SearchView.h((SearchView) this.target, view, windowInsetsCompat);
        }
        if (i != 22) {
            return WallpaperDetailView.invokeInsetsLambda((WallpaperDetailView) this.target, view, windowInsetsCompat);
        }
        return SystemSettingThemeActivity.applyWindowInsetsPadding((SystemSettingThemeActivity) this.target, view, windowInsetsCompat);
    }

    @Override // com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack
    public final void onFinishMeasure() {
        // Runs after the blur container finishes measuring, so RankRootFM can size its blur from
        // the measured layout.
        RankRootFM.updateBlurHeight((RankRootFM) this.target);
    }

    @Override // com.hihonor.android.thememanager.wallpaper.MashupDialogManager.OnItemsSelectListener
    public final void onItems(List list) {
        // The selected items list is forwarded as is, including when it is empty.
        RingToneActivity.dispatchChooseRingSetType((RingToneActivity) this.target, list);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
    public final void onLoadMoreRequested() {
        int i = this.kind;
        // Only kind 24 loads more trial history. Every other value, 0 included, reloads bills on a
        // VipResSavedActivity target.
        if (i != 24) {
            VipResSavedActivity.reloadBills((VipResSavedActivity) this.target);
        } else {
            TrialHistoryListFragment.runLoadMore((TrialHistoryListFragment) this.target);
        }
    }

    /**
     * The three longs are passed through unchanged in the same order.
     */
    @Override
    public final void onProgress(long j, long j2, long j3) {
        androidx.media3.exoplayer.offline.g.a((androidx.media3.exoplayer.offline.g) this.target, j, j2, j3);
    }
}
