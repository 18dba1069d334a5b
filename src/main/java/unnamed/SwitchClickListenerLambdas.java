package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misadex.pendant.view.bubble.ui.DialogBubbleView;
import com.misadex.pendant.view.bubble.ui.TransparencyBubbleView;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;
import com.hihonor.adsdk.splash.floatvideo.SplashFloatVideoClickView;
import com.hihonor.android.support.databinding.ActivitySupportFeedbackBinding;
import com.hihonor.android.support.ui.FeedbackActivity;
import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.android.thememanager.aimagic.activity.AITemplatePreviewActivity;
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo;
import com.hihonor.android.thememanager.common.BottomFloatingButtonsHelper;
import com.hihonor.android.thememanager.custom.adapter.AppListAdapter;
import com.hihonor.android.thememanager.custom.data.CustomAppInfo;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.logic.mine.adapter.MineFlowRecommendResourceAdapter;
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTypeAdapter;
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneFlowAdapter;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateWaistProvider;
import com.hihonor.android.thememanager.search.entity.ADEntity;
import com.hihonor.android.thememanager.search.entity.SearchKeywordTouchEntity;
import com.hihonor.android.thememanager.search.entity.SearchWord;
import com.hihonor.android.thememanager.search.provider.SearchKeywordTouchProvider;
import com.hihonor.android.thememanager.search.view.HotSearchRankView;
import com.hihonor.android.thememanager.theme.AboutActivity;
import com.hihonor.android.thememanager.theme.transition.DetailPhotoBrowserWrapper;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper$handleShowBubble$1;
import com.hihonor.android.thememanager.vip.adapter.BillAdapter;
import com.hihonor.android.thememanager.vip.data.VipResourceItem;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.hihonor.uikit.hnlistpopupwindow.data.TitleData;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupTopContainer;
import com.wx.desktop.bathmos.ui.view.ExploreDialog$showExploreDialog$1;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The click handlers of SwitchClickListener that nothing creates (SplashFloatVideoClickView's,
 * type 23, stays in SwitchClickListener): they name members the tree holds under other forms or not
 * at all. This file stays out of the build (tools/left-out.txt).
 */
/**
 * One listener class serves many click sites; type picks the handler, and target and argument hold
 * its two inputs. The casts in onClick only fail, with a ClassCastException, at click time, so the
 * objects must match the chosen type when the listener is built.
 */
