package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;
import com.hihonor.uikit.hneventbadge.widget.HnEventBadgeView;
import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData;

/**
 * Badge 渲染负责器。
 *
 * <p>根据 data.mBadge 的类型选择 {@link HnEventBadgeView} 实例（点型 / 非点型）进行展示，
 * 并据此调整标题与副标题的末端锚点及右外边距。
 */
class BadgeStyler {
    /**
     * Badge kinds passed to applyBadgeMargins. Any value other than BADGE_DOT or BADGE_NONDOT gets
     * the default 12dp margin.
     */
    private static final int BADGE_NONE = 0;
    private static final int BADGE_DOT = 1;
    private static final int BADGE_NONDOT = 2;
    /**
     * End margins in dp. They become px through the display density, rounded. For example, at density
     * 3.0 they give 24, 42 and 36 px.
     */
    private static final int NONDOT_MARGIN_DP = 8;
    private static final int DOT_MARGIN_DP = 14;
    private static final int DEFAULT_MARGIN_DP = 12;

    private final Context context;

    BadgeStyler(Context context) {
        this.context = context;
    }

    /**
     * 更新当前 item 的 Badge 展示与标题锚点。
     *
     * @param rootView 当前 item 根视图
     * @param viewHolder ViewHolder 提供标题等 View 引用
     * @param data 当前绑定的数据
     */
    void updateBadge(View rootView, HnListDataAdapter.ItemHolder viewHolder, ListItemData data) {
        // A null holder skips everything, leaving the badge views and margins as they were. A null
        // data counts as "no badge".
        if (viewHolder == null) {
            return;
        }
        EventBadgeData badge = data != null ? data.mBadge : null;
        // Both stubs are looked up, and inflated if needed, on every bind. This happens before we
        // know whether a badge is shown, so even a hidden badge gets inflated.
        HnEventBadgeView dotBadgeView = findBadgeView(rootView, R.id.badge_stub_dot);
        HnEventBadgeView nondotBadgeView = findBadgeView(rootView, R.id.badge_stub_nondot);
        // A badge with null content counts as absent. Both views are hidden, the default 12dp
        // margin anchored to end_icon is restored, and the holder's badge is cleared.
        if (badge == null || badge.getContent() == null) {
            if (dotBadgeView != null) {
                dotBadgeView.setVisibility(View.GONE);
            }
            if (nondotBadgeView != null) {
                nondotBadgeView.setVisibility(View.GONE);
            }
            applyBadgeMargins(rootView, viewHolder, BADGE_NONE);
            viewHolder.badge = null;
            return;
        }

        // 类型值 1 表示点型 Badge
        final boolean isDot = badge.getType() == 1;
        HnEventBadgeView visibleView = isDot ? dotBadgeView : nondotBadgeView;
        HnEventBadgeView hiddenView = isDot ? nondotBadgeView : dotBadgeView;
        // 只展示当前类型对应的 Badge View，隐藏另一个
        if (hiddenView != null) {
            hiddenView.setVisibility(View.GONE);
        }
        // If the matching view can't be found or inflated, nothing is shown for it. The margins
        // below are still set for that badge type.
        if (visibleView != null) {
            visibleView.setVisibility(View.VISIBLE);
            viewHolder.badge = visibleView;
            visibleView.apply(badge);
        }
        // This runs after the visibility change, so the title and subtitle anchor matches the view
        // that is actually shown.
        applyBadgeMargins(rootView, viewHolder, isDot ? BADGE_DOT : BADGE_NONDOT);
    }

    /**
     * The first call replaces the ViewStub with its inflated layout. Later calls find the inflated
     * view only if it carries the same id. Returns null when neither a stub nor a badge view is
     * found.
     */
    private HnEventBadgeView findBadgeView(View rootView, int stubId) {
        final View view = rootView.findViewById(stubId);
        if (view instanceof HnEventBadgeView) {
            return (HnEventBadgeView) view;
        }
        if (view instanceof ViewStub) {
            final View inflated = ((ViewStub) view).inflate();
            return inflated instanceof HnEventBadgeView ? (HnEventBadgeView) inflated : null;
        }
        return null;
    }

    /**
     * 按当前状态调整 title 标题与 sub_title 副标题的右外边距与末端锚点。
     *
     * <ol>
     *   <li>无 Badge        → 12dp, 锚定 end_icon</li>
     *   <li>点型 Badge      → 14dp, 锚定 end_icon</li>
     *   <li>非点型 Badge    → 8dp,  锚定 badge_stub_nondot</li>
     * </ol>
     *
     * @param rootView 根视图
     * @param viewHolder ViewHolder 提供标题与副标题引用
     * @param badgeType 当前 Badge 的类型（BADGE_NONE / BADGE_DOT / BADGE_NONDOT）
     */
    private void applyBadgeMargins(View rootView, HnListDataAdapter.ItemHolder viewHolder, int badgeType) {
        // The fractional part of the density is kept. A density of 2.75 turns 12dp into 33px.
        final float density = rootView.getResources().getDisplayMetrics().density;
        final int anchorId;
        final int marginDp;
        if (badgeType == BADGE_NONDOT) {
            anchorId = R.id.badge_stub_nondot;
            marginDp = NONDOT_MARGIN_DP;
        } else if (badgeType == BADGE_DOT) {
            anchorId = R.id.hnmenulist_item_end_icon;
            marginDp = DOT_MARGIN_DP;
        } else {
            anchorId = R.id.hnmenulist_item_end_icon;
            marginDp = DEFAULT_MARGIN_DP;
        }
        final int marginPx = Math.round(marginDp * density);
        // The title and subtitle always share the same anchor and margin, so their ends stay
        // aligned.
        applyEndAnchor(viewHolder.title, anchorId, marginPx);
        applyEndAnchor(viewHolder.subTitle, anchorId, marginPx);
    }

    private void applyEndAnchor(View target, int anchorId, int marginPx) {
        if (target == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = target.getLayoutParams();
        // Views not laid out inside a ConstraintLayout are left untouched.
        if (!(lp instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        final ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) lp;
        clp.endToStart = anchorId;
        clp.setMarginEnd(marginPx);
        // Reassigning the params requests a new layout, so the changed margin takes effect.
        target.setLayoutParams(clp);
    }

}
