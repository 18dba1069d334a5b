/*
 * Draws a LinearLayout as one of four card shapes (single, top, middle or bottom) so several of
 * them can stack into one vertical card list. Construction wraps the context in the card theme,
 * reads divider insets, card type and style type from attributes, insets the divider layer of a
 * layered background and keeps its gradient layer, then loads the padding and minimum-height
 * dimensions. setCardType later uses those values to swap the background drawable and adjust
 * vertical padding and minimum height. setCardType depends on the constructor having found that
 * gradient layer; without it the call only logs.
 */
package com.hihonor.uikit.hnlistcardlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * 一个实现列表卡片样式的布局。
 *
 */
public class HnListCardLayout extends LinearLayout {

    /**
     * 单一列表卡片样式的常量。
     */
    public static final int CARD_SINGLE = 0;

    /**
     * 用于可竖向叠加列表卡片中顶部列表卡片样式的常量。
     */
    public static final int CARD_TOP = 1;

    /**
     * 用于可竖向叠加列表卡片中中间列表卡片样式的常量。
     */
    public static final int CARD_MIDDLE = 2;

    /**
     * 用于可竖向叠加列表卡片中底部列表卡片样式的常量。
     */
    public static final int CARD_BOTTOM = 3;

    /**
     * Marks a divider padding that the attributes did not give; any negative value makes the
     * constructor skip the divider insets.
     */
    private static final int UNSET_VALUE = -1;
    /**
     * These aliases double as plain numbers: 0 is the default card and style type and also the
     * zero padding and zero minimum height in setCardType, 1 selects the dark drawables and 2 the
     * translucent ones.
     */
    private static final int TYPE_SINGLE_ALIAS = 0;
    private static final int TYPE_TOP_ALIAS = 1;
    private static final int TYPE_MIDDLE_ALIAS = 2;
    private static final int DEFAULT_STYLE_VALUE = 1;

    private static final String LOG_TAG = "HnListCardLayout";
    private int mDividerPaddingStart;
    private int mDividerPaddingEnd;
    /**
     * Read from attributes without a range check, while setCardType only accepts CARD_SINGLE
     * through CARD_BOTTOM.
     */
    private int mCardType;
    /**
     * 1 picks dark backgrounds, 2 picks translucent ones, and any other value picks the plain
     * ones.
     */
    private int mStyleType;
    private int mPaddingTop;
    private int mPaddingBottom;
    private int mSingleCardMinHeight;
    /**
     * Stays null unless the attribute background is a LayerDrawable with a gradient
     * card_background layer; setCardType refuses every change while it is null.
     */
    private GradientDrawable mCardBackground;

    public HnListCardLayout(Context context) {
        this(context, null);
    }

