/*
 * Builds a row of tabs in which each SubTab in the tabs list is mirrored by a SubTabView at the
 * same index in the container's sliding strip, with renumber keeping each tab's stored position
 * equal to that index. A user selection runs through selectSubTab, which updates the selected
 * field, restyles the views through markSelected, posts a colour cross-fade and then notifies the
 * widget listener and the tab's own callback. setSubTabSelected and setSubTabScrollingOffsets
 * instead follow a pager without any notification. Tab images come either at once from an icon or
 * later from a url load, whose result returns through applyTabBitmap. Badge state lives on each
 * view and is drawn in its onDraw.
 */
package com.hihonor.android.thememanager.themeWidget.subtab;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.BitmapApplyCallback;
import unnamed.SubTab;
import unnamed.SubTabListener;

/**
 * Sub-tab bar of the theme pages: a row of text (or image) tabs in an HnThemeSubTabViewContainer,
 * with one selected tab, an indicator that follows the pager and a badge per tab.
 */
public class HnThemeSubTabWidget extends LinearLayout {
    /**
     * Length in milliseconds of the text colour cross-fade that f starts.
     */
    private static final int SWITCH_ANIMATION_DURATION = 200;

    /** Widget-wide selection events. */
    public interface OnSubTabChangeListener {
        void onSubTabSelected(SubTab tab);

        void onSubTabUnselected(SubTab tab);

        void onSubTabReselected(SubTab tab);
    }

    /** The view of one tab; it draws the tab's badge: type 1 a dot, type 2 the count. */
    public class SubTabView extends TextView {
        /**
         * Clicks call this tab's select rather than a widget method, so a click reaches
         * selectSubTab only through SubTab.
         */
        private final SubTab subTab;
        private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int badgeCount;
        private int badgeType;

        SubTabView(Context context, SubTab subTab) {
            super(context);
            this.subTab = subTab;
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            int pad = dp(12);
            setPadding(pad, 0, pad, 0);
            setText(subTab.getText());
            setContentDescription(subTab.getContentDescription());
            // Views created after setSubTabViewColor pick up its colours here; views created
            // before it get them when that method loops over the strip.
            if (tabColors != null) {
                setTextColor(tabColors);
            }
            setOnClickListener(v -> this.subTab.select());
        }

        public SubTab getSubTab() {
            return subTab;
        }

        /**
         * onDraw reads both fields, so a count of 0 or less hides the badge whatever the type.
         */
        void setBadge(int count, int type) {
            badgeCount = count;
            badgeType = type;
            invalidate();
        }

        public int getBadgeCount() {
            return badgeCount;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (badgeCount <= 0) {
                return;
            }
            // Any type other than 2 draws the plain dot. For example, at density 2 with width 100,
            // right padding 24 and a count badge of radius 16, cx is 100 - 24 + 8 = 84 and the
            // clamp min(84, 100 - 16) keeps it at 84.
            boolean showCount = badgeType == 2;
            float radius = showCount ? dp(8) : dp(3);
            float cx = getWidth() - getPaddingRight() + radius / 2;
            float cy = getHeight() / 2f - getTextSize() / 2f;
            badgePaint.setColor(Color.RED);
            // The clamps keep the circle inside the view: with height 48 and text size 28, cy is
            // 24 - 14 = 10, which max raises to the radius 16 so the top is not cut off.
            canvas.drawCircle(Math.min(cx, getWidth() - radius), Math.max(cy, radius), radius, badgePaint);
            if (showCount) {
                badgePaint.setColor(Color.WHITE);
                badgePaint.setTextSize(radius * 1.4f);
                badgePaint.setTextAlign(Paint.Align.CENTER);
                // Counts above 99 become "99+" to fit the circle; the text is 1.4 times the
                // radius, and its baseline drops by a third of the text size to sit near the
                // circle's centre.
                String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
                canvas.drawText(text, Math.min(cx, getWidth() - radius),
                    Math.max(cy, radius) + badgePaint.getTextSize() / 3f, badgePaint);
            }
        }
    }

