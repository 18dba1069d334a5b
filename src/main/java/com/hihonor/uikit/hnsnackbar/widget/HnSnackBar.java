package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcommon.utils.HnHieventUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Shows a short message with up to two action buttons at the bottom of the screen.
 */
public class HnSnackBar extends BaseTransientBottomBar<HnSnackBar> {
    /**
     * Dismiss callback.
     */
    public static class Callback extends BaseCallback<HnSnackBar> {
        /** Indicates that the Snackbar was dismissed via a swipe.  */
        public static final int DISMISS_EVENT_SWIPE = 0;

        /** Indicates that the Snackbar was dismissed via an action click. */
        public static final int DISMISS_EVENT_ACTION = 1;

        /** Indicates that the Snackbar was dismissed via a timeout. */
        public static final int DISMISS_EVENT_TIMEOUT = 2;

        /** Indicates that the Snackbar was dismissed via a manual call to dismiss(). */
        public static final int DISMISS_EVENT_MANUAL = 3;

        /** Indicates that the Snackbar was dismissed from a new Snackbar being shown. */
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        /**
         * Both callbacks are empty, so a subclass overrides only the one it needs.
         */
        @Override
        public void onDismissed(HnSnackBar transientBottomBar, int event) {
            // Default implementation.
        }

        @Override
        public void onShown(HnSnackBar sb) {
            // Default implementation.
        }
    }

    /**
     * Set by setColumnNumber. It is used only when neither a fixed width nor a usable width ratio
     * applies.
     */
    private boolean columnEnabled = false;