public final class SwitchClickListenerLambdas implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * The fields are final, so a listener cannot be repointed; build a new one to change the
     * handler or its inputs.
     */
    public SwitchClickListenerLambdas(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Each case hands the clicked view on as the last parameter. The handlers do not return a
        // value, so each case returns at once.
        switch (this.type) {
            // Cases 0 to 28 map one to one onto handlers. Any other type value, negative ones
            // included, falls to the default branch.
            case 0:
                ADProvider.onAdClick((ADProvider) this.target, (ADEntity) this.argument, view);
                return;
            case 1:
                AITemplatePreviewActivity.onDoSameStyleClick((TemplateInfoVo) this.target, (AITemplatePreviewActivity) this.argument, view);
                return;
            case 2:
                AboutActivity.onIcpLinkClick((AboutActivity) this.target, (String) this.argument, view);
                return;
            case 4:
                AppListAdapter.AppViewHolder.handleItemClick((AppListAdapter) this.target, (CustomAppInfo) this.argument, view);
                return;
            case 5:
                // Cases 5 and 23 take a wrapped View.OnClickListener as the argument, so the ad
                // view's own handler runs around the caller's listener (case 3 stands in
                // SwitchClickListener).
                BaseAdView.dispatchClick((BaseAdView) this.target, (View.OnClickListener) this.argument, view);
                return;
            case 6:
                BillAdapter.handleBillClick((BillAdapter) this.target, (VipResourceItem) this.argument, view);
                return;
            case 7:
                BottomFloatingButtonsHelper.onTryAddButtonClicked((Function1) this.target, (Slot) this.argument, view);
                return;
            case 8:
                DetailPhotoBrowserWrapper.onExitClick((DetailPhotoBrowserWrapper) this.target, (List) this.argument, view);
                return;
            case 9:
                DialogBubbleView.invokeBtnTwoListener((Function0) this.target, (DialogBubbleView) this.argument, view);
                return;
            case 10:
                MashupDialogManager.onItemEntryClick((MashupDialogManager) this.target, (MashupDialogManager.OnItemClickListener2) this.argument, view);
                return;
            case 11:
                MashupDialogManager.onSelectionClick((MashupDialogManager) this.target, (HashSet) this.argument, view);
                return;
            case 12:
                // The expression is the target and the binding context is the argument; swapping
                // them at construction fails at the cast.
                DivActionBinder.a((Expression) this.target, (BindingContext) this.argument, view);
                return;
            case 13:
                ExploreDialog$showExploreDialog$1.onPositiveButtonClick((DialogInterface.OnClickListener) this.target,
                        (com.google.android.material.bottomsheet.a_2) this.argument, view);
                return;
            case 14:
                // Unlike the other cases, argument is passed first and target second, so build
                // this listener with the binding as argument and the activity as target.
                FeedbackActivity.onQuestionTypeClick((ActivitySupportFeedbackBinding) this.argument, (FeedbackActivity) this.target, view);
                return;
            case 15:
                HnPopupTopContainer.smallIconTitleClickOuter((HnPopupTopContainer) this.target, (TitleData) this.argument, view);
                return;
            case 16:
                HotSearchRankView.onRankItemClick((HotSearchRankView) this.target, (SearchWord) this.argument, view);
                return;
            case 17:
                MateFlowAdapter.handleItemTap((MateFlowAdapter) this.target, (BaseViewHolder) this.argument, view);
                return;
            case 18:
                MateGridProvider.onConvertClick((MateGridProvider) this.target, (BaseViewHolder) this.argument, view);
                return;
            case 19:
                MateWaistProvider.onItemClick((MateWaistProvider) this.target, (BaseViewHolder) this.argument, view);
                return;
            case 20:
                MineFlowRecommendResourceAdapter.onItemClick((MineFlowRecommendResourceAdapter) this.target, (BaseViewHolder) this.argument, view);
                return;
            case 21:
                // In cases 21 and 25 the view holder is the target, not the argument as in cases
                // 17 to 20. Keep that order when constructing.
                RecommendTypeAdapter.onHolderClick((BaseViewHolder) this.target, (RecommendTypeAdapter) this.argument, view);
                return;
            case 22:
                SearchKeywordTouchProvider.onKeywordEntranceClick((SearchKeywordTouchProvider) this.target, (SearchKeywordTouchEntity) this.argument, view);
                return;
            case 23:
                SplashFloatVideoClickView.performClick((SplashFloatVideoClickView) this.target, (View.OnClickListener) this.argument, view);
                return;
            case 24:
                TransparencyBubbleView.handleSecondButtonClick((Function0) this.target, (TransparencyBubbleView) this.argument, view);
                return;
            case 25:
                VideoRingtoneFlowAdapter.onRingtoneItemClick((BaseViewHolder) this.target, (Slot) this.argument, view);
                return;
            case 26:
                WebViewActivity.onStatusViewClick((WebViewActivity) this.target, (View) this.argument, view);
                return;
            case 27:
                WidgetViewHelper$handleShowBubble$1.onBubbleClick((String) this.target, (HnBubbleView) this.argument, view);
                return;
            case 28:
                yads.nq1.a((yads.nq1) this.target, (yads.o90) this.argument, view);
                return;
            default:
                // Reached for every type outside 0 to 28, so a mistyped type code silently lands
                // here and usually fails the CheckBox cast.
                yads.y52.a((yads.y52) this.target, (CheckBox) this.argument, view);
                return;
        }
    }
}