    /**
     * Holds the strip whose children are the SubTabViews; the indicator and scrolling are driven
     * through it.
     */
    private final HnThemeSubTabViewContainer container;
    private final HnThemeSubTabViewContainer.SlidingTabStrip tabStrip;
    /**
     * Index in this list always equals the child index in tabStrip and the tab's stored position.
     */
    private final List<SubTab> tabs = new ArrayList<>();
    private final GetImageResourceImpl imageLoader = new GetImageResourceImpl();
    private OnSubTabChangeListener listener;
    /**
     * Null when nothing is selected; positions derived from it read as -1.
     */
    private SubTab selected;
    /**
     * Null means the views keep their default colour and f skips the cross-fade.
     */
    private ColorStateList tabColors;
    private boolean blurEnable = true;

    public HnThemeSubTabWidget(Context context) {
        this(context, null);
    }

    public HnThemeSubTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stacks the container to fill the widget and gives the indicator a 2dp height with no margin
     * between tabs.
     */
    public HnThemeSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        container = new HnThemeSubTabViewContainer(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabStrip = container.getTabStrip();
        tabStrip.setSelectedIndicatorHeight(dp(2));
        container.setSubTabItemMargin(0);
    }

    /**
     * Rounds to whole pixels: 12dp at density 2.75 is 33px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public SubTab newSubTab(CharSequence text) {
        return new SubTab(this, text);
    }

    /** A tab whose url (or icon) is shown as an image in place of its text once loaded. */
    public SubTab newSubTab(String text, String url, SubTabListener subTabListener, Object tag, Drawable icon) {
        return new SubTab(this, text, subTabListener, tag, icon, url);
    }

    public void setOnSubTabChangeListener(OnSubTabChangeListener listener) {
        this.listener = listener;
    }

    /** Adds the tab at the end; its image (icon or url, loaded with context) replaces its text. */
    public void addSubTab(SubTab tab, Context context, boolean setSelected) {
        // The tab is added first so its view exists when applyTabDrawable looks it up by position.
        // An icon wins over a url, and a null context skips the url load so the tab keeps its
        // text.
        addSubTab(tab, tabs.size(), setSelected);
        if (tab.getIcon() != null) {
            applyTabDrawable(tab, tab.getIcon());
        } else if (!TextUtils.isEmpty(tab.getUrl()) && context != null) {
            imageLoader.run(tab, context, new BitmapApplyCallback(this, context, tab));
        }
    }

