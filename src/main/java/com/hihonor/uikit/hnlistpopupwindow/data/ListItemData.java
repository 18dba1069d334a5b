package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;

import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;

/**
 * 列表项数据，mId 为配置的数据源唯一标识。
 * 列表项各元素内容（主标题、副标题、图标等）、样式、交互行为及状态（如启用/禁用、选中）。
 * 列表项附加属性，如右侧扩展图标、角标等。
 */
public class ListItemData {
    /**
     * 唯一标识：唯一标识数据项，便于操作单个子项。
     */
    public final int mId;

    /**
     * 菜单元素：列表项菜单主标题。
     */
    public final String mTitle;

    /**
     * 菜单项的副标题，默认值为空
     */
    public String mSubTitle;

    /**
     * 菜单项最右侧辅助显示图标，默认不显示图标
     */
    public RightIconType mEndIconType = RightIconType.NONE;

    /**
     * 菜单项选中状态，默认不选中
     */
    public boolean mIsChecked = false;

    /**
     * Group ID for organizing menu items into categories.
     * Use -1 to indicate no group (default).
     */
    public int mGroupId = -1;

    /**
     * 组标签文本，用于显示组头。
     * 与 groupId 配合使用。
     */
    public String mGroupLabel;

    /**
     * 是否为组头（用于非交互式分组标题）。
     * 当为 true 时，此列表项将被视为组标签/头部，而非可点击菜单项。
     */
    public boolean mIsGroupHeader = false;

    /**
     * 菜单项点击使能状态，默认为true
     */
    public boolean mIsEnabled = true;


    /**
     * 点击模式定义。
     */
    public enum ClickMode {
        /**
         * 无点击效果（用于分隔项等场景）
         */
        NONE,
        /**
         * 单击选中，同一组互斥
         */
        SINGLE,
        /**
         * 单击选中/取消，允许多个同时选中
         */
        MULTIPLE,
        /**
         * 单击跳转（如跳转至二级菜单）
         */
        ARROWMODE
    }

    /**
     * 菜单项最右侧辅助显示图标的类型
     */
    public enum RightIconType {
        /**
         * 无图标显示，即不加载
         */
        NONE,
        /**
         * 显示箭头图标
         */
        ARROW,
        /**
         * 显示选中图标
         */
        CHECKMARK
    }

    /**
     * CHECKMARK图标的颜色资源，0表示未指定
     */
    @ColorRes
    public int mCheckmarkIconColorRes = 0;

    /**
     * 定义子项点击行为（单选/多选/不可点击）。
     */
    public ClickMode mClickMode = ClickMode.NONE;

    /**
     * 列表项主图标
     */
    public Drawable mIcon;

    /**
     * 列表项是否需要tint，默认需要tint
     */
    public boolean mNeedsIconTint = true;

    /**
     * 角标自定义数据：列表项右侧角标，默认不显示
     */
    public EventBadgeData mBadge;

    /**
     * 构造函数。
     *
     * @param id    唯一标识，参考注释
     * @param title 菜单项的主标题
     */
    protected ListItemData(int id, String title) {
        // Only mId and mTitle are final. Every other field keeps its default until one of the
        // chained setters changes it.
        mId = id;
        mTitle = title;
    }

    /**
     * 创建ListItemData常用接口。
     *
     * @param id    唯一标识，参考注释
     * @param title 菜单项的主标题
     * @return ListItemData对象
     */
    public static ListItemData create(int id, String title) {
        // The constructor is protected, so callers outside the package and its subclasses go
        // through this factory.
        return new ListItemData(id, title);
    }

    /**
     * 创建用于分组标签的ListItemData对象
     *
     * @param id    组头唯一标识
     * @param group 分组ID
     * @param label 分组标签
     * @return 新创建的ListItemData对象，配置为分组标签
     */
    public static ListItemData createGroupHeader(int id, int group, String label) {
        // 对于组头，标题也使用标签。
        ListItemData data = new ListItemData(id, label);
        data.mGroupId = group;
        data.mGroupLabel = label;
        // This flag alone marks the row as a header. The click mode stays NONE and the enabled
        // flag stays true.
        data.mIsGroupHeader = true;
        return data;
    }

