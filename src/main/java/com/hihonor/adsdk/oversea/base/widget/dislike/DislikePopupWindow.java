/*
 * Shows a fixed-width ad dislike popup below an anchor view, with five negative-feedback options.
 * showAnchored positions the popup, adds a window-focus listener to the content view and then
 * calls onShow. Clicking an option sets feedbackClicked, forwards the matching NegativeFeedback to
 * the callback and dismisses. dismiss removes the listener and calls onDismiss only when no option
 * click caused it. Losing window focus while shown also dismisses the popup.
 */
package com.hihonor.adsdk.oversea.base.widget.dislike;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.NegativeFeedback;
import com.hihonor.adsdk.oversea.base.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.IndexedText;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DislikePopupWindow extends PopupWindow {
    private static final String TAG = "DislikePopupWindow";

    private BaseAd ad;

    private DislikeCallback callback;

    private View contentView;
    private final int[] feedbackViewIds = {R.id.dislike_feedback_low_quality_content, // 内容质量差
            R.id.dislike_feedback_dislike_ad_type, // 不喜欢呈现广告的形式
            R.id.dislike_feedback_duplicate_ad, // 此内容已见过多次
            R.id.dislike_feedback_dislike_brand_ad, // 不喜欢该广告品牌
            R.id.dislike_feedback_close_directly};// 直接关闭广告
    /**
     * Field initializers run before the constructor body, so this is set before init uses it. The
     * same value is the window width and the exact measure width in calculateOffsets, which keeps
     * the two in step.
     */
    private final int popupWidth = DpUtils.dpToPx(HnAds.get().getContext(), 306.0F);

    /**
     * Kept in a field so dismiss can remove the same instance that showAnchored added; a fresh
     * lambda would not match it.
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = this::handleWindowFocus;

    /**
     * Marks a dismissal caused by an option click, so that click reports through onFeedback and
     * not through onDismiss as well.
     */
    private boolean feedbackClicked = false;

    public DislikePopupWindow() {
        init();
    }

    public DislikePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DislikePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        init();
    }

    public DislikePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        setWidth(popupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setElevation(10F);
        // Inflated with the SDK context and no parent; the width comes from setWidth. Every id in
        // feedbackViewIds must exist in this layout, or bindItemClicks calls setOnClickListener on
        // null.
        contentView = LayoutInflater.from(HnAds.get().getContext()).inflate(R.layout.honor_ads_base_oversea_dislike_layout, null);
        setContentView(contentView);

        bindItemClicks();
    }

    public void setAd(BaseAd ad) {
        this.ad = ad;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // Keeps the field in step with the shown view, since the focus listener and measuring both
        // go through contentView.
        this.contentView = contentView;
    }

    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    private void handleWindowFocus(boolean hasFocus) {
        boolean ins = isShowing();
        Logger2.debug(TAG, "hasFocus = %s, isShown = %s", hasFocus, ins);
        // Reacts only to focus lost while the popup is still showing; gaining focus, or a popup
        // already hidden, is ignored.
        if (hasFocus || !ins) {
            return;
        }
        dismiss();
    }

    private void handleItemClick(View view) {
        int id = view.getId();
        // Set before the dismiss call below, so dismiss skips onDismiss. An unknown id also sets
        // it, so that path reaches neither callback method.
        feedbackClicked = true;
        if (id == R.id.dislike_feedback_close_directly) {
            dispatchFeedback(NegativeFeedback.CLOSE_DIRECTLY, view);
        } else if (id == R.id.dislike_feedback_low_quality_content) {
            dispatchFeedback(NegativeFeedback.POOR_QUALITY_CONTENT, view);
        } else if (id == R.id.dislike_feedback_dislike_ad_type) {
            dispatchFeedback(NegativeFeedback.NOT_LIKE_AD_TYPE, view);
        } else if (id == R.id.dislike_feedback_duplicate_ad) {
            dispatchFeedback(NegativeFeedback.DUPLICATE_AD, view);
        } else if (id == R.id.dislike_feedback_dislike_brand_ad) {
            dispatchFeedback(NegativeFeedback.NOT_LIKE_AD_BRAND, view);
        } else {
            Logger2.error(TAG, IndexedText.formatIndexed("onClick is error, unkown id = ", id));
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void dispatchFeedback(@NonNull NegativeFeedback feedback, View feedbackView) {
        // Read into a local once, so the null check and the call use the same reference.
        DislikeCallback callback = this.callback;
        if (callback != null) {
            callback.onFeedback(feedback, feedbackView);
        }
    }

    @Override
    public void dismiss() {
        contentView.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
        // The flag is reset after the check so the next showing starts with a plain dismissal
        // reporting onDismiss again.
        if (!feedbackClicked && callback != null) {
            callback.onDismiss();
        }
        feedbackClicked = false;
        super.dismiss();
    }

    public void showAnchored(View anchorView) {
        int[] offsets = calculateOffsets(anchorView);
        showAsDropDown(anchorView, offsets[0], offsets[1], 0);
        contentView.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        if (callback != null) {
            callback.onShow();
        }
    }

    // Centers the popup horizontally on screen and flips it above the anchor when it would run off the bottom.
    private int[] calculateOffsets(View anchorView) {
        int xOffset;
        int yOffset;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int anchorHeight = anchorView.getHeight();
        int anchorX = location[0];
        int anchorY = location[1];
        // Exact width and unspecified height give the full natural height before the popup is
        // shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int windowHeight = contentView.getMeasuredHeight();
        Logger2.debug(TAG, "anchorX = " + anchorX + ", anchorY = " + anchorY
                + ", anchorHeight = " + anchorHeight + ", windowHeight = " + windowHeight);
        // For example, screen width 1080, popupWidth 918 and anchorX 100 give 81 - 100 = -19, so
        // the popup's left edge lands at 81 and the popup is centered.
        xOffset = (DpUtils.getScreenWidth() - popupWidth) / 2 - anchorX;
        // For example, anchorY 1800, anchor height 60, window 400 and screen height 2200 give 2260
        // > 2200, so yOffset = -460 and the popup sits directly above the anchor.
        yOffset = (anchorY + anchorView.getHeight() + windowHeight > DpUtils.getScreenHeight()) ? -anchorHeight - windowHeight : 0;
        return new int[]{xOffset, yOffset};
    }

    private void bindItemClicks() {
        for (int id : feedbackViewIds) {
            contentView.findViewById(id).setOnClickListener(view -> handleItemClick(view));
        }
    }

    /**
     * onShow follows each showAnchored. A dismissal reports onFeedback for a recognized option or
     * onDismiss otherwise.
     */
    public interface DislikeCallback {
        void onDismiss();
        void onFeedback(@NonNull NegativeFeedback feedback, @Nullable View feedbackView);
        void onShow();
    }
}