    public void addSubTab(SubTab tab, int position, boolean setSelected) {
        // A position outside 0 to size throws here before any view is added, so the list and strip
        // stay aligned.
        tabs.add(position, tab);
        tabStrip.addView(new SubTabView(getContext(), tab), position,
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Renumbering after the insert shifts every later tab's position up by one.
        renumber();
        if (setSelected) {
            tab.select();
        }
    }

    public void removeSubTabAt(int position) {
        // Removing from the list and the strip at the same index keeps them aligned. Clearing a
        // removed selected tab sends no listener events.
        SubTab tab = tabs.remove(position);
        tabStrip.removeViewAt(position);
        tab.setPosition(SubTab.INVALID_POSITION);
        if (tab == selected) {
            selected = null;
        }
        renumber();
        // Read after renumber because removing an earlier tab shifts the selected index: with tab
        // 3 selected, removing tab 1 leaves it at 2.
        tabStrip.selectedPosition = selected == null ? -1 : selected.getPosition();
        tabStrip.invalidate();
    }

    public void removeAllSubTabs() {
        // Invalidating each position first means a kept SubTab reference no longer matches any
        // index.
        for (SubTab tab : tabs) {
            tab.setPosition(SubTab.INVALID_POSITION);
        }
        tabs.clear();
        tabStrip.removeAllViews();
        selected = null;
    }

    public int getSubTabCount() {
        return tabs.size();
    }

    public SubTab getSubTabAt(int position) {
        // Out-of-range indexes, including -1 for no selection, return null instead of throwing;
        // getSubTabViewAt below does the same.
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public SubTabView getSubTabViewAt(int position) {
        return position >= 0 && position < tabStrip.getChildCount() ? (SubTabView) tabStrip.getChildAt(position) : null;
    }

    public SubTab getSelectedSubTab() {
        return selected;
    }

    public int getSelectedSubTabPostion() {
        return selected == null ? -1 : selected.getPosition();
    }

    /** Selects the tab and tells the widget listener and the tabs' own listeners. */
    public void selectSubTab(SubTab tab) {
        // Picking the already selected non-null tab only sends reselect events, with no restyling
        // or animation. Passing null with nothing selected falls through and deselects every view.
        SubTab old = selected;
        if (tab != null && tab == old) {
            if (listener != null) {
                listener.onSubTabReselected(tab);
            }
            if (tab.getCallback() != null) {
                tab.getCallback().onSubTabReselected(tab, null);
            }
            return;
        }
        selected = tab;
        // -1 stands for no tab, and getSubTabViewAt(-1) gives null, so no cross-fade runs when
        // there was no previous selection.
        int from = old == null ? -1 : old.getPosition();
        int to = tab == null ? -1 : tab.getPosition();
        markSelected(to);
        SubTabView fromView = getSubTabViewAt(from);
        SubTabView toView = getSubTabViewAt(to);
        if (fromView != null && toView != null) {
            // Posted, so the animation starts after the current message, by which point
            // markSelected has already restyled both views.
            post(() -> f(this, fromView, from, toView, to));
        }
        // Events go out in a fixed order: the old tab's unselect before the new tab's select, each
        // time the widget listener before the tab's callback, whose second argument is null.
        if (old != null) {
            if (listener != null) {
                listener.onSubTabUnselected(old);
            }
            if (old.getCallback() != null) {
                old.getCallback().onSubTabUnselected(old, null);
            }
        }
        if (tab != null) {
            if (listener != null) {
                listener.onSubTabSelected(tab);
            }
            if (tab.getCallback() != null) {
                tab.getCallback().onSubTabSelected(tab, null);
            }
        }
    }

    /** Second step of SubTab.select: brings the selected tab into view and moves the indicator. */
    public void selectSubTabEx(SubTab tab) {
        // Acts only on the tab already stored as selected, so it must run after selectSubTab;
        // called earlier it does nothing.
        if (tab != null && tab == selected) {
            container.animateToTab(tab.getPosition());
        }
    }

    /** Shows the tab at position as selected without telling the listeners (pager sync). */
    public void setSubTabSelected(int position, ColorStateList colors) {
        // An index without a tab leaves the selection and colours unchanged.
        SubTab tab = getSubTabAt(position);
        if (tab == null) {
            return;
        }
        if (colors != null) {
            setSubTabViewColor(colors);
        }
        selected = tab;
        markSelected(position);
        container.animateToTab(position);
    }

    /** Follows a pager scroll between the tab at position and the next one. */
    public void setSubTabScrollingOffsets(int position, float offset) {
        container.setScrollPosition(position, offset);
    }

    public void setSubTabViewColor(ColorStateList colors) {
        tabColors = colors;
        // A null list is stored, which stops f's cross-fade, but the views keep whatever colours
        // they last had.
        if (colors == null) {
            return;
        }
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(colors);
        }
        // The indicator takes the selected-state colour, or the default colour when the list has
        // no selected entry.
        tabStrip.setSelectedIndicatorColor(colors.getColorForState(new int[] {android.R.attr.state_selected},
            colors.getDefaultColor()));
    }

    /** A count of 0 hides the badge of the tab at index; type 1 shows a dot, type 2 the count. */
    public void setTargetEventBadgeDrawableCount(int index, int count, int type) {
        // An index without a tab is ignored.
        SubTabView view = getSubTabViewAt(index);
        if (view != null) {
            view.setBadge(count, type);
        }
    }

    /** The view of the tab at index, which draws its badge; null for an index without a tab. */
    public SubTabView getTargetEventBadgeDrawable(int index) {
        return getSubTabViewAt(index);
    }

    public void setBlurEnable(boolean blurEnable) {
        this.blurEnable = blurEnable;
    }

    public boolean isBlurEnable() {
        return blurEnable;
    }

    /** Shows the tab's current text again. */
    public void updateSubTab(int position) {
        SubTabView view = getSubTabViewAt(position);
        if (view != null) {
            // Text comes back while any drawable set by applyTabDrawable stays, so an image tab
            // then shows both.
            view.setText(view.getSubTab().getText());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageLoader.onDestroy();
    }

    private void renumber() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setPosition(i);
        }
    }

