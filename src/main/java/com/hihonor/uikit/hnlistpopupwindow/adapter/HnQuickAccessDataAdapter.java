/*
 * Fills a horizontal LinearLayout with two to four quick-access entries, using the list the
 * callback gave once at construction. Each entry reuses the child view at its index or inflates a
 * new one, then gets its icon, an optional tint and its title, plus a click listener that calls
 * the item callback and then the dismiss listener. The tint is resolved during the fill from the
 * theme given to setThemeInfo and the override color fixed by the constructor, so setThemeInfo
 * must come before setDataToQuickAccessLayout to have any effect. After filling, a posted task
 * gives all visible titles the same height once layout has measured them.
 */
package com.hihonor.uikit.hnlistpopupwindow.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable;
import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.data.QuickAccessItemData;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalPopupThemeUtils;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

/**
 * 快捷功能项数据适配器类，用于处理快捷功能项布局的创建、数据填充和交互逻辑
 *
 */
public class HnQuickAccessDataAdapter {
    private static final String TAG = "HnQuickAccessDataAdapter";

    private Context context;

    /**
     * Read from the callback once, in the constructor, and never fetched again. It stays null when
     * the callback is null, so the fill only logs and returns.
     */
    private List<QuickAccessItemData> dataList;

    private QuickAccessDataCallback callback;

    private OnDismissListener dismissListener;

    private HnPopupConstant.ThemeStyle themeStyle;

    /**
     * Optional override for the tint. It stays null with the two-argument constructor, when resid
     * is -1, or when isColorInt is false, and it is passed as it is to resolveOverrideColor.
     */
    private HnNormalPopupThemeUtils.ColorValue colorValue;

    /**
     * 快捷功能项数据回调接口，用于与popup窗口交互
     */
    public interface QuickAccessDataCallback {
        /**
         * 获取快捷功能项数据列表
         *
         * @return 快捷功能项数据列表
         */
        List<QuickAccessItemData> getQuickAccessDataList();

