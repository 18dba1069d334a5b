/*
 * Fills a popup's two-column grid of two or four items, with an optional header, and tracks which
 * item is selected. The item list is read once from the callback at construction.
 * setDataToGridLayout binds the header from the first item's title data, inflates one child per
 * item and posts a pass that equalizes the text heights once layout has run. A click records the
 * selection, refreshes the radio backgrounds and icons, then calls the callback and the dismiss
 * listener in that order. Theme style and radio colour settings drive the divider colour, the
 * tints and the radio drawables. calculateDesiredWidth measures the views kept from the last bind.
 */
package com.hihonor.uikit.hnlistpopupwindow.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable;
import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.data.GridItemData;
import com.hihonor.uikit.hnlistpopupwindow.data.TitleData;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalPopupThemeUtils;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant;
import com.hihonor.uikit.hnlistpopupwindow.widget.util.MeasureUtils;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.List;

import unnamed.ComponentAdapter;

/**
 * HnGridDataAdapter is used to manage the display effect of grid structure information items in HnListPopupWindow.
 *
 */
public class HnGridDataAdapter {
    private static final String LOG_TAG = "HnGridDataAdapter";
    private final Context mContext;
    private final GridDataCallback mCallback;
    private List<GridItemData> mGridDataList;
    /**
     * -1 means nothing is selected; the value is compared with child indices, which match data
     * indices because children are added in list order.
     */
    private int mSelectedPosition = -1;
    /**
     * Set only by setRadioButtonSelectedColorRes and read when the chosen icon is first built.
     */
    private boolean mUseRadioColor = false;
    private int mRadioColorRes = -1;
    /**
     * Override colour passed to resolveOverrideColor for header icon tint; set only by the
     * constructors that take a colour.
     */
    private HnNormalPopupThemeUtils.ColorValue mRadioColor;
    private LinearLayout mHeaderLayout;
    /**
     * Built lazily and then cached, so a radio colour set after the first selected item is drawn
     * does not retint it.
     */
    private Drawable mChosenIcon;
    private HnPopupConstant.ThemeStyle mThemeStyle;
    private View mHeaderDivider;
    private OnDismissListener mOnDismissListener;
    private GridLayout mGridLayout;

    /**
     * HnGridDataAdapter constructor.
     *
     * @param context  app context
     * @param callback callback grid data
     * @param color    color resource
     */
    public HnGridDataAdapter(Context context, GridDataCallback callback, int color) {
        // The list reference is taken once here; if the callback later returns a different list,
        // this adapter does not see it.
        mContext = context;
        mCallback = callback;
        if (mCallback != null) {
            mGridDataList = mCallback.getGridDataList();
        }
        // -1 means no colour; any other value is treated as a colour resource id.
        if (color != -1) {
            mRadioColor = HnNormalPopupThemeUtils.ColorValue.ofRes(color);
        }
    }

    /**
     * HnGridDataAdapter constructor.
     *
     * @param context  app context
     * @param callback callback grid data
     */
    public HnGridDataAdapter(Context context, GridDataCallback callback) {
        mContext = context;
        mCallback = callback;
        if (mCallback != null) {
            mGridDataList = mCallback.getGridDataList();
        }
    }

    /**
     * HnGridDataAdapter constructor.
     *
     * @param context    app context
     * @param callback   callback grid data
     * @param color      color int value
     * @param isColorInt whether the color int value is used
     */
    public HnGridDataAdapter(Context context, GridDataCallback callback, int color, boolean isColorInt) {
        mContext = context;
        mCallback = callback;
        if (mCallback != null) {
            mGridDataList = mCallback.getGridDataList();
        }
        // When isColorInt is false the colour argument is ignored.
        if (isColorInt) {
            mRadioColor = HnNormalPopupThemeUtils.ColorValue.ofInt(color);
        }
    }