    /**
     * A position of -1, or any value outside the strip, leaves every view unselected and in normal
     * weight.
     */
    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView view = (TextView) tabStrip.getChildAt(i);
            boolean on = i == position;
            view.setSelected(on);
            view.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Set directly so the strip's indicator follows the same index as the bold view.
        tabStrip.selectedPosition = position;
    }

    private void applyTabDrawable(SubTab tab, Drawable drawable) {
        SubTabView view = getSubTabViewAt(tab.getPosition());
        if (view == null) {
            return;
        }
        // The image height is 1.2 times the text size and its width keeps the aspect ratio: text
        // size 40 gives height 48, and a 200 by 100 drawable becomes 96 by 48. A non-positive
        // intrinsic height falls back to a square.
        int height = Math.round(view.getTextSize() * 1.2f);
        int width = drawable.getIntrinsicHeight() > 0
            ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width, height);
        // The label moves to the content description so the tab still has a spoken name once its
        // text is cleared.
        view.setContentDescription(tab.getText());
        view.setText(null);
        view.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    /** The image of a url tab has loaded: it replaces the text of the loaded tab. */
    public static Object applyTabBitmap(HnThemeSubTabWidget widget, SubTab defaultSubTab, Context context,
        Bitmap bitmap, SubTab loadedSubTab) {
        // The tab named by the load result is preferred; the tab captured when loading started is
        // the fallback. Returns Kotlin's Unit value.
        SubTab tab = loadedSubTab != null ? loadedSubTab : defaultSubTab;
        widget.applyTabDrawable(tab, new BitmapDrawable(context.getResources(), bitmap));
        return Unit.INSTANCE;
    }

    /** Tab key: selects the next tab, or with shift the previous one, wrapping around. */
    public static boolean handleNextTab(HnThemeSubTabWidget widget, int action, KeyEvent keyEvent) {
        int count = widget.getSubTabCount();
        // Only key-down is consumed; with no tabs the event is left unhandled for others.
        if (action != KeyEvent.ACTION_DOWN || count == 0) {
            return false;
        }
        // No selection counts as index 0. Adding count - 1 rather than subtracting 1 keeps the sum
        // non-negative before the modulo: with 4 tabs, back from 0 gives 3 and forward from 3
        // gives 0.
        int current = Math.max(widget.getSelectedSubTabPostion(), 0);
        boolean back = keyEvent != null && keyEvent.isShiftPressed();
        int next = (current + (back ? count - 1 : 1)) % count;
        widget.getSubTabAt(next).select();
        return true;
    }

    /** Ctrl+Tab from anywhere in the window: the same step as handleNextTab. */
    public static boolean handleGlobalNextTab(HnThemeSubTabWidget widget, int action, KeyEvent keyEvent) {
        return handleNextTab(widget, action, keyEvent);
    }

    /** Runs the colour cross-fade from the old selected tab to the new one. */
    public static void f(HnThemeSubTabWidget widget, SubTabView fromView, int fromIndex, SubTabView toView, int toIndex) {
        // Nothing runs for the same index or when no colour list is set; the views then keep the
        // colours their selected state gives them.
        if (fromIndex == toIndex || widget.tabColors == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SWITCH_ANIMATION_DURATION);
        // Each frame hands the animated fraction to onTabSwitchAnimationUpdate.
        animator.addUpdateListener(update -> onTabSwitchAnimationUpdate(widget, fromView, toView, update));
        animator.start();
    }

    public static void onTabSwitchAnimationUpdate(HnThemeSubTabWidget widget, SubTabView fromView, SubTabView toView,
        ValueAnimator animator) {
        ColorStateList colors = widget.tabColors;
        if (colors == null) {
            return;
        }
        // The old view fades from the selected colour to the default and the new view the other
        // way; at fraction 0.5 each shows an even mix of the two.
        int on = colors.getColorForState(new int[] {android.R.attr.state_selected}, colors.getDefaultColor());
        int off = colors.getDefaultColor();
        float fraction = animator.getAnimatedFraction();
        ArgbEvaluator evaluator = new ArgbEvaluator();
        fromView.setTextColor((Integer) evaluator.evaluate(fraction, on, off));
        toView.setTextColor((Integer) evaluator.evaluate(fraction, off, on));
        // On the last frame the full colour list is restored, so both views react to their
        // selected state again instead of keeping a fixed colour.
        if (fraction >= 1f) {
            fromView.setTextColor(colors);
            toView.setTextColor(colors);
        }
    }
}
