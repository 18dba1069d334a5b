/*
 * A normal popup window that switches its first-level show rule to the follow-menu type, so it is
 * laid out as a menu following its anchor. The shorter constructors chain down to the
 * four-argument one, passing null attributes and zero style ids. The style and quick-access
 * setters pass straight through to the parent.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget.follow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnlistpopupwindow.adapter.HnQuickAccessDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnMenuShowRule;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnMenuShowRuleFirstLevel;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalPopupWindow;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant;

/**
 * 选择菜单Popupwindow，使用跟随菜单的展示规则。
 */
public class HnSelectionActionPopupWindow extends HnNormalPopupWindow {

    /**
     * 构造方法
     *
     * @param context 上下文context
     */
    public HnSelectionActionPopupWindow(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文context
     * @param attrs 自定义属性
     */
    public HnSelectionActionPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context 上下文context
     * @param attrs 自定义属性
     * @param defStyleAttr 主题style属性
     */
    public HnSelectionActionPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 构造方法
     *
     * @param context 上下文context
     * @param attrs 自定义属性
     * @param defStyleAttr 主题style属性
     * @param defStyleRes 默认主题
     */
    public HnSelectionActionPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs,
                                        int defStyleAttr, int defStyleRes) {
        // The parent must finish building before its show rule can be fetched and retyped.
        super(context, attrs, defStyleAttr, defStyleRes);
        HnMenuShowRule menuShowRule = getShowableMenuRule();
        // Only a rule of type HnMenuShowRuleFirstLevel gets the FOLLOW_MENU type; any other rule,
        // or null, is left as it is.
        if (menuShowRule instanceof HnMenuShowRuleFirstLevel) {
            ((HnMenuShowRuleFirstLevel) menuShowRule).setMenuType(HnMenuShowRuleFirstLevel.MenuType.FOLLOW_MENU);
        }
    }

    /**
     * The three overrides add no behaviour and pass each argument to the parent unchanged.
     */
    @Override
    public void setBottomStyle(HnPopupConstant.BottomStyle bottomStyle) {
        super.setBottomStyle(bottomStyle);
    }

    @Override
    public void setQuickAccessDataAdapter(HnQuickAccessDataAdapter adapter) {
        super.setQuickAccessDataAdapter(adapter);
    }

    @Override
    public void setTopStyle(HnPopupConstant.TopStyle topStyle) {
        super.setTopStyle(topStyle);
    }
}