    /**
     * 设置菜单项副标题
     *
     * @param subTitle 菜单项副标题
     * @return 当前ListItemData对象
     */
    public ListItemData subTitle(String subTitle) {
        mSubTitle = subTitle;
        // Each setter returns this so calls can be chained, for example create(1,
        // t).subTitle(s).checked(true).
        return this;
    }

    /**
     * 设置菜单项的右侧图标的状态
     *
     * @param endIconType 菜单项右侧图标的状态
     * @return 当前ListItemData对象
     */
    public ListItemData endIcon(RightIconType endIconType) {
        // A null value is stored as given. The cascading window's ARROW.equals check treats null
        // as "not an arrow".
        mEndIconType = endIconType;
        return this;
    }

    /**
     * 设置菜单项选中状态
     *
     * @param isChecked 菜单项选中状态
     * @return 当前ListItemData对象
     */
    public ListItemData checked(boolean isChecked) {
        mIsChecked = isChecked;
        return this;
    }

    /**
     * 设置菜单项GroupId
     *
     * @param groupId 菜单项GroupId
     * @return 当前ListItemData对象
     */
    public ListItemData groupId(int groupId) {
        mGroupId = groupId;
        return this;
    }

    /**
     * 设置菜单项的使能状态
     *
     * @param enabled 菜单项的使能状态
     * @return 当前ListItemData对象
     */
    public ListItemData enabled(boolean enabled) {
        mIsEnabled = enabled;
        return this;
    }

    /**
     * 设置列表项主图标
     *
     * @param icon 列表项主图标
     * @return 当前ListItemData对象
     */
    public ListItemData icon(Drawable icon) {
        mIcon = icon;
        return this;
    }

    /**
     * 设置列表项主图标是否需要tint
     *
     * @param needsIconTint 列表项主图标是否需要tint
     * @return 当前ListItemData对象
     */
    public ListItemData iconNeedsTint(boolean needsIconTint) {
        mNeedsIconTint = needsIconTint;
        return this;
    }

    /**
     * 设置列表项交互模式
     *
     * @param clickMode 列表项交互模式， ClickMode
     * @return 当前ListItemData对象
     */
    public ListItemData clickMode(ClickMode clickMode) {
        // The mode is only stored here. Nothing in this class enforces exclusivity between SINGLE
        // items of one group.
        mClickMode = clickMode;
        return this;
    }

    /**
     * 设置角标信息，用于配置角标
     *
     * @param badge 角标信息
     * @return 当前ListItemData对象
     */
    public ListItemData badge(EventBadgeData badge) {
        mBadge = badge;
        return this;
    }

    /**
     * 用于指定CHECKMARK图标的颜色
     *
     * @param checkmarkIconColorRes 用于指定CHECKMARK图标的颜色资源
     * @return 当前ListItemData对象
     */
    public ListItemData checkmarkIconColorRes(@ColorRes int checkmarkIconColorRes) {
        mCheckmarkIconColorRes = checkmarkIconColorRes;
        return this;
    }

    @Override
    public String toString() {
        // HnCascadingPopupWindow uses this string as the shared name of the second-level title, so
        // changing the format changes that name. It leaves out mIcon and mNeedsIconTint.
        return "ListItemData{"
                + "mId=" + mId
                + ", mTitle='" + mTitle + '\''
                + ", mSubTitle='" + mSubTitle + '\''
                + ", mEndIconType=" + mEndIconType
                + ", mIsChecked=" + mIsChecked
                + ", mGroupId='" + mGroupId + '\''
                + ", mGroupLabel='" + mGroupLabel + '\''
                + ", mIsGroupHeader=" + mIsGroupHeader
                + ", mIsEnabled=" + mIsEnabled
                + ", mClickMode=" + mClickMode
                + ", mCheckmarkIconColorRes=" + mCheckmarkIconColorRes
                + ", mBadge=" + mBadge
                + '}';
    }
}
