/*
 * A horizontal title-and-icon entry that opens an HnSelectionActionPopupWindow anchored to itself
 * when clicked, and shows the title of the item last picked from that popup. Title and icon come
 * from the HnFollowMenuView attributes, with a default icon when none is given. setDataList wraps
 * the caller's list in an HnListDataAdapter whose click callback moves selectedPos, rewrites the
 * title and notifies the MenuListener. Most other setters forward styling and data to the popup,
 * and show and dismiss events reach the same listener.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget.follow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnGridDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnStatusIconDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData;
import com.hihonor.uikit.hnlistpopupwindow.data.TextButtonData;
import com.hihonor.uikit.hnlistpopupwindow.data.TitleData;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnListDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalPopupWindow;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.style.StyleType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 选择菜单控件，点击后弹出选择菜单。
 */
public class HnSelectionActionView extends LinearLayout {
    private static final String TAG = "HnSelectionActionView";

    private String title;

    private Drawable icon;

    private TextView titleView;

    private ImageView anchorIcon;

    private HnSelectionActionPopupWindow popupWindow;

    private Context context;

    private MenuListener menuListener;

    private List<ListItemData> dataList;

    /**
     * Index into dataList of the chosen item; starts at 0 and is set to -1 by resetSelectedPos,
     * which matches no item.
     */
    private int selectedPos = 0;

