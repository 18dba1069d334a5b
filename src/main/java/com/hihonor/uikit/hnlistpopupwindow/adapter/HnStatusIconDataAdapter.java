/*
 * Binds two to four status icons into the existing FrameLayout children of a horizontal
 * LinearLayout and treats them as a single-choice row. setDataToStatusIconLayout first settles the
 * selected index from any default, then sets the side padding and gaps for the item count through
 * applyItemSpacing. It then shows, tints and marks the selected state of each child whose index
 * has data, and hides the rest. A click stores the new position, refreshes the selected state of
 * every child through updateSelectionState, and then notifies the callback and the dismiss
 * listener. Nothing is inflated here: items past the child count are not shown, and each child
 * must hold its icon as its first child.
 */
package com.hihonor.uikit.hnlistpopupwindow.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable;
import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.data.StatusIconItemData;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalPopupThemeUtils;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant;
import com.hihonor.uikit.hnlistpopupwindow.widget.util.ThemeBackgroundHelper;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 状态图标项数据适配器类，用于处理状态图标项布局的创建、数据填充和交互逻辑
 *
 */
public class HnStatusIconDataAdapter {
    private static final String TAG = "HnStatusIconDataAdapter";

    private Context context;

    // 选中的item位置
    private int selectedPosition = -1;

    // 标记是否设置了默认选中项
    private boolean hasDefaultSelection = false;

    private List<StatusIconItemData> dataList;

    private StatusIconDataCallback callback;

    private OnDismissListener dismissListener;

    private HnPopupConstant.ThemeStyle themeStyle;

    private HnNormalPopupThemeUtils.ColorValue colorValue;

    /**
     * 状态图标项数据回调接口，用于与popup窗口交互
     */
    public interface StatusIconDataCallback {
        /**
         * 获取状态图标项数据列表
         *
         * @return 状态图标项数据列表
         */
        List<StatusIconItemData> getStatusIconDataList();

        /**
         * 状态图标项被点击时的回调，提供点击项信息
         *
         * @param position 被点击项的位置
         * @param item     被点击项的数据对象
         * @param view     被点击项的View对象
         */
        default void onStatusIconItemClick(int position, StatusIconItemData item, View view) {
        }
    }