    public HnListCardLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hnListCardLayoutStyle);
    }

    public HnListCardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // wrapContext is static because it must run before the superclass constructor.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);

        // super.getContext() returns the wrapped context, so attributes resolve against the card
        // theme.
        parseAttributes(super.getContext(), attrs, defStyleAttr);
    }

    /**
     * parse attributes from xml layout files
     * @param context need this context to obtain attributes and resources
     * @param attrs origin attributes set get from constructor functions of this class
     * @param defStyleAttr origin default style attribute get from constructor functions of this class
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // With null attrs, as from the one-argument constructor, every field keeps its zero or
        // null default, so a later setCardType only logs.
        if (attrs != null && getResources() != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnListCardLayout, defStyleAttr, R.style.Theme_Magic_HnListCardLayout);
            mDividerPaddingStart = typedArray.getDimensionPixelSize(R.styleable.HnListCardLayout_hnDividerPaddingStart, UNSET_VALUE);
            mDividerPaddingEnd = typedArray.getDimensionPixelSize(R.styleable.HnListCardLayout_hnDividerPaddingEnd, UNSET_VALUE);
            mCardType = typedArray.getInt(R.styleable.HnListCardLayout_hnCardLayoutType, TYPE_SINGLE_ALIAS);
            mStyleType = typedArray.getInt(R.styleable.HnListCardLayout_hnStyleType,TYPE_SINGLE_ALIAS);
            Log.i(LOG_TAG, "mCardType = " + mCardType + " mDividerPaddingStart = " + mDividerPaddingStart + " mDividerPaddingEnd = " + mDividerPaddingEnd);
            // The background read next was already set by the superclass constructor from the same
            // attributes.
            typedArray.recycle();
            Drawable background = getBackground();
            if (background instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) background;
                int dividerIndex = layerDrawable.findIndexByLayerId(R.id.card_divider);
                // Insets are applied only when the divider layer exists and both paddings were
                // given; for example, a start of 16 px with an unset end leaves the divider
                // untouched.
                if (dividerIndex >= 0 && mDividerPaddingStart >= 0 && mDividerPaddingEnd >= 0) {
                    layerDrawable.setLayerInsetStart(dividerIndex, mDividerPaddingStart);
                    layerDrawable.setLayerInsetEnd(dividerIndex, mDividerPaddingEnd);
                }
                Drawable backgroundLayer = layerDrawable.findDrawableByLayerId(R.id.card_background);
                if (backgroundLayer instanceof GradientDrawable) {
                    mCardBackground = (GradientDrawable) backgroundLayer;
                }
            }
            // These dimensions are applied only by setCardType, not at construction.
            mPaddingTop = getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_top);
            mPaddingBottom = getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_bottom);
            mSingleCardMinHeight = getResources().getDimensionPixelSize(R.dimen.hnlistcardlayout_single_card_min_height);
            return;
        }
        Log.e(LOG_TAG, "Attrs or resources is null");
    }

    /**
     * Picks the drawable from card type and style type; for example CARD_MIDDLE with style 2 gives
     * the translucent middle drawable, and style 0 gives the plain one. The default branch is
     * unreachable from setCardType, which range-checks first.
     */
    private int getBackgroundResource(int cardType) {
        switch (cardType) {
            case CARD_TOP:
                if (mStyleType == DEFAULT_STYLE_VALUE) {
                    return R.drawable.card_layout_top_background_dark;
                } else if (mStyleType == TYPE_MIDDLE_ALIAS) {
                    return R.drawable.card_layout_top_background_translucent;
                }
                return R.drawable.card_layout_top_background;
            case CARD_MIDDLE:
                if (mStyleType == DEFAULT_STYLE_VALUE) {
                    return R.drawable.card_layout_middle_background_dark;
                } else if (mStyleType == 2) {
                    return R.drawable.card_layout_middle_background_translucent;
                }
                return R.drawable.card_layout_middle_background;
            case CARD_BOTTOM:
                if (mStyleType == DEFAULT_STYLE_VALUE) {
                    return R.drawable.card_layout_bottom_background_dark;
                } else if (mStyleType == 2) {
                    return R.drawable.card_layout_bottom_background_translucent;
                }
                return R.drawable.card_layout_bottom_background;
            case CARD_SINGLE:
                if (mStyleType == DEFAULT_STYLE_VALUE) {
                    return R.drawable.card_layout_single_background_dark;
                } else if (mStyleType == 2) {
                    return R.drawable.card_layout_single_background_translucent;
                }
                return R.drawable.card_layout_single_background;
            default:
                return R.drawable.card_layout_single_background;
        }
    }

    private static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HnListCardLayout);
    }

    /**
     * create a hnlistcardlayout instance with the specified {@code Context}.
     *
     * @param context The Context in which the view is running, through which it can access the current theme, resources, etc.
     * @return return a hnlistcardlayout instance that matches the specified {@code Context}, or null if none could be created.
     */
    @Nullable
    public static HnListCardLayout instantiate(@NonNull Context context) {
        // Asks the instantiator for a class name that fits the device and builds it; anything that
        // is not an HnListCardLayout yields null.
        Object view = HwWidgetInstantiator.instantiate(context, HwWidgetInstantiator.getDeviceClassName(context, HnListCardLayout.class, HwWidgetInstantiator.getCurrentType(context, 1, 1)), HnListCardLayout.class);
        return view instanceof HnListCardLayout ? (HnListCardLayout) view : null;
    }

    /**
     * Obtain the card type
     *
     * @return the current list card layout type
     */
    public int getCardType() {
        return mCardType;
    }

    /**
     * Set the type of the listcard.
     *
     * @param cardType  The card type represented by the layout
     *
     * @see #CARD_SINGLE
     *
     * @see #CARD_TOP
     *
     * @see #CARD_MIDDLE
     *
     * @see #CARD_BOTTOM
     */
    public void setCardType(int cardType) {
        // Rejects a repeat of the current type, a layout with no gradient layer, and values
        // outside 0..3; for example, calling setCardType(0) while the type is already 0 only logs
        // a warning.
        if (cardType == mCardType || mCardBackground == null || cardType < CARD_SINGLE || cardType > CARD_BOTTOM) {
            Log.w(LOG_TAG, "Set card type meaningless. target type = " + cardType + " current type = " + mCardType);
        } else {
            switch (cardType) {
                case CARD_TOP:
                    // A top card keeps its top padding but has zero bottom padding and no minimum
                    // height, so the next card joins it directly. Start and end padding are
                    // preserved.
                    setPaddingRelative(getPaddingStart(), mPaddingTop, getPaddingEnd(), TYPE_SINGLE_ALIAS);
                    // The new drawable comes straight from resources, so the divider insets set
                    // during construction apply only to the original background.
                    setBackgroundResource(getBackgroundResource(cardType));
                    setMinimumHeight(TYPE_SINGLE_ALIAS);
                    break;
                case CARD_MIDDLE:
                    setPaddingRelative(getPaddingStart(), TYPE_SINGLE_ALIAS, getPaddingEnd(), TYPE_SINGLE_ALIAS);
                    setBackgroundResource(getBackgroundResource(cardType));
                    setMinimumHeight(TYPE_SINGLE_ALIAS);
                    break;
                case CARD_BOTTOM:
                    setPaddingRelative(getPaddingStart(), TYPE_SINGLE_ALIAS, getPaddingEnd(), mPaddingBottom);
                    setBackgroundResource(getBackgroundResource(cardType));
                    setMinimumHeight(TYPE_SINGLE_ALIAS);
                    break;
                case CARD_SINGLE:
                    setPaddingRelative(getPaddingStart(), mPaddingTop, getPaddingEnd(), mPaddingBottom);
                    setBackgroundResource(getBackgroundResource(cardType));
                    // Only the single card restores both vertical paddings and the single-card
                    // minimum height.
                    setMinimumHeight(mSingleCardMinHeight);
                    break;
                default:
                    break;
            }
            // The type is stored after the views change, so the equality check above compares
            // against the last applied type.
            mCardType = cardType;
            invalidate();
        }
    }

}