    /**
     * Gives the texts in each grid row the height of the tallest one.
     *
     */
    private void equalizeTextHeights(GridLayout gridLayout) {
        if (gridLayout == null || gridLayout.getChildCount() == 0) {
            return;
        }

        int columnCount = gridLayout.getColumnCount();
        // Ceiling division: four children in two columns give (4+1)/2 = 2 rows, and two children
        // give 1 row.
        int rowCount = (gridLayout.getChildCount() + columnCount - 1) / columnCount;

        // allocation height for each row
        for (int row = 0; row < rowCount; row++) {
            // find max height in current row
            int maxHeight = 0;
            for (int col = 0; col < columnCount; col++) {
                int index = row * columnCount + col;
                if (index < gridLayout.getChildCount()) {
                    View itemView = gridLayout.getChildAt(index);
                    HwTextView textView = itemView.findViewById(R.id.grid_item_text);
                    // Heights are 0 before layout, so this runs from a posted task; hidden or
                    // unmeasured texts do not count toward the maximum.
                    if (textView != null && textView.getVisibility() == View.VISIBLE && textView.getHeight() > 0) {
                        maxHeight = Math.max(maxHeight, textView.getHeight());
                    }
                }
            }
            if (maxHeight > 0) {
                for (int col = 0; col < columnCount; col++) {
                    int index = row * columnCount + col;
                    if (index < gridLayout.getChildCount()) {
                        View itemView = gridLayout.getChildAt(index);
                        HwTextView textView = itemView.findViewById(R.id.grid_item_text);
                        if (textView != null) {
                            ViewGroup.LayoutParams params = textView.getLayoutParams();
                            // Every text in the row gets the fixed maximum height, hidden ones
                            // included; for example, heights of 40 and 56 px both become 56 px.
                            params.height = maxHeight;
                            textView.setLayoutParams(params);
                        }
                    }
                }
            }
        }
    }