        /**
         * 快捷功能项被点击时的回调，提供点击项信息
         *
         * @param position 被点击项的位置
         * @param item     被点击项的数据对象
         * @param view     被点击项的View对象
         */
        default void onQuickAccessItemClick(int position, QuickAccessItemData item, View view) {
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
    public HnQuickAccessDataAdapter(Context context, QuickAccessDataCallback callback) {
        this.context = context;
        this.callback = callback;
        if (callback != null) {
            this.dataList = callback.getQuickAccessDataList();
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param callback 回调接口实例
     */
    public HnQuickAccessDataAdapter(Context context, QuickAccessDataCallback callback, int resid) {
        this.context = context;
        this.callback = callback;
        if (callback != null) {
            this.dataList = callback.getQuickAccessDataList();
        }
        // -1 is the marker for "no resource override". Any other value, including 0, is wrapped as
        // a resource id.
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
    public HnQuickAccessDataAdapter(
            Context context, QuickAccessDataCallback callback, int color, boolean isColorInt) {
        this.context = context;
        this.callback = callback;
        if (callback != null) {
            this.dataList = callback.getQuickAccessDataList();
        }
        // The flag picks the int-color form. When it is false the color argument is ignored and no
        // override is stored.
        if (isColorInt) {
            this.colorValue = HnNormalPopupThemeUtils.ColorValue.ofInt(color);
        }
    }

    /**
     * 获取数据列表
     *
     * @return 数据列表
     */
    public List<QuickAccessItemData> getData() {
        return dataList;
    }

    /**
     * 将快捷功能项数据设置到快捷功能项布局中
     *
     * @param quickAccessLayout 快捷功能项布局容器
     */
    public void setDataToQuickAccessLayout(LinearLayout quickAccessLayout) {
        if (dataList == null || dataList.isEmpty()) {
            HnLogger.error(TAG, "setDataToQuickAccessLayout: data is null or empty");
            return;
        }

        // 快捷功能项只支持2到4个item
        if (dataList.size() < 2 || dataList.size() > 4) {
            HnLogger.error(TAG, "setDataToQuickAccessLayout: data size must be between 2 and 4");
            return;
        }

        if (quickAccessLayout == null) {
            HnLogger.error(TAG, "setDataToQuickAccessLayout: quickAccessLayout is null");
            return;
        }

        // 先隐藏所有子View
        for (int i = 0; i < quickAccessLayout.getChildCount(); i++) {
            View childView = quickAccessLayout.getChildAt(i);
            childView.setVisibility(View.GONE);
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        // Existing children are reused first. Entries beyond the current child count get newly
        // inflated items.
        for (int i = 0; i < dataList.size(); i++) {
            QuickAccessItemData item = dataList.get(i);

            // getChildAt returns null for an index past the child count, and that null is the
            // signal to inflate.
            View quickAccessItemView = quickAccessLayout.getChildAt(i);
            // 如果没有对应的子View，则通过inflate创建新的item
            if (quickAccessItemView == null) {
                // attachToRoot is false, so the view gets the parent's layout params without being
                // added. The addView below appends it at index i, because every lower index
                // already holds a child.
                quickAccessItemView = inflater.inflate(R.layout.menu_header_quick_access_item, quickAccessLayout, false);
                quickAccessLayout.addView(quickAccessItemView);
            }

            HwImageView icon = quickAccessItemView.findViewById(R.id.header_icon);
            HwTextView text = quickAccessItemView.findViewById(R.id.header_text);

            // Returning here ends the whole fill. This entry and every later entry stay GONE, and
            // no height equalization is posted.
            if (icon == null || text == null) {
                HnLogger.error(TAG, "setDataToQuickAccessLayout: icon or text is null");
                return;
            }

            // 显示当前项
            quickAccessItemView.setVisibility(View.VISIBLE);

            if (item.mIcon != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(item.mIcon);
                // 应用图标着色（根据mNeedsIconTint标志）
                if (item.mNeedsIconTint) {
                    // Vector icons are tinted on the drawable itself, while other drawables are
                    // tinted through the image view's tint list.
                    if (item.mIcon instanceof HnIconVectorDrawable) {
                        item.mIcon.setTint(resolvePrimaryColor());
                    } else {
                        icon.setImageTintList(ColorStateList.valueOf(resolvePrimaryColor()));
                    }
                }
            }

            // A missing title is only logged. The text view keeps whatever text and visibility it
            // had, which matters when the child is being reused.
            if (item.mTitle != null && !item.mTitle.isEmpty()) {
                text.setText(item.mTitle);
                text.setVisibility(View.VISIBLE);
            } else {
                HnLogger.error(TAG, "setDataToQuickAccessLayout: title is null or empty");
            }

            // 为每个item设置点击监听器
            final int index = i;

            quickAccessItemView.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The item callback always runs before dismissal is requested, and each of the two
                // is skipped when it is null.
                if (callback != null) {
                    callback.onQuickAccessItemClick(index, item, v);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }

        // 填充完成后，找出最大高度并统一所有header_text高度
        quickAccessLayout.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                equalizeHeaderHeights(quickAccessLayout);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 统一快捷功能项中header_text的高度，使其一致
     *
     */
    private void equalizeHeaderHeights(LinearLayout quickAccessLayout) {
        if (quickAccessLayout == null || quickAccessLayout.getChildCount() == 0) {
            return;
        }

        int maxHeight = 0;

        // 找出所有可见item中header_text的最大高度
        for (int i = 0; i < quickAccessLayout.getChildCount(); i++) {
            View childView = quickAccessLayout.getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE) {
                HwTextView text = childView.findViewById(R.id.header_text);
                if (text != null && text.getHeight() > 0) {
                    maxHeight = Math.max(maxHeight, text.getHeight());
                }
            }
        }

        // 如果找到有效的最大高度，则设置所有可见item的header_text为该高度
        if (maxHeight > 0) {
            for (int i = 0; i < quickAccessLayout.getChildCount(); i++) {
                View childView = quickAccessLayout.getChildAt(i);
                if (childView.getVisibility() == View.VISIBLE) {
                    HwTextView text = childView.findViewById(R.id.header_text);
                    if (text != null) {
                        ViewGroup.LayoutParams params = text.getLayoutParams();
                        params.height = maxHeight;
                        text.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * 解析着色使用的主色
     *
     * @return 主色
     */
    private int resolvePrimaryColor() {
        // Resolved again on every call, so it uses whichever theme was set most recently.
        // magic_color_primary is passed as the fallback resource.
        return HnNormalPopupThemeUtils.resolveOverrideColor(context, themeStyle, colorValue,
            R.color.magic_color_primary);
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
     * 设置主题信息
     */
    public void setThemeInfo(HnPopupConstant.ThemeStyle themeStyle) {
        // Only fills done after this call use the new theme; tints already applied are not redone.
        this.themeStyle = themeStyle;
    }
}
