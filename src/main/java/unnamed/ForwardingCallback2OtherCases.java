package unnamed;

import io.reactivex.SingleEmitter;

import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.oversea.base.startapp.remote.b;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.android.thememanager.databinding.NewSortFragmentLayoutBinding;
import com.hihonor.android.thememanager.logic.category.fm.NewSortTabFragment;
import com.hihonor.android.thememanager.logic.rank.fm.SubRankingListFragment;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendFM;
import com.hihonor.android.thememanager.ringtone.RingtoneSettingBottomSheet;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewFontRecommendMultiTabFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewIconRecommendMultiTabFragment;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.view.BagView;
import com.wx.desktop.core.httpapi.request.PostSettleReq;
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq;
import com.wx.desktop.sdk.SdkSettleRequestHelper;

import java.util.List;
import java.util.Map;

/**
 * The cases of ForwardingCallback2 that nothing of the tree constructs it for: library internals under their
 * R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left out
 * of the build (tools/left-out.txt); ForwardingCallback2 keeps the cases the app reaches.
 */
final class ForwardingCallback2OtherCases implements BagView.ItemClickListener, NavigationView.OnNavigationItemSelectedListener, TabLayoutMediator.TabConfigurationStrategy, BaseQuickAdapter.OnItemClickListener,
        Publisher, HnContainerMeasuredCallBack, BaseQuickAdapter.RequestLoadMoreListener,
        TabSelector, com.hihonor.adsdk.common.e.g, VideoCacheWriter.ProgressListener, ExoCacheWriter.ProgressListener,
        Function1, com.hihonor.adsdk.oversea.base.cache.e,
        com.hihonor.adsdk.oversea.base.startapp.c,
        yads.ao2, yads.pe0, yads.r5,
        yads.cv1, yads.fe1 {
    /**
     * Only the switching methods read kind. Any value without a matching case falls to that
     * method's default branch, so an unlisted kind runs the default handler rather than failing.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ForwardingCallback2OtherCases(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public List a(int i, yads.t53 group, int[] iArr) {
        // Only kind 23 passes argument as an int array. Every other kind passes it as a String to
        // the same-named helper.
        switch (this.kind) {
            case 23:
                return yads.se0.a((yads.ke0) this.target, (int[]) this.argument, i, group, iArr);
            default:
                return yads.se0.a((yads.ke0) this.target, (String) this.argument, i, group, iArr);
        }
    }

    @Override
    public void hnadsa(b remoteConfig) {
        com.hihonor.adsdk.oversea.base.promotion.d.b((com.hihonor.adsdk.oversea.base.promotion.d) this.target,
                (com.hihonor.adsdk.oversea.base.promotion.a_2.b) this.argument, remoteConfig);
    }

    @Override
    public void a() {
        yads.v5.b((yads.v5) this.target, (yads.f81) this.argument);
    }

    @Override
    public void hnadsa(Object obj) {
        com.hihonor.adsdk.base.widget.f.a_2.b((NegativeFeedback) this.target, (View) this.argument,
                (com.hihonor.adsdk.base.widget.f.a_2.a_3) obj);
    }

    @Override
    public void a(String str) {
        yads.wu1.b((yads.wu1) this.target, (String) this.argument, str);
    }

    @Override
    public void hnadsa(List list, int i) {
        com.hihonor.adsdk.oversea.base.repository.load.c.a((com.hihonor.adsdk.oversea.base.repository.load.c) this.target,
                (com.hihonor.adsdk.oversea.base.callback.c) this.argument, list, i);
    }

    @Override
    public void a(yads.ak3 result) {
        yads.qj0.a((yads.qj0) this.target, (String) this.argument, result);
    }

    @Override
    public Object apply() {
        // Kinds 19 and 25 treat target as the owning object. The default branch reverses the
        // roles: target must be a Map and argument a Throwable.
        switch (this.kind) {
            case 19:
                return com.hihonor.hianalytics.hnha.b0.n((com.hihonor.hianalytics.hnha.b0) this.target,
                        (com.hihonor.hianalytics.hnha.l0) this.argument);
            case 25:
                return com.hihonor.hianalytics.hnha.u2.B((com.hihonor.hianalytics.hnha.u2) this.target, (String) this.argument);
            default:
                Throwable th = (Throwable) this.argument;
                return com.hihonor.hianalytics.hnha.u2.h((Map) this.target, th);
        }
    }

    @Override
    public void invoke(Object obj) {
        yads.za0.a((yads.id) this.target, (yads.tr1) this.argument, (yads.kd) obj);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        // Kinds 3 and 4 take the fragment as target and the List as argument. The default branch
        // swaps them, with the List as target and RecommendFM as argument.
        switch (this.kind) {
            case 3:
                NewFontRecommendMultiTabFragment.configureTabItem((NewFontRecommendMultiTabFragment) this.target, (List) this.argument, tab, i);
                return;
            case 4:
                NewIconRecommendMultiTabFragment.configureTabView((NewIconRecommendMultiTabFragment) this.target, (List) this.argument, tab, i);
                return;
            default:
                RecommendFM.configureWaterfallTab((List) this.target, (RecommendFM) this.argument, tab, i);
                return;
        }
    }

    @Override
    public void onFinishMeasure() {
        // Any kind but 12 (the search activity's, in ForwardingCallback2) holds the blur pattern in
        // target and the fragment in argument.
        SynthesisFragment.updateBlurTopHeight((HnBlurBasePattern) this.target, (SynthesisFragment) this.argument);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Case 5 expects the view binding as target. The default branch expects a List as target
        // and the bottom sheet as argument.
        switch (this.kind) {
            case 5:
                NewSortTabFragment.onSortItemClick((NewSortFragmentLayoutBinding) this.target, (NewSortTabFragment) this.argument, baseQuickAdapter, view, i);
                return;
            default:
                RingtoneSettingBottomSheet.onMainItemClick((List) this.target, (RingtoneSettingBottomSheet) this.argument, baseQuickAdapter, view, i);
                return;
        }
    }

    @Override
    public void onItemClicked(BagView.BagItemBean bagItemBean, View view, int i) {
        NativeBathMosFragment.onFeedItemClicked((NativeBathMosFragment) this.target, (BagView.BagDialogHelper) this.argument, bagItemBean, view, i);
    }

    @Override
    public void onLoadMoreRequested() {
        SubRankingListFragment.onLoadMoreRequested((BaseQuickAdapter) this.target, (SubRankingListFragment) this.argument);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The result from NavigationUI is returned as is, so the NavigationView can tell whether
        // the item was handled.
        return NavigationUI.b((NavController) this.target, (NavigationView) this.argument, menuItem);
    }

    @Override
    public void onProgress(long j, long j2, long j3) {
        // Kind 17 routes to the androidx cache writer and any other kind to the second one. Both
        // receive the String argument and the three progress values unchanged.
        switch (this.kind) {
            case 17:
                com.hihonor.adsdk.oversea.common.video.cache.exo.androidx.b.a((com.hihonor.adsdk.oversea.common.video.cache.exo.androidx.b) this.target,
                        (String) this.argument, j, j2, j3);
                return;
            default:
                com.hihonor.adsdk.common.video.n.i.e.b.d((com.hihonor.adsdk.common.video.n.i.e.b) this.target,
                        (String) this.argument, j, j2, j3);
                return;
        }
    }

    @Override
    public void selectTab(int i) {
        List list = (List) this.argument;
        TabStripController.selectTabAt((TabStripController) this.target, list, i);
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        // Kind 9 expects a String, not a helper, as target. The default branch expects the settle
        // helper with a PostSettleReq.
        switch (this.kind) {
            case 6:
                PingHelper.dispatchPingCondition((PingHelper) this.target, (String) this.argument, emitter);
                return;
            case 9:
                RequestHelper.uploadPhoneData2((String) this.target, (UploadPhoneDataReq) this.argument, emitter);
                return;
            default:
                SdkSettleRequestHelper.subscribeSettleRequest((SdkSettleRequestHelper) this.target, (PostSettleReq) this.argument, emitter);
                return;
        }
    }
}
