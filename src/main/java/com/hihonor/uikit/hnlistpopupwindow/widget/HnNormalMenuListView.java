/*
 * A ListView for popup menu rows. bindAdapter installs an HnListDataAdapter, or hides the list
 * when there is nothing to show, and then sends each click through a filter that passes only
 * enabled, real item rows to the adapter and reports the outcome to a SelectionCallback. It also
 * saves padding before the layout's empty placeholder adapter zeroes it, and puts that padding
 * back on the next real bind. Theme and selector settings are kept here and pushed to the adapter
 * and the selector drawable.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData;
import com.hihonor.uikit.hnlistpopupwindow.widget.util.ThemeBackgroundHelper;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

public class HnNormalMenuListView extends ListView {
    public static final String TAG = "HnNormalMenuListView";
    /**
     * Class named for the reflective call in setHnMenuSelectorEnabled.
     */
    private static final String absListViewExClassName = "com.hihonor.android.widget.AbsListViewEx";
    private HnPopupConstant.ThemeStyle themeStyle = HnPopupConstant.ThemeStyle.Light;
    private boolean useHnMenuSelector = true;
    private boolean followSystemTheme = true;

    /**
     * -1 marks padding as not yet saved; applySavedPadding and saveOriginalPadding test only the
     * left value.
     */
    private int savedPaddingLeft = -1;
    private int savedPaddingTop = -1;
    private int savedPaddingRight = -1;
    private int savedPaddingBottom = -1;
    private HnListDataAdapter adapter;
    private SelectionCallback itemClickCallback;

    public HnNormalMenuListView(Context context) {
        this(context, null);
    }

    public HnNormalMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnNormalMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnNormalMenuListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        HnLogger.debug(TAG, "HnNormalMenuListView mIsUseHnMenuSelector: " + useHnMenuSelector);
    }

    /**
     * A null or empty adapter hides the list and clears its adapter without storing the callback.
     * Otherwise, theme settings are pushed to the adapter before it is attached, and saved padding
     * is restored.
     */
    void bindAdapter(HnListDataAdapter listDataAdapter, SelectionCallback callback) {
        if (listDataAdapter == null || listDataAdapter.getCount() == 0) {
            setVisibility(View.GONE);
            setAdapter(null);
            return;
        }
        adapter = listDataAdapter;
        itemClickCallback = callback;
        adapter.setThemeStyle(themeStyle);
        adapter.setUseAppContext(followSystemTheme);
        setVisibility(View.VISIBLE);
        applySavedPadding();
        setAdapter(adapter);
        super.setOnItemClickListener((parent, view, position, id) -> onItemClickInternal(parent, view, position, id));
    }

    private void onItemClickInternal(AdapterView<?> parent, View view, int position, long id) {
        // Click positions include header rows. For example, with two headers, position 3 becomes
        // adapter index 1.
        int adapterPos = position - getHeaderViewsCount();
        if (adapter == null) {
            if (itemClickCallback != null) {
                itemClickCallback.onSelectionResult(false);
            }
            return;
        }
        // Header and footer rows fall outside the range, and a false result is reported for them.
        if (adapterPos < 0 || adapterPos >= adapter.getCount()) {
            if (itemClickCallback != null) {
                itemClickCallback.onSelectionResult(false);
            }
            return;
        }
        Object item = adapter.getItem(adapterPos);
        // Rows that are not items, dividers, group headers and disabled rows return without
        // calling the callback at all.
        if (!(item instanceof ListItemData)) {
            return;
        }
        ListItemData data = (ListItemData) item;
        if (adapter.isDividerAt(adapterPos)) {
            return;
        }
        //点击标题无响应
        if (data.mIsGroupHeader) {
            return;
        }
        //禁用的条目点击无响应
        if (!data.mIsEnabled) {
            return;
        }
        // The adapter decides whether the click was handled, and that value is passed on to the
        // callback.
        boolean consumed = adapter.performClick(adapterPos, view);
        if (itemClickCallback != null) {
            itemClickCallback.onSelectionResult(consumed);
        }
    }

    /**
     * Restores padding only if saveOriginalPadding has run.
     */
    private void applySavedPadding() {
        if (savedPaddingLeft != -1) {
            setPadding(savedPaddingLeft, savedPaddingTop,
                savedPaddingRight, savedPaddingBottom);
        }
    }

    private void updateListSelector() {
        HnLogger.debug(TAG, "updateListSelector: mIsUseHnMenuSelector " + useHnMenuSelector);
        int bgResId = ThemeBackgroundHelper.getBackgroundResId(themeStyle, useHnMenuSelector);
        setSelector(bgResId);
    }

    /**
     * Saves only on the first call, so calls made after the padding has been zeroed cannot
     * overwrite the original values.
     */
    void saveOriginalPadding() {
        if (savedPaddingLeft == -1) {
            savedPaddingLeft = getPaddingLeft();
            savedPaddingTop = getPaddingTop();
            savedPaddingRight = getPaddingRight();
            savedPaddingBottom = getPaddingBottom();
        }
    }

    /**
     * A null style keeps the previous one for the selector, while the adapter receives the
     * argument as given.
     */
    void setThemeStyle(HnPopupConstant.ThemeStyle style) {
        if (style != null) {
            this.themeStyle = style;
        }
        updateListSelector();
        if (adapter != null) {
            adapter.setThemeStyle(style);
            adapter.setUseAppContext(followSystemTheme);
        }
    }

    void setFollowSystemTheme(boolean useSystemTheme) {
        this.followSystemTheme = useSystemTheme;
        if (adapter != null) {
            adapter.setUseAppContext(followSystemTheme);
        }
    }

    interface SelectionCallback {
        void onSelectionResult(boolean consumed);
    }

    /**
     * Calls a static method by reflection, with a null receiver. Any failure turns the flag off,
     * and the selector drawable is refreshed in both cases.
     */
    void setHnMenuSelectorEnabled(boolean enable) {
        HnLogger.debug(TAG, "enableHnMenuSelector: " + enable);
        try {
            HwReflectUtil.callDeclaredMethod(
                null,
                "setIsUseHnMenuSelector",
                new Class[]{AbsListView.class, boolean.class},
                new Object[]{this, enable},
                absListViewExClassName);
            useHnMenuSelector = enable;
            HnLogger.debug(TAG, "enableHnMenuSelector: setIsUseHnMenuSelector called with use=" + enable);
        } catch (Exception e) {
            useHnMenuSelector = false;
            HnLogger.warning(TAG, "Failed to invoke setIsUseHnMenuSelector: " + e.getMessage());
        }
        updateListSelector();
    }

    HnListDataAdapter getAdapterInternal() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