    /**
     * 列表选择popup
     *
     * @param context 上下文
     */
    public HnSelectionActionView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 自定义属性
     */
    public HnSelectionActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 自定义属性
     * @param defStyleAttr MenuStyle
     */
    public HnSelectionActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 自定义属性
     * @param defStyleAttr MenuStyle
     * @param defStyleRes theme
     */
    public HnSelectionActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        // The order matters: readAttributes fills context, title and icon, initViews creates
        // titleView, anchorIcon and the popup, and bindContent needs both sets of values, so it
        // must come last.
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        bindContent();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        // The TypedArray is recycled right after the two reads, so no attribute can be read from
        // it later.
        final TypedArray a =
            context.obtainStyledAttributes(attrs, R.styleable.HnFollowMenuView, defStyleAttr, defStyleRes);
        title = a.getString(R.styleable.HnFollowMenuView_menuTitle);
        icon = a.getDrawable(R.styleable.HnFollowMenuView_menuIcon);
        a.recycle();
    }

    private void bindContent() {
        titleView.setText(title);
        // With no menuIcon attribute the built-in entrance icon is used, so icon is never null
        // after construction.
        if (icon == null) {
            icon = context.getResources().getDrawable(R.drawable.menu_entrance_icon);
        }
        anchorIcon.setImageDrawable(icon);
    }

    private void initViews() {
        // Inflating with attachToRoot true adds the layout's children to this LinearLayout, which
        // is why findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.menu_follow_layout, this, true);
        titleView = findViewById(R.id.tv_anchor_title);
        anchorIcon = findViewById(R.id.iv_anchor);
        popupWindow = new HnSelectionActionPopupWindow(getContext());
        popupWindow.setAnchorView(this);
        // menuListener is read when the dismiss happens, so a listener set after construction
        // still receives the event.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (menuListener != null) {
                    menuListener.onMenuDismiss();
                }
            }
        });
        // A click anywhere on this view opens the menu; the showMenu call is bracketed by the
        // instrumentation enter and exit calls.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                showMenu();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 关闭
     */
    public void dismissMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 恢复至默认状态
     */
    public void resetSelectedPos() {
        // -1 lies outside every list, and the title is cleared; later out-of-range calls to
        // setSelectedPos leave this empty state unchanged.
        selectedPos = -1;
        setTitle("");
    }

    /**
     * 添加二级列表数据
     *
     * @param data 展示的二级列表数据
     */
    public void setDataAdapter(HnListDataAdapter data) {
        // This only hands the adapter to the popup and does not set dataList, so setSelectedPos
        // stays a no-op unless setDataList has also been called.
        popupWindow.setListDataAdapter(data);
    }

    /**
     * 添加二级Grid列表数据
     *
     * @param data 展示的二级Grid列表数据
     */
    public void setGridItemData(HnGridDataAdapter data) {
        popupWindow.setGridDataAdapter(data);
    }

    /**
     * 设置图标tint颜色
     *
     * @param color tint颜色
     */
    public void setIconColor(@ColorInt int color) {
        // Only a VectorDrawable is tinted; other drawables keep their colours. The tint goes to
        // the same drawable instance given to anchorIcon in bindContent.
        if (icon instanceof VectorDrawable) {
            ((VectorDrawable) icon).setTint(color);
        }
    }

    /**
     * 设置菜单监听
     *
     * @param listener 菜单展示、消失及选中时回调
     */
    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    /**
     * 修改选中pos后需要刷新数据
     *
     * @param pos 记录选中pos
     */
    public void setSelectedPos(int pos) {
        // Positions are checked against dataList from setDataList. With three items, pos 2 shows
        // the third item's title, while pos 3 or -1 is ignored without a log. A null item still
        // moves selectedPos but keeps the old title.
        if (dataList == null) {
            return;
        }
        if (pos >= 0 && pos < dataList.size()) {
            selectedPos = pos;
            ListItemData data = dataList.get(selectedPos);
            if (data != null) {
                setTitle(data.mTitle);
            }
            HnLogger.info(TAG, "setSelectPos " + selectedPos);
        }
    }

    /**
     * 添加状态栏图标
     *
     * @param data 状态数据适配器
     */
    public void setStatusIconDataAdapter(HnStatusIconDataAdapter data) {
        if (popupWindow != null) {
            popupWindow.setStatusIconDataAdapter(data);
        }
    }

    /**
     * 添加尾部文本链接
     *
     * @param data 文本链接数据实体
     */
    public void setTextButtonData(TextButtonData data) {
        if (popupWindow != null) {
            popupWindow.setTextButtonDataAdapter(data);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param color 文字颜色
     */
    public void setTextColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置文本行数
     *
     * @param maxLines 文本行数
     */
    public void setTextMaxLines(int maxLines) {
        // A value of zero or less is ignored, so the text view keeps its current line limit.
        if (titleView != null && maxLines > 0) {
            titleView.setMaxLines(maxLines);
        }
    }

    /**
     * 设置文字大小
     *
     * @param textSize 文字大小
     */
    public void setTextSize(float textSize) {
        if (titleView != null) {
            titleView.setTextSize(textSize);
        }
    }

    /**
     * 设置标题
     *
     * @param title 文本标题
     */
    public void setTitle(String title) {
        // The field is kept even when titleView is not yet created.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 添加标题栏信息
     *
     * @param data 标题数据适配器
     */
    public void setTitleData(TitleData data) {
        if (popupWindow != null) {
            popupWindow.setTitleData(data);
        }
    }

    /**
     * 配置视图样式
     *
     * @param style 视图样式
     * @param instanceId scenesId
     */
    public void setViewStyleWithScenes(StyleType style, int instanceId) {
        if (popupWindow != null) {
            popupWindow.setViewStyleWithScenes(style, instanceId);
        }
    }

    /**
     * 展示
     */
    public void showMenu() {
        // onMenuShow fires right after show() returns, without checking whether the popup is
        // actually showing.
        if (popupWindow != null) {
            popupWindow.show();
            if (menuListener != null) {
                menuListener.onMenuShow();
            }
        }
    }

    /**
     * MenuListener 菜单状态及选中回调
     */
    public interface MenuListener {
        /**
         * 展示时调用
         */
        void onMenuShow();

        /**
         * 消失时调用
         */
        void onMenuDismiss();

        /**
         * 当前选中
         *
         * @param data 当前数据
         * @param position pos
         */
        void onItemSelected(ListItemData data, int position);
    }

    public void setBottomStyle(HnPopupConstant.BottomStyle bottomStyle) {
        if (popupWindow != null) {
            popupWindow.setBottomStyle(bottomStyle);
        }
    }

    /**
     * 设置弹窗底部样式
     *
     * @param bottomStyle 底部样式
     * @param isEnable 传递给弹窗的开关参数
     */
    public void setBottomStyle(HnPopupConstant.BottomStyle bottomStyle, boolean isEnable) {
        // The two-argument variant is called through the HnNormalPopupWindow type, since the
        // subclass overrides only the one-argument form.
        HnNormalPopupWindow window = popupWindow;
        if (window != null) {
            window.setBottomStyle(bottomStyle, isEnable);
        }
    }

    public void setTopStyle(HnPopupConstant.TopStyle topStyle) {
        if (popupWindow != null) {
            popupWindow.setTopStyle(topStyle);
        }
    }

    /**
     * 设置弹窗顶部样式
     *
     * @param topStyle 顶部样式
     * @param isEnable 传递给弹窗的开关参数
     */
    public void setTopStyle(HnPopupConstant.TopStyle topStyle, boolean isEnable) {
        HnNormalPopupWindow window = popupWindow;
        if (window != null) {
            window.setTopStyle(topStyle, isEnable);
        }
    }

    /**
     * 二级列表适配器
     *
     * @param dataAdapter 数据list
     */
    public void setDataList(List<ListItemData> dataAdapter) {
        // Uses ClickMode.NONE as the click mode.
        setDataList(dataAdapter, ListItemData.ClickMode.NONE);
    }

    /**
     * 二级列表适配器
     *
     * @param dataAdapter 一级列表所需数据list
     * @param mode 二级列表点击类型
     */
    public void setDataList(List<ListItemData> dataAdapter, ListItemData.ClickMode mode) {
        // A null list is ignored, leaving the earlier dataList and popup adapter in place.
        if (dataAdapter == null) {
            return;
        }
        // The list is kept by reference, and the callbacks below read it on every call, so later
        // changes to the caller's list show up in the item count and item data.
        this.dataList = dataAdapter;
        final List<ListItemData> list = dataAdapter;
        HnListDataAdapter listAdapter = new HnListDataAdapter(getContext(), new HnListDataAdapter.HnListDataCallback() {
            @Override
            public int getGroupId(int pos) {
                // Positions outside the list yield no item, so their group id is -1.
                ListItemData item = getItemData(pos);
                if (item == null) {
                    return -1;
                }
                return item.mGroupId;
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            @Override
            public ListItemData getItemData(int position) {
                // Out-of-range positions return null instead of throwing.
                if (position >= 0 && position < list.size()) {
                    return list.get(position);
                }
                return null;
            }

            // A click first updates selectedPos and the title through setSelectedPos, then passes
            // the item and position to the listener; a null item only logs a warning.
            @Override
            public void onMenuItemClick(ListItemData item, int pos, View view) {
                if (item != null) {
                    setSelectedPos(pos);
                    if (menuListener != null) {
                        menuListener.onItemSelected(item, pos);
                    }
                } else {
                    HnLogger.warning(TAG, "onMenuItemClick item is null " + pos);
                }
            }
        });
        // A null mode leaves the adapter's own default click mode.
        if (mode != null) {
            listAdapter.setClickMode(mode);
        }
        // This replaces any adapter given earlier through setDataAdapter.
        popupWindow.setListDataAdapter(listAdapter);
    }

}
