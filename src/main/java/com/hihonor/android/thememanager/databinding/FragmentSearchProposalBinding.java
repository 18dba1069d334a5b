/*
 * Holds final references to twenty-three views of one layout, including two RecyclerViews, three
 * ConstraintLayouts, two SingleRowFlowLayouts and five plain Views. It has no model variable.
 * Instances come from inflate, which builds the tree through ViewDataBinding.inflateInternal, or
 * from bind, which wraps an existing root; short overloads add
 * DataBindingUtil.getDefaultComponent(). A concrete subclass passes each child to the protected
 * constructor, which assigns every field exactly once.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.magicui.view.FlowLayout;
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout;
import com.hihonor.android.thememanager.common.RTLSupportImage;
import com.hihonor.android.thememanager.search.view.HotSearchRankView;
import com.hihonor.android.thememanager.search.view.SingleRowFlowLayout;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;
import android.widget.LinearLayout;

public abstract class FragmentSearchProposalBinding extends ViewDataBinding {
    @NonNull
    public final HnTransFrameLayout bottomTransLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Typed only as View, as are headerView, blurTopView, guessTitle and magicCardBg, so code
     * needing a subtype must cast.
     */
    @NonNull
    public final View footerView;

    @NonNull
    public final View headerView;

    @NonNull
    public final HotSearchRankView hotSearchRankView;

    @NonNull
    public final RecyclerView historyRecyclerView;

    @NonNull
    public final FlowLayout guessFlow;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RTLSupportImage image;

    @NonNull
    public final RecyclerView proposalRecyclerView;

    @NonNull
    public final ConstraintLayout rankLayout;

    @NonNull
    public final HnConsecutiveScrollerLayout scrollerLayout;

    @NonNull
    public final HwScrollView scrollView;

    @NonNull
    public final SingleRowFlowLayout singleRowFlowLayout;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final HnTransFrameLayout topTransLayout;

    @NonNull
    public final View blurTopView;

    @NonNull
    public final View guessTitle;

    @NonNull
    public final LinearLayout guessView;

    @NonNull
    public final View magicCardBg;

    @NonNull
    public final LinearLayout searchHotView;

    @NonNull
    public final SingleRowFlowLayout singleRowHistory;

    @NonNull
    public final LinearLayout historyView;

    /**
     * Twenty-three view arguments follow the root, and several share a type. Swapping two
     * arguments of the same type still compiles but binds the wrong views; the assignments below
     * fix the mapping.
     */
    protected FragmentSearchProposalBinding(Object dataBindingComponent, View view, HnTransFrameLayout hnTransFrameLayout, HnTransFrameLayout hnTransFrameLayout2, FrameLayout frameLayout2, RecyclerView recyclerView, FlowLayout flowLayout2, View view2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, HnConsecutiveScrollerLayout hnConsecutiveScrollerLayout, RTLSupportImage rTLSupportImage, HotSearchRankView hotSearchRankView2, ConstraintLayout constraintLayout3, HwScrollView hwScrollView, SingleRowFlowLayout singleRowFlowLayout2, RecyclerView recyclerView2, View view3, View blurTopView, View guessTitle, LinearLayout guessView, View magicCardBg, LinearLayout searchHotView, SingleRowFlowLayout singleRowHistory, LinearLayout historyView) {
        // 0 observed local fields, since this binding has no bindable variable.
        super(dataBindingComponent, view, 0);
        // Of the two HnTransFrameLayout arguments, the first becomes topTransLayout and the second
        // bottomTransLayout.
        this.topTransLayout = hnTransFrameLayout;
        this.bottomTransLayout = hnTransFrameLayout2;
        this.frameLayout = frameLayout2;
        // The first RecyclerView argument becomes proposalRecyclerView; the second, further down,
        // becomes historyRecyclerView.
        this.proposalRecyclerView = recyclerView;
        this.guessFlow = flowLayout2;
        this.headerView = view2;
        // The three ConstraintLayout arguments map in order to searchLayout, rankLayout and, after
        // the hotSearchRankView argument, contentLayout.
        this.searchLayout = constraintLayout;
        this.rankLayout = constraintLayout2;
        this.scrollerLayout = hnConsecutiveScrollerLayout;
        this.image = rTLSupportImage;
        this.hotSearchRankView = hotSearchRankView2;
        this.contentLayout = constraintLayout3;
        this.scrollView = hwScrollView;
        // The first SingleRowFlowLayout goes here; the second, near the end, becomes
        // singleRowHistory.
        this.singleRowFlowLayout = singleRowFlowLayout2;
        this.historyRecyclerView = recyclerView2;
        // view3 is the footer, while view2 above became headerView.
        this.footerView = view3;
        // From here on, each argument has the same name as the field it fills.
        this.blurTopView = blurTopView;
        this.guessTitle = guessTitle;
        this.guessView = guessView;
        this.magicCardBg = magicCardBg;
        this.searchHotView = searchHotView;
        this.singleRowHistory = singleRowHistory;
        this.historyView = historyView;
    }

    public static FragmentSearchProposalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchProposalBinding bind(@NonNull View view, @Nullable Object component) {
        // Must use the same integer as both inflateInternal calls below.
        return (FragmentSearchProposalBinding) ViewDataBinding.bind(component, view, 2131558753);
    }

    @NonNull
    public static FragmentSearchProposalBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchProposalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Passes the caller's parent and attachToRoot through; with a null parent the flag has no
        // effect.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSearchProposalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentSearchProposalBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558753, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSearchProposalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates detached, with a null parent and attachToRoot false.
        return (FragmentSearchProposalBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558753, null, false, component);
    }
}
