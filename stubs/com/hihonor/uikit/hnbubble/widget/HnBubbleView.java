// Stand-in for the vendor UI kit's guide bubble (com.hihonor.uikit.hnbubble.widget.HnBubbleView): a
// layout whose top-level view shows in a popup next to an anchor view (below it for an arrow on top,
// above it for an arrow at the bottom), shifted along the anchor by the arrow offset ratio.
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class HnBubbleView extends FrameLayout {
    private View anchorView;
    private HnBubbleStyle.ArrowDirection arrowDirection = HnBubbleStyle.ArrowDirection.TOP;
    private float arrowOffsetRatio = 0.5f;
    private boolean supportRtl;
    private boolean showAnim = true;
    private boolean showShadow = true;
    private boolean touchable = true;
    private boolean focusable;
    private boolean outsideTouchable = true;
    private PopupWindow popup;

    public HnBubbleView(Context context) {
        super(context);
    }

    public HnBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HnBubbleView setAnchorView(View anchor) {
        anchorView = anchor;
        return this;
    }

    public HnBubbleView setArrowDirection(HnBubbleStyle.ArrowDirection direction) {
        arrowDirection = direction;
        return this;
    }

    public HnBubbleView setArrowOffsetRatio(float ratio) {
        arrowOffsetRatio = Math.max(0f, Math.min(1f, ratio));
        return this;
    }

    public HnBubbleView setSupportRTL(boolean support) {
        supportRtl = support;
        return this;
    }

    public HnBubbleView setIsShowAnim(boolean anim) {
        showAnim = anim;
        return this;
    }

    public HnBubbleView setShowShadow(boolean shadow) {
        showShadow = shadow;
        return this;
    }

    public HnBubbleView setBubbleTouchable(boolean touchable) {
        this.touchable = touchable;
        return this;
    }

    public HnBubbleView setBubbleFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public HnBubbleView setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** The top-level view of the bubble's layout, or null when that is already in a window. */
    private View content() {
        View root = this;
        while (root.getParent() instanceof View) {
            root = (View) root.getParent();
        }
        return root.getParent() == null ? root : null;
    }

    /** Shows the bubble at its anchor; without an attached anchor nothing is shown. */
    public void show() {
        if (anchorView == null || anchorView.getWindowToken() == null || isShowing()) {
            return;
        }
        View content = content();
        if (content == null) {
            return;
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                focusable);
        popup.setTouchable(touchable);
        popup.setOutsideTouchable(outsideTouchable);
        popup.setElevation(showShadow ? 8 * getResources().getDisplayMetrics().density : 0f);
        if (!showAnim) {
            popup.setAnimationStyle(0);
        }
        content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int[] offset = offsets(content);
        popup.showAsDropDown(anchorView, offset[0], offset[1]);
    }

    private int[] offsets(View content) {
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        float ratio = supportRtl && getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 1f - arrowOffsetRatio : arrowOffsetRatio;
        int x = (int) (anchorView.getWidth() / 2f - w * ratio);
        int y = arrowDirection == HnBubbleStyle.ArrowDirection.BOTTOM ? -(anchorView.getHeight() + h) : 0;
        return new int[] {x, y};
    }

    /** Moves the shown bubble by (dx, dy) from its place at the anchor. */
    public void updateBubble(int dx, int dy) {
        if (!isShowing()) {
            return;
        }
        int[] offset = offsets(popup.getContentView());
        popup.update(anchorView, offset[0] + dx, offset[1] + dy, -1, -1);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