    /**
     * 关闭监听回调接口
     *
     */
    public interface OnDismissListener {
        /**
         * 关闭监听
         */
        void onDismiss();
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param callback 回调接口实例
     */
    public HnStatusIconDataAdapter(Context context, StatusIconDataCallback callback) {
        this.context = context;
        this.callback = callback;
        if (callback != null) {
            this.dataList = callback.getStatusIconDataList();
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param callback 回调接口实例
     */
    public HnStatusIconDataAdapter(Context context, StatusIconDataCallback callback, int resid) {
        this.context = context;
        this.callback = callback;
        if (callback != null) {
            this.dataList = callback.getStatusIconDataList();
        }
        // -1 means "no resource override"; any other value is wrapped as a resource id.
        if (resid != -1) {
            this.colorValue = HnNormalPopupThemeUtils.ColorValue.ofRes(resid);
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param callback 回调接口实例
     */
    public HnStatusIconDataAdapter(
            Context context, StatusIconDataCallback callback, int color, boolean isColorInt) {
        this.context = context;
        this.callback = callback;
        if (callback != null) {
            this.dataList = callback.getStatusIconDataList();
        }
        // When the flag is false the color argument is ignored and colorValue stays null.
        if (isColorInt) {
            this.colorValue = HnNormalPopupThemeUtils.ColorValue.ofInt(color);
        }
    }

    /**
     * 获取数据列表
     *
     * @return 数据列表
     */
    public List<StatusIconItemData> getData() {
        return dataList;
    }

    /**
     * 获取当前选中的item位置
     *
     * @return 选中的item位置，-1表示无选中项
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 将状态图标项数据设置到状态图标项布局中
     *
     * @param statusIconLayout 状态图标项布局容器
     */
    public void setDataToStatusIconLayout(LinearLayout statusIconLayout) {
        if (dataList == null || dataList.isEmpty()) {
            HnLogger.error(TAG, "setDataToStatusIconLayout: data is null or empty");
            return;
        }

        // 状态图标项只支持2到4个item
        if (dataList.size() < 2 || dataList.size() > 4) {
            HnLogger.error(TAG, "setDataToStatusIconLayout: data size must be between 2 and 4");
            return;
        }

        if (statusIconLayout == null) {
            HnLogger.error(TAG, "setDataToStatusIconLayout: statusIconLayout is null");
            return;
        }

        // 如果设置了默认选中项，验证其有效性
        if (hasDefaultSelection && (selectedPosition < 0 || selectedPosition >= dataList.size())) {
            selectedPosition = 0; // 默认选中第一个
        } else if (!hasDefaultSelection) {
            selectedPosition = -1;
        }

        // Spacing is applied before visibility is set. It uses the item count, not the child
        // count, to decide which child gets no right margin.
        applyItemSpacing(statusIconLayout, dataList.size());

        // 遍历所有子View，显示数据对应的item，隐藏多余的item
        for (int i = 0; i < statusIconLayout.getChildCount(); i++) {
            // The cast requires every child to be a FrameLayout; any other view type throws a
            // ClassCastException.
            FrameLayout itemLayout = (FrameLayout) statusIconLayout.getChildAt(i);
            if (itemLayout == null) {
                continue;
            }

            if (i < dataList.size()) {
                itemLayout.setVisibility(View.VISIBLE);
                // 获取子View中的HwImageView
                HwImageView icon = (HwImageView) itemLayout.getChildAt(0);
                if (icon == null) {
                    continue;
                }
                StatusIconItemData item = dataList.get(i);

                // 设置图标
                if (item.mIcon != null) {
                    icon.setImageDrawable(item.mIcon);
                    icon.setVisibility(View.VISIBLE);
                    // 应用图标着色（根据mNeedsIconTint标志）
                    if (item.mNeedsIconTint) {
                        if (item.mIcon instanceof HnIconVectorDrawable) {
                            // Vector icons are tinted on the drawable itself, while other
                            // drawables are tinted through the image view's tint list.
                            item.mIcon.setTint(resolveTintColor());
                        } else {
                            icon.setImageTintList(ColorStateList.valueOf(resolveTintColor()));
                        }
                    }
                } else {
                    HnLogger.error(TAG, "setDataToStatusIconLayout: icon is null");
                }

                // 处理选中状态
                if (i == selectedPosition) {
                    itemLayout.setSelected(true);
                } else {
                    itemLayout.setSelected(false);
                }

                final int position = i;
                // The lambda captures this item and this position. Repainting every child through
                // updateSelectionState leaves only the clicked child selected, and that happens
                // before the callback and dismiss listener run.
                itemLayout.setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // 更新选中状态
                    selectedPosition = position;

                    // 更新所有item的选中状态
                    updateSelectionState(statusIconLayout);

                    if (callback != null) {
                        callback.onStatusIconItemClick(position, item, v);
                    }
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
            } else {
                // 没有数据的item隐藏
                itemLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新所有item的选中状态
     *
     */
    private void updateSelectionState(LinearLayout statusIconLayout) {
        if (statusIconLayout == null) {
            return;
        }

        // Hidden children are included too. Because their index never equals a valid selection,
        // they are simply marked unselected, and ThemeBackgroundHelper then reacts to each child's
        // new state.
        for (int j = 0; j < statusIconLayout.getChildCount(); j++) {
            View itemView = statusIconLayout.getChildAt(j);
            if (itemView != null) {
                itemView.setSelected(j == selectedPosition);
                ThemeBackgroundHelper.handleViewSelection(itemView);
            }
        }
    }

    /**
     * 设置默认选中项位置
     *
     * @param position 要选中的item位置
     */
    public void setDefaultSelectedPosition(int position) {
        // There is no range check here; an out-of-range value is corrected to 0 at the next fill.
        this.selectedPosition = position;
        this.hasDefaultSelection = true;
    }

    /**
     * 设置关闭监听回调
     *
     * @param listener 关闭监听回调
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 解析图标着色使用的颜色
     *
     * @return 图标着色颜色
     */
    private int resolveTintColor() {
        // Resolved on each call from the current theme and the constructor's override, with
        // magic_color_primary passed as the fallback resource.
        return HnNormalPopupThemeUtils.resolveOverrideColor(context, themeStyle,
            colorValue, R.color.magic_color_primary);
    }

    /**
     * 设置主题信息
     */
    public void setThemeInfo(HnPopupConstant.ThemeStyle themeStyle) {
        // The theme is read during the fill through resolveTintColor, so it has to be set before
        // setDataToStatusIconLayout to change the tint.
        this.themeStyle = themeStyle;
    }

    /**
     * 根据项目数量应用间距策略：
     * - 2个item：大padding + 大item间距
     * - 3个item：中等padding + 中等间距
     * - 4个item：中等padding + 小间距
     */
    private void applyItemSpacing(LinearLayout layout, int itemCount) {
        // The guard keeps itemCount between 2 and 4, so the default branch below is reached only
        // for 4.
        if (layout == null || itemCount < 2 || itemCount > 4) {
            return;
        }

        int paddingDp;
        int marginDp;

        switch (itemCount) {
            case 2:
                // 2个item：大两侧空间(46dp)，大间距(32dp)
                paddingDp = 46;
                marginDp = 32;
                break;
            case 3:
                // 3个item：中等两侧空间(18dp)，中等间距(25dp)
                paddingDp = 18;
                marginDp = 25;
                break;
            case 4:
            default:
                // 4个item：中等两侧空间(18dp)，小间距(4dp)
                paddingDp = 18;
                marginDp = 4;
                break;
        }

        // 转换为像素
        int paddingPx = (int) (paddingDp * context.getResources().getDisplayMetrics().density);
        int marginPx = (int) (marginDp * context.getResources().getDisplayMetrics().density);

        // 设置两侧 padding
        layout.setPadding(paddingPx, layout.getPaddingTop(), paddingPx, layout.getPaddingBottom());

        // 设置item之间的间距（通过 rightMargin）
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // 除了最后一个item，其他都设置右边距
                if (i < itemCount - 1) {
                    params.rightMargin = marginPx;
                } else {
                    params.rightMargin = 0;
                }
                child.setLayoutParams(params);
            }
        }
    }
}