    public List<GridItemData> getData() {
        return mGridDataList;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setDataToGridLayout(GridLayout gridLayout, LinearLayout headerLayout) {
        mGridLayout = gridLayout;
        mHeaderLayout = headerLayout;

        // Any other size returns before touching the views, but the grid and header stored above
        // are still used for width measuring.
        if (mGridDataList == null || mGridDataList.isEmpty() || (mGridDataList.size() != 2 && mGridDataList.size() != 4)) {
            HnLogger.error(LOG_TAG, "setDataToGridLayout: data size must be 2 or 4");
            return;
        }

        if (gridLayout == null) {
            HnLogger.error(LOG_TAG, "setDataToGridLayout: gridLayout is null");
            return;
        }

        boolean parentHeaderVisible = false;

        if (headerLayout != null) {
            mHeaderDivider = headerLayout.findViewById(R.id.grid_header_divider);
        }

        // The header shows only when the first item carries title data; its first child is toggled
        // to match.
        if (mGridDataList.get(0) != null && mGridDataList.get(0).mTitleData != null) {
            bindHeader(headerLayout, mGridDataList.get(0).mTitleData);
            parentHeaderVisible = true;
            if (headerLayout != null && headerLayout.getChildCount() > 0) {
                View headerChild = headerLayout.getChildAt(0);
                headerChild.setVisibility(View.VISIBLE);
            }
        } else if (headerLayout != null && headerLayout.getChildCount() > 0) {
            View headerChild = headerLayout.getChildAt(0);
            headerChild.setVisibility(View.GONE);
        }

        // The divider follows the header's visibility and is recoloured for the current theme.
        if (mHeaderDivider != null) {
            mHeaderDivider.setVisibility(parentHeaderVisible ? View.VISIBLE : View.GONE);
            updateDividerColor();
        }

        // Clearing first lets the same grid be bound again without duplicating children.
        gridLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        for (int i = 0; i < mGridDataList.size(); i++) {
            GridItemData item = mGridDataList.get(i);
            View gridItemView = createGridItem(inflater, item, i, gridLayout);
            gridLayout.addView(gridItemView);
        }
        // Posting defers the height pass until after the views just added have been laid out.
        gridLayout.post(new Runnable() {
            @Override
            public void run() {
                HnGridDataAdapter.this.equalizeTextHeights(gridLayout);
            }
        });
    }

    private View createGridItem(LayoutInflater inflater, GridItemData itemData, int position, GridLayout gridLayout) {
        // Inflating with the parent but not attaching gives the layout's root attributes, and the
        // GridLayout params below then replace its layout params.
        View view = inflater.inflate(R.layout.menu_header_grid_item, gridLayout, false);
        mContext.getResources().getDimensionPixelSize(R.dimen.popup_grid_item_min_width);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Zero width plus weight 1.0 per column splits the width equally; position 3 lands in
        // column 3 % 2 = 1, row 3 / 2 = 1.
        params.width = 0;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(position % 2, 1.0f);
        params.rowSpec = GridLayout.spec(position / 2);
        view.setLayoutParams(params);

        HwImageView iconView = view.findViewById(R.id.grid_item_icon);
        TextView textView = view.findViewById(R.id.grid_item_text);
        View radioButton = view.findViewById(R.id.radio_button);

        if (iconView != null && textView != null && radioButton != null) {
            boolean isSelected = (position == mSelectedPosition);

            if (isSelected && itemData.mGridIconChosen != null) {
                iconView.setImageDrawable(itemData.mGridIconChosen);
            } else {
                iconView.setImageDrawable(itemData.mIcon);
            }
            textView.setText(itemData.mGridTitle);
            applyRadioState(radioButton, isSelected);
            // The lambda captures this item's position and data, so each click reports its own
            // index.
            view.setOnClickListener(clickedView -> onItemClicked(position, gridLayout, itemData, clickedView));
        } else {
            HnLogger.error(LOG_TAG, "createAndSetupGridItem: findViewById failed");
            return null;
        }

        return view;
    }

    private void onItemClicked(int position, GridLayout gridLayout, GridItemData itemData, View view) {
        // The selection and views are updated before the callback runs, so the callback sees the
        // new state; dismissal comes last.
        mSelectedPosition = position;
        updateGridItemIcons(gridLayout);

        if (mCallback != null) {
            mCallback.onGridItemClick(position, itemData, view);
        }

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public interface GridDataCallback {
        List<GridItemData> getGridDataList();

        default void onGridItemClick(int position, GridItemData itemData, View view) {

        }
    }

    /**
     * Only stores the index; it becomes visible the next time setDataToGridLayout builds the
     * items, and it needs the data list to be present already.
     */
    public void setDefaultSelectedPosition(int position) {
        if (mGridDataList == null || position < 0 || position >= mGridDataList.size()) {
            HnLogger.error(LOG_TAG, "setDefaultSelectedPosition: invalid position=" + position);
            return;
        }
        mSelectedPosition = position;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Measures the width of the visible header content.
     *
     */
    private int measureHeaderWidth(int min, int max) {
        if (mHeaderLayout == null) {
            return 0;
        }

        View headerChild = null;
        if (mHeaderLayout.getChildCount() > 0) {
            headerChild = mHeaderLayout.getChildAt(0);
        }

        // A hidden header contributes 0 to the desired width.
        if (headerChild != null && headerChild.getVisibility() == View.VISIBLE) {
            return MeasureUtils.measureViewContentWidth(headerChild, min, max);
        }

        return 0;
    }

    /**
     * Measures the width of two grid columns based on the widest visible item.
     *
     */
    private int measureGridWidth(int min, int max) {
        if (mGridLayout == null || mGridLayout.getChildCount() == 0) {
            return 0;
        }

        int maxItemWidth = 0;

        for (int i = 0; i < mGridLayout.getChildCount(); i++) {
            View child = mGridLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                // UNSPECIFIED specs measure each item at its natural width, ignoring the
                // equal-weight columns.
                child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                maxItemWidth = Math.max(maxItemWidth, child.getMeasuredWidth());
            }
        }

        if (maxItemWidth <= 0) {
            return 0;
        }

        // Both columns are sized from the widest item together with the grid's start and end
        // padding; the header's horizontal padding is added next, and the sum is clamped into
        // min..max.
        int totalWidth = ComponentAdapter.multiplyAdd(maxItemWidth, 2, mGridLayout.getPaddingStart(), mGridLayout.getPaddingEnd());
        if (mHeaderLayout != null) {
            totalWidth = mHeaderLayout.getPaddingStart() + mHeaderLayout.getPaddingEnd() + totalWidth;
        }
        return MeasureUtils.clampWidth(totalWidth, min, max);
    }

    /**
     * Returns the larger of the header and grid widths, or 0 when there is no header layout.
     *
     */
    public int calculateDesiredWidth(int min, int max) {
        // Returns 0 whenever no header layout was bound, even if the grid has items.
        if (mHeaderLayout == null) {
            return 0;
        }
        int headerWidth = measureHeaderWidth(min, max);
        int gridWidth = measureGridWidth(min, max);
        return Math.max(headerWidth, gridWidth);
    }

    private void updateDividerColor() {
        if (mHeaderDivider == null || mThemeStyle == null) {
            return;
        }

        int resId;
        // Every style except the three named ones, including a light style, falls back to the
        // light divider colour.
        switch (mThemeStyle) {
            case DARK:
                resId = R.color.divider_line_background_dark;
                break;
            case IMMERSIVE_DARK:
                resId = R.color.divider_line_background_immersive_dark;
                break;
            case IMMERSIVE_LIGHT:
                resId = R.color.divider_line_background_immersive_light;
                break;
            default:
                resId = R.color.divider_line_background_light;
                break;
        }

        mHeaderDivider.setBackgroundColor(ContextCompat.getColor(mContext, resId));
    }

    private int resolveThemeColor() {
        // The constructor colour overrides the theme colour; primary is the fallback.
        return HnNormalPopupThemeUtils.resolveOverrideColor(mContext, mThemeStyle, mRadioColor, R.color.magic_color_primary);
    }

    private void bindHeader(LinearLayout headerLayout, TitleData item) {
        if (headerLayout == null || item == null) {
            return;
        }

        HwImageView icon = headerLayout.findViewById(R.id.header_icon);
        HwTextView title = headerLayout.findViewById(R.id.title_TextView);
        HwTextView subtitle = headerLayout.findViewById(R.id.subtitle_TextView);
        HwImageView chevronIcon = headerLayout.findViewById(R.id.chevron_icon);
        // All four header views must exist, or the header is left as it was.
        if (icon == null || title == null || subtitle == null || chevronIcon == null) {
            HnLogger.error(LOG_TAG, "setDataToGridHeader: findViewById failed");
            return;
        }

        if (item.mIcon != null) {
            icon.setImageDrawable(item.mIcon);
            icon.setVisibility(View.VISIBLE);
            if (item.mNeedsIconTint) {
                // An explicit icon colour resource wins over the theme colour; -1 means none was
                // given. Vector icons are tinted on the drawable itself, and other icons through
                // the image view's tint list.
                int finalIconColor = (item.mIconColorResId != -1) ? HnNormalPopupThemeUtils.getThemedColor(mContext, mThemeStyle, item.mIconColorResId) : resolveThemeColor();
                if (item.mIcon instanceof HnIconVectorDrawable) {
                    item.mIcon.setTint(finalIconColor);
                } else {
                    icon.setImageTintList(ColorStateList.valueOf(finalIconColor));
                }
            }
        } else {
            icon.setVisibility(View.GONE);
        }

        if (item.mTitle != null && !item.mTitle.isEmpty()) {
            title.setText(item.mTitle);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        if (item.mSubTitle != null && !item.mSubTitle.isEmpty()) {
            subtitle.setText(item.mSubTitle);
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        // An end icon type of 0 shows the chevron with the end-pointing arrow; any other value
        // hides it.
        if (item.mEndIconType == 0) {
            chevronIcon.setVisibility(View.VISIBLE);
            setArrowIcon(chevronIcon, false);
        } else {
            chevronIcon.setVisibility(View.GONE);
        }
    }

    private void applyIconTint(HwImageView iconView) {
        if (iconView == null || iconView.getDrawable() == null) {
            return;
        }
        iconView.setImageTintList(ColorStateList.valueOf(resolveThemeColor()));
    }

    /**
     * Re-tints only a chevron that is visible, for use after the theme changes.
     */
    public void updateChevronColor() {
        if (mHeaderLayout == null) {
            return;
        }
        HwImageView chevronIcon = mHeaderLayout.findViewById(R.id.chevron_icon);
        if (chevronIcon != null && chevronIcon.getVisibility() == View.VISIBLE) {
            applyChevronTint(chevronIcon);
        }
    }

    /**
     * Skips the selected index, which keeps the cached chosen icon, and resets every other radio
     * to the theme's unchosen drawable.
     */
    public void updateRadioButtonColors() {
        if (mGridLayout == null || mGridDataList == null) {
            return;
        }

        int unselectedIconRes = getUnchosenIconRes();
        for (int i = 0; i < mGridLayout.getChildCount(); i++) {
            View child = mGridLayout.getChildAt(i);
            View radioButton = child.findViewById(R.id.radio_button);
            if (radioButton == null || i == mSelectedPosition) {
                continue;
            }

            radioButton.setBackgroundResource(unselectedIconRes);
        }
    }

    /**
     * Recolours the divider at once; the header tints and radio drawables change only when they
     * are next bound or updated.
     */
    public void setThemeInfo(HnPopupConstant.ThemeStyle themeStyle) {
        this.mThemeStyle = themeStyle;
        updateDividerColor();
    }

    /**
     * Has effect only before the chosen icon is first built and cached.
     */
    public void setRadioButtonSelectedColorRes(int colorResId) {
        mUseRadioColor = true;
        mRadioColorRes = colorResId;
    }

    /**
     * Refreshes radio states and icons after the selection changes.
     *
     */
    private void updateGridItemIcons(GridLayout gridLayout) {
        if (gridLayout == null || mGridDataList == null) {
            return;
        }
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            View child = gridLayout.getChildAt(i);
            View radioButton = child.findViewById(R.id.radio_button);
            HwImageView iconView = child.findViewById(R.id.grid_item_icon);

            applyRadioState(radioButton, i == mSelectedPosition);

            // The index guard keeps extra children from reading past the data list.
            if (iconView != null && i < mGridDataList.size()) {
                GridItemData item = mGridDataList.get(i);
                if (i == mSelectedPosition && item.mGridIconChosen != null) {
                    iconView.setImageDrawable(item.mGridIconChosen);
                } else {
                    iconView.setImageDrawable(item.mIcon);
                }
            }
        }
    }

    private void setArrowIcon(HwImageView imageView, boolean isResetArrow) {
        if (imageView == null) {
            return;
        }
        // true selects the downward arrow and false the end-pointing one; either way the chevron
        // tint is applied.
        if (isResetArrow) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.menu_item_icon_arrow_down));
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.menu_item_icon_arrow_end));
        }
        applyChevronTint(imageView);
    }

    private void applyChevronTint(HwImageView chevronIcon) {
        if (chevronIcon == null) {
            return;
        }
        // Passing a null override means the radio colour never affects the chevron.
        int chevronColor = HnNormalPopupThemeUtils.resolveOverrideColor(mContext, mThemeStyle, null, R.color.magic_color_primary);
        chevronIcon.setImageTintList(ColorStateList.valueOf(chevronColor));
    }

    /**
     * Lazily loads the chosen radio icon, tinting it when a selected color is set.
     *
     */
    private void ensureChosenIcon() {
        if (mChosenIcon != null) {
            return;
        }
        mChosenIcon = ContextCompat.getDrawable(mContext, R.drawable.menu_grid_chosen_icon);
        if (mChosenIcon == null) {
            return;
        }

        // Mutating keeps the tint below from changing other users of the same drawable resource.
        mChosenIcon = mChosenIcon.mutate();

        if (!mUseRadioColor) {
            return;
        }

        // Despite its name this holds a resolved colour int; it tints only layer 0 of the icon,
        // and only if the icon is a LayerDrawable.
        int colorResId = ContextCompat.getColor(mContext, mRadioColorRes);
        if (mChosenIcon instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) mChosenIcon;
            Drawable bgDrawable = layerDrawable.getDrawable(0);
            if (bgDrawable != null) {
                bgDrawable.setTint(colorResId);
            }
        }
    }

    private void applyRadioState(View radioButton, boolean isSelected) {
        if (radioButton == null) {
            return;
        }

        if (isSelected) {
            ensureChosenIcon();
            if (mChosenIcon != null) {
                // If the chosen drawable failed to load, the selected radio keeps whatever
                // background it had.
                radioButton.setBackground(mChosenIcon);
            }
            return;
        }

        int unchosen = getUnchosenIconRes();
        radioButton.setBackgroundResource(unchosen);
    }

    private int getUnchosenIconRes() {
        int unchosen;
        // Both dark styles use the dark unchosen drawable; any other style, including null, uses
        // the light one.
        if (mThemeStyle == HnPopupConstant.ThemeStyle.DARK || mThemeStyle == HnPopupConstant.ThemeStyle.IMMERSIVE_DARK) {
            unchosen = R.drawable.menu_unchosen_icon_dark;
        } else {
            unchosen = R.drawable.menu_unchosen_icon;
        }
        return unchosen;
    }
}