    @NonNull
    private static HnSnackBar makeSnackBar(@Nullable Context context, @NonNull View view,
            @NonNull CharSequence text, int duration) {
        // The bar is attached to the ViewGroup that findParentGroup returns. A view with no
        // FrameLayout above it, or a null view, gets IllegalArgumentException.
        ViewGroup parent = findParentGroup(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view."
                    + " Please provide one valid view.");
        }
        Context theContext = context;
        // With no context given, the parent's context is used, so both make overloads build the
        // content layout the same way.
        if (theContext == null) {
            theContext = parent.getContext();
        }
        HnSnackBarContentLayout content = new HnSnackBarContentLayout(theContext);
        HnSnackBar ret = new HnSnackBar(theContext, parent, content);
        // Text and duration are applied after construction; setText reaches the message view
        // through the content layout.
        ret.setText(text);
        ret.setDuration(duration);
        return ret;
    }

    /**
     * Make a Snack Bar to display a message.
     *
     * @param view view
     * @param text text
     * @param duration duration
     * @return HnSnackBar
     */
    @NonNull
    public static HnSnackBar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        return makeSnackBar(null, view, text, duration);
    }

    /**
     * Make a Snack Bar to display a message.
     *
     * @param context context
     * @param view view
     * @param text text
     * @param duration duration
     * @return HnSnackBar
     */
    @NonNull
    public static HnSnackBar make(@Nullable Context context, @NonNull View view,
            @NonNull CharSequence text, int duration) {
        return makeSnackBar(context, view, text, duration);
    }

    /**
     * Sets the color of the text in the action buttons for this Snack Bar.
     *
     * @param colors colors
     * @return return
     */
    @NonNull
    public HnSnackBar setActionTextColor(ColorStateList colors) {
        setFirstActionColor(colors);
        setSecondActionColor(colors);
        return this;
    }

    /**
     * Sets the color of the text in the first action button for this Snack Bar.
     *
     * @param colors colors
     * @return return
     */
    @NonNull
    public HnSnackBar setFirstActionColor(ColorStateList colors) {
        HwButton button = getFirstActionButton();
        button.setTextColor(colors);
        return this;
    }

    /**
     * Sets the color of the second text in the action buttons for this Snack Bar.
     *
     * @param colors colors
     * @return return
     */
    @NonNull
    public HnSnackBar setSecondActionColor(ColorStateList colors) {
        HwButton button = getSecondActionButton();
        button.setTextColor(colors);
        return this;
    }

    /**
     * Sets the color of the text in the first action button for this Snack Bar.
     *
     * @param color color
     * @return return
     */
    @NonNull
    public HnSnackBar setFirstActionColor(@ColorInt int color) {
        HwButton button = getFirstActionButton();
        button.setTextColor(color);
        return this;
    }

    /**
     * Sets the color of the second text in the action buttons for this Snack Bar.
     *
     * @param color color.
     * @return return
     */
    @NonNull
    public HnSnackBar setSecondActionColor(@ColorInt int color) {
        HwButton button = getSecondActionButton();
        button.setTextColor(color);
        return this;
    }

    /**
     * Sets the color of the text in the action buttons for this Snack Bar.
     *
     * @param color  button tint.
     * @return return
     */
    @NonNull
    public HnSnackBar setActionTextColor(@ColorInt int color) {
        setFirstActionColor(color);
        setSecondActionColor(color);
        return this;
    }

    /**
     * Walks from view up to the root. Returns the first FrameLayout with id android.R.id.content;
     * if there is none, the topmost FrameLayout passed; if there is no FrameLayout at all, null.
     */
    @Nullable
    private static ViewGroup findParentGroup(View view) {
        View currentView = view;
        ViewGroup parent = null;
        while (true) {
            if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android.R.id.content) {
                    parent = (ViewGroup) currentView;
                    break;
                } else {
                    // This is not the content frame: remember it but keep climbing, since a higher
                    // FrameLayout replaces it.
                    parent = (ViewGroup) currentView;
                }
            }

            if (currentView != null) {
                final ViewParent vp = currentView.getParent();
                // A parent that is not a View, at the top of the hierarchy, ends the walk.
                currentView = vp instanceof View ? (View) vp : null;
            }

            if (currentView == null) {
                break;
            }
        }
        return parent;
    }

    protected HnSnackBar(@NonNull Context context, @NonNull ViewGroup parent,
            @NonNull HnSnackBarContentLayout content) {
        super(context, parent, content);
    }

    /**
     * Checks both buttons, so setting one action also hides the other if its text is still empty.
     */
    private void hideEmptyActions() {
        HwButton btn1 = getFirstActionButton();
        if (TextUtils.isEmpty(btn1.getText())) {
            btn1.setVisibility(View.GONE);
        }
        HwButton btn2 = getSecondActionButton();
        if (TextUtils.isEmpty(btn2.getText())) {
            btn2.setVisibility(View.GONE);
        }
    }

    private HnSnackBarContentLayout getContentLayout() {
        // Relies on the content layout being the first child of view; any other child fails the
        // cast.
        return (HnSnackBarContentLayout) this.view.getChildAt(0);
    }

    private HwButton getFirstActionButton() {
        return getContentLayout().getFirstActionView();
    }

    private TextView getMessageView2() {
        return getContentLayout().getMessageView();
    }

    private HwButton getSecondActionButton() {
        return getContentLayout().getSecondActionView();
    }

    private boolean hasVisibleAction() {
        return getFirstActionButton().getVisibility() == View.VISIBLE
                || getSecondActionButton().getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Width priority: a positive fixed width, then a positive ratio of the parent's measured
     * width, then HnSnackBarUtil's suggestion.
     */
    @Override
    protected int getContentWidth() {
        int suggestWidth = 0;
        // mFixWidth > 0 prefer fix width
        if (mFixWidth > 0) {
            suggestWidth = mFixWidth;
        } else {
            View targetView = getTargetParent();
            // Before the parent has been measured its width is 0, which falls through to the
            // suggested width.
            int parentWidth = targetView == null ? 0 : targetView.getMeasuredWidth();
            if (parentWidth > 0 && mWidthRadio > 0) {
                // The product is truncated, e.g. 1080 × 0.8 = 864 and 1000 × 0.333 = 333.
                suggestWidth = (int) (parentWidth * mWidthRadio);
            } else {
                suggestWidth = HnSnackBarUtil.calculateSuggestWidth(this.mContext, columnEnabled);
            }
        }
        return suggestWidth;
    }

    @Override
    public int getDuration() {
        return super.getDuration();
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }

    /**
     * @param color tint
     * @return This Snack Bar.
     */
    @NonNull
    public HnSnackBar setBackgroundTint(@ColorInt int color) {
        final HnSnackBarContentLayout contentLayout = getContentLayout();
        contentLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * If you want to set a column number.
     *
     * @param column column
     * @return HnSnackBar
     */
    public HnSnackBar setColumnNumber(int column) {
        // columnEnabled takes whatever setColumn returns for this column.
        columnEnabled = HnSnackBarUtil.setColumn(column);
        return this;
    }

    /**
     * Sets an action for the Snack Bar first.
     *
     * @param text text
     * @param listener listener
     * @return HnSnackBar
     */
    @NonNull
    public HnSnackBar setFirstAction(@Nullable CharSequence text, @Nullable View.OnClickListener listener) {
        HwButton btn1 = getFirstActionButton();
        // Empty text or a null listener hides the button and removes its click handler.
        if (TextUtils.isEmpty(text) || listener == null) {
            btn1.setVisibility(View.GONE);
            btn1.setOnClickListener(null);
        } else {
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(text);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    // The caller's listener runs first. The bar is then dismissed with
                    // DISMISS_EVENT_ACTION, so listeners need not dismiss it themselves.
                    listener.onClick(view);
                    // Now dismiss the Snack Bar
                    dispatchDismiss(Callback.DISMISS_EVENT_ACTION);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        this.hideEmptyActions();
        return this;
    }

    /**
     * If you want to set a fix width.
     *
     * @param width width
     * @return HnSnackBar
     */
    public HnSnackBar setFixWidth(int width) {
        this.mFixWidth = width;
        return this;
    }

    /**
     * Set a margin bottom.
     *
     * @param margin margin
     * @return HnSnackBar
     */
    public HnSnackBar setMarginBottom(int margin) {
        // The given margin is reduced by the content's vertical padding, e.g. margin 48 with
        // padding 12 stores 36. A margin smaller than the padding stores a negative value.
        this.mMarginBottom = margin - HnSnackBarUtil.getContentPaddingVertical(this.mContext);
        return this;
    }

    /**
     * Set a margin left.
     *
     * @param margin margin
     * @return HnSnackBar
     */
    public HnSnackBar setMarginLeft(int margin) {
        this.mMarginLeft = margin - HnSnackBarUtil.getContentPaddingHorizontal(this.mContext);
        // Only the left margin sets mIsSetMargin; setMarginBottom leaves it unchanged.
        this.mIsSetMargin = true;
        return this;
    }

    /**
     * Sets an action for the Snack Bar second.
     *
     * @param text text
     * @param listener listener
     * @return HnSnackBar
     */
    @NonNull
    public HnSnackBar setSecondAction(@Nullable CharSequence text, @Nullable View.OnClickListener listener) {
        HwButton btn2 = getSecondActionButton();
        if (TextUtils.isEmpty(text) || listener == null) {
            btn2.setVisibility(View.GONE);
            btn2.setOnClickListener(null);
        } else {
            btn2.setVisibility(View.VISIBLE);
            btn2.setText(text);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    // Same flow as the first action: the listener runs, then the bar is dismissed
                    // with DISMISS_EVENT_ACTION.
                    listener.onClick(view);
                    // Now dismiss the Snack Bar
                    dispatchDismiss(Callback.DISMISS_EVENT_ACTION);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        this.hideEmptyActions();
        return this;
    }

    /**
     * If you want to set a close icon.
     *
     * @param visable close icon visiable
     * @return HnSnackBar
     */
    public HnSnackBar setShowCloseIcon(boolean visable) {
        getContentLayout().setShowCloseIcon(visable);
        return this;
    }

    /**
     * If you want to set a show time.
     *
     * @param time time
     * @return HnSnackBar
     */
    public HnSnackBar setShowTime(int time) {
        // Same as setDuration; the value goes to the base class unchanged.
        setDuration(time);
        return this;
    }

    /**
     * If you want to set possible to swipe it away.
     *
     * @param enable support swipe
     * @return HnSnackBar
     */
    public HnSnackBar setSwipeDismissEnable(boolean enable) {
        this.mIsSwipeDismissEnable = enable;
        return this;
    }

    /**
     * Update the text in this Snack Bar.
     *
     * @param message The new text.
     * @return This Snack Bar.
     */
    @NonNull
    public HnSnackBar setText(@NonNull CharSequence message) {
        final TextView tv = getMessageView2();
        tv.setText(message);
        return this;
    }

    /**
     * @param color text color
     * @return This Snack Bar.
     */
    @NonNull
    public HnSnackBar setTextColor(@ColorInt int color) {
        TextView tv = getMessageView2();
        tv.setTextColor(color);
        return this;
    }

    /**
     * If you want to set snackbar width as a ratio of the parent width.
     *
     * @param radio width radio
     * @return HnSnackBar
     */
    public HnSnackBar setWidthRadio(float radio) {
        this.mWidthRadio = radio;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The widget report is sent after super.show(), and only when HnHieventUtil says reporting
        // is enabled.
        if (HnHieventUtil.isNeedReportEnable(mContext)) {
            HnHieventUtil.reportWindowTypeWidgets(mContext, getClass().getName());
        }
    }
}
