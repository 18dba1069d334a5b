/*
 * Splits the menu items registered with a group id into up to three side-by-side groups and
 * decides which become action buttons and which go to overflow. Callers register items through
 * setSplitViewByGroup. Each flagActionItems pass then wraps the visible registered items with
 * their group ids, counts the groups in getGroupsCount, and rebuilds mActionItems and
 * mNonActionItems, setting mGroupType and mExpandedGroupId as it goes. updateMenuView later reads
 * mGroupType and, on a split bar, moves the overflow button ahead of the last one or two buttons.
 */
package com.hihonor.uikit.hntranstoolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.widget.ActionMenuView;

import com.android.internal.view.menu.MenuItemImpl;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

import hihonor.android.widget.HwActionMenuPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentAdapter;

/**
 * 扩展类，重写了updateMenuView接口以及api21的处理，支持SplitView的效果。
 *
 */
public class HnTransActionMenuPresenter extends HwActionMenuPresenter {
    public static final String TAG = "HnTransPresenter";

    /**
     * Pairs a menu item with the group id looked up for it; resetSplitGroupId may set that id to
     * 0, which changes only this wrapper, built anew each flagActionItems pass, and not the
     * registered entry.
     */
    private class MenuItemImplInfo {
        private MenuItemImpl menuItem;
        private int groupId;

        public MenuItemImplInfo(MenuItemImpl item, int id) {
            menuItem = item;
            groupId = id;
        }

        public int getGroupId() {
            return groupId;
        }

        public MenuItemImpl getMenuItem() {
            return menuItem;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setMenuItem(MenuItemImpl menuItem) {
            this.menuItem = menuItem;
        }
    }

     /**
     * 可见分组的无名分组项
     */
    private ArrayList<MenuItemImplInfo> mVisibleGroupItems = new ArrayList<>();

    /**
     * 当前展开的组中的可见项
     */
    private ArrayList<MenuItemImplInfo> mVisibleCurrentGroup = new ArrayList<>();

    /**
     * Registered menu id to group id entries, changed only by setSplitViewByGroup and matched
     * against the visible items in flagActionItems.
     */
    private List<HnTransToolbarMenuView.SplitViewGroupInfo> mSplitViewGroupOriInfoList = new ArrayList<>();

    /**
     * When false, flagActionItems skips grouping and splits the items only by their action-button
     * flag.
     */
    private boolean mIsViewStyle = true;

    protected HnTransToolbarMenuView mMenuView;
    /**
     * 可见分组的数量
     */
    private int mGroupCount;

    /**
     * 分组的类型
     */
    public int mGroupType = 0;

    /**
     * 展开的分组的id
     */
    public int mExpandedGroupId = 0;

    /**
     * 是否已经重置了无效的GroupId
     */
    private boolean isHasReset;

    /**
     * overflow的按钮view
     */
    private View mHwOverflowButton;

    /**
     * 存储ActionItems
     */
    private ArrayList<MenuItemImpl> mActionItems = new ArrayList<>();

    /**
     * 存储被隐藏在溢出菜单中的item
     */
    private ArrayList<MenuItemImpl> mNonActionItems = new ArrayList<>();

    public HnTransActionMenuPresenter(Context context, int itemLayoutId, int menuLayoutId) {
        super(context, itemLayoutId, menuLayoutId);
    }

    /**
     * Marks the first n items as action buttons and the rest as overflow, keeping list order; an n
     * at or above the size makes every item an action button.
     */
    private void addFirstNToActionRestToNonAction(List<MenuItemImplInfo> items, int n) {
        int i = 0;
        for (MenuItemImplInfo item : items) {
            if (i >= n) {
                item.getMenuItem().setIsActionButton(false);
                mNonActionItems.add(item.getMenuItem());
            } else {
                item.getMenuItem().setIsActionButton(true);
                mActionItems.add(item.getMenuItem());
            }
            i++;
        }
    }

    /**
     * 根据条件将分组项添加到actionItems和nonActionItems
     *
     * @param items 分组项集合
     */
    private void addGroupItem(List<MenuItemImplInfo> items) {
        MenuItemImpl menuItem;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            menuItem = items.get(i).getMenuItem();
            // Keeps the action-button flag already on each item, so the split follows what the
            // superclass pass decided.
            if (menuItem.isActionButton()) {
                mActionItems.add(menuItem);
            } else {
                mNonActionItems.add(menuItem);
            }
        }
    }

    /**
     * 根据条件将可见可点击的分组项添加到actionItems和nonActionItems
     *
     * @param visibleGroupItems 可见可点击的分组项集合
     * @param groupCount        分组项的数量
     */
    private void addGroupItem(List<MenuItemImplInfo> visibleGroupItems, int groupCount) {
        // Here groupCount is the size of one group while mGroupCount is the number of groups, e.g.
        // with two groups a group of 6 shows 3 buttons, and with three groups a group of 5 shows
        // 2, the rest going to overflow.
        int actionItem = 0;
        if (mGroupCount == 2) {
            actionItem = groupCount >= 5 ? 3 : groupCount;
        } else {
            actionItem = groupCount < 4 ? groupCount : 2;
        }
        if (groupCount == 1) {
            // 单项分组直接作为ActionItem
            for (MenuItemImplInfo menuItemImplInfo : visibleGroupItems) {
                menuItemImplInfo.getMenuItem().setIsActionButton(true);
                mActionItems.add(menuItemImplInfo.getMenuItem());
            }
        } else {
            addFirstNToActionRestToNonAction(visibleGroupItems, actionItem);
        }
    }

    /**
     * 上方不分类处理
     *
     * @param items 分类item 集合
     */
    private void addGroupOriItem(List<MenuItemImpl> items) {
        MenuItemImpl menuItem;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            menuItem = items.get(i);
            if (menuItem.isActionButton()) {
                mActionItems.add(menuItem);
            } else {
                mNonActionItems.add(menuItem);
            }
        }
    }

    /**
     * 默认的处理分组的规则
     */
    private void applyDefaultGroupHandling() {
        // Used whenever grouping does not apply; after a reset every item carries group id 0, so
        // the recorded expanded id becomes 0.
        mGroupType = 0;
        addGroupItem(mVisibleCurrentGroup);
        // 记录当前展开的分组的groupId
        if (!mVisibleCurrentGroup.isEmpty()) {
            mExpandedGroupId = mVisibleCurrentGroup.get(0).getGroupId();
        }
    }

    /**
     * 得到指定acitem集合的分组数
     *
     * @param actionItems actionItem 集合
     * @return 分组数
     */
    private int getGroupsCount(ArrayList<MenuItemImplInfo> actionItems) {
        // An empty input clears the current group, resets the expanded id and reports 0 groups,
        // which flagActionItems sends down its default branch.
        if (actionItems == null || actionItems.isEmpty() || actionItems.size() == 0) {
            mVisibleCurrentGroup.clear();
            mExpandedGroupId = 0;
            return 0;
        }
        mVisibleCurrentGroup.clear();
        isHasReset = false;
        int groupCount = 1;

        // 将groupId不为0的item，按分组分到不同的列表
        ArrayList<ArrayList<MenuItemImplInfo>> groups = new ArrayList<>();
        // 当前分组
        ArrayList<MenuItemImplInfo> group = new ArrayList<>();
        int previousTempGroup = actionItems.get(0).getGroupId();
        // Items with group id 0 stay out of mVisibleCurrentGroup but still end a run, so ids A, 0,
        // A count as two runs here yet form one list in splitItemsByGroup, a mismatch that
        // flagActionItems checks for.
        for (MenuItemImplInfo item : actionItems) {
            int currentTempGroup = item.getGroupId();
            if (currentTempGroup != 0) {
                mVisibleCurrentGroup.add(item);
                if (!group.isEmpty() && currentTempGroup != previousTempGroup) {
                    groups.add(group);
                    group = new ArrayList<>();
                    group.add(item);
                } else {
                    group.add(item);
                }
            }
            previousTempGroup = currentTempGroup;
        }
        if (!group.isEmpty()) {
            groups.add(group);
        }
        // Two runs qualify only if one of them has a single item, and three runs only if at least
        // two do; any other outcome, including zero or more than three runs, resets the ids and
        // reports one group.
        switch (groups.size()) {
            case 1:
                break;
            case 2:
                // 如果有一个单独分组，则进行左右显示；否则恢复成没有分组的效果展示
                int singleGroupLength = 0;
                boolean isExistSingle = false;
                for (ArrayList<MenuItemImplInfo> tempGroup : groups) {
                    if (tempGroup.size() == 1) {
                        isExistSingle = true;
                        break;
                    }
                }
                if (isExistSingle) {
                    groupCount = 2;
                } else {
                    resetSplitGroupId(actionItems);
                }
                break;
            case 3:
                // 如果只有首尾，或首尾+中间，则拆分成3组；否则就只作为普通分组
                singleGroupLength = 0;
                for (ArrayList<MenuItemImplInfo> tempGroup : groups) {
                    if (tempGroup.size() == 1) {
                        singleGroupLength++;
                    }
                }
                if (singleGroupLength >= 2 || singleGroupLength == 3) {
                    groupCount = 3;
                } else {
                    resetSplitGroupId(actionItems);
                }
                break;
            default:
                resetSplitGroupId(actionItems);
        }
        return groupCount;
    }

    /**
     * 底部SplitRoot导航条按钮推到一排
     *
     * @param view    菜单view
     * @param subSize 分组的类型
     */
    @TargetApi(21)
    private void reorderChildrenForOverflow(HnTransToolbarMenuView view, int subSize) {
        List<View> subViews = new ArrayList<>();
        ActionMenuView.LayoutParams subLp = new ActionMenuView.LayoutParams(
            ActionMenuView.LayoutParams.WRAP_CONTENT, ActionMenuView.LayoutParams.WRAP_CONTENT);

        // subSize is mGroupType: type 1 moves among the last two children, type 2 among the last
        // three, and any other value leaves the view as it is.
        int subCount;
        if (subSize == 1) {
            subCount = 2;
        } else if (subSize == 2) {
            subCount = 3;
        } else {
            return;
        }
        int childCount = view.getChildCount();
        if (childCount < subCount) {
            return;
        }
        int firstIndex;
        for (firstIndex = 0; firstIndex < subCount; firstIndex++) {
            View child = view.getChildAt(childCount - subCount + firstIndex);
            subViews.add(child);
        }
        for (firstIndex = 0; firstIndex < subCount; firstIndex++) {
            view.removeViewAt(childCount - subCount);
        }
        // The last child is taken as the overflow button and reinserted first, with overflow
        // layout params obtained through reflection; the others follow in their old order, e.g.
        // children ending A, B, O end O, A, B.
        View oveflowView = subViews.get(subCount - 1);
        Object result = HwReflectUtil.callDeclaredMethod(view, "generateOverflowButtonLayoutParams",
            null, null, "android.widget.ActionMenuView");
        ActionMenuView.LayoutParams oveflowLayoutParams = (ActionMenuView.LayoutParams) result;
        view.addView(oveflowView, childCount - subCount, oveflowLayoutParams);
        view.addView(subViews.get(subCount - 2), subLp);
        if (subSize == 2) {
            view.addView(subViews.get(subCount - 3), childCount - subCount + 1, subLp);
        }
    }

    /**
     * 找不到分组或者分组有误，则恢复上方的菜单按钮以及溢出图标，不做分组处理
     *
     * @param actionItems actionItem 集合
     */
    private void resetSplitGroupId(List<MenuItemImplInfo> actionItems) {
        // Sets every item's group id to 0 and puts all items, including those that already had id
        // 0, into mVisibleCurrentGroup, recording the reset for isHasResetSplitGroupId.
        mVisibleCurrentGroup.clear();
        isHasReset = true;
        for (MenuItemImplInfo info : actionItems) {
            info.setGroupId(0);
            mVisibleCurrentGroup.add(info);
        }
    }

    /**
     * 设置分组的姿态和当前展开的组
     *
     * @param groups     分组
     * @param groupCount 分组数目
     */
    private void setExpandedGroupInfo(List<List<MenuItemImplInfo>> groups, int groupCount) {
        if (groups == null || groups.isEmpty()) {
            // 分组有误，则不做分组处理
            mGroupType = 0;
            if (!mVisibleCurrentGroup.isEmpty()) {
                // 记录展开的分组
                mExpandedGroupId = mVisibleCurrentGroup.get(0).getGroupId();
            }
            return;
        }
        // 如果存在项数大于1的分组，则展开该分组；否则展开最后一个分组
        int middleIndex = -1;
        for (int index = 0; index < groups.size(); index++) {
            // 寻找第一个项数大于1的分组
            List<MenuItemImplInfo> group = groups.get(index);
            if (group.size() > 1) {
                middleIndex = index;
                break;
            }
        }
        // mGroupType is the number of groups after the first multi-item group: three groups sized
        // 1, 5, 1 give type 1, two groups sized 6, 1 give type 1, and sized 1, 6 give type 0.
        if (middleIndex != -1) {
            mGroupType = groupCount - 1 - middleIndex;
            mExpandedGroupId = groups.get(middleIndex).get(0).getGroupId();
        } else {
            mGroupType = 0;
            mExpandedGroupId = ((List<MenuItemImplInfo>) ComponentAdapter.getFromEnd(1, groups)).get(0).getGroupId();
        }
    }

    private void setOtherGroup(List<List<MenuItemImplInfo>> groups, int groupSingeNum,
        int groupCount) {
        // 单项分组数不少于分组数减一时按分组处理，否则作为普通分组
        if (groupSingeNum >= groupCount - 1) {
            // The threshold means two groups need one single-item group and three groups need two;
            // each group is then split with its own size.
            for (List<MenuItemImplInfo> tempGroup : groups) {
                addGroupItem(tempGroup, tempGroup.size());
            }
            setExpandedGroupInfo(groups, mGroupCount);
        } else {
            applyDefaultGroupHandling();
        }
    }

    /**
     * 将有序的acitem按分组id进行分组
     *
     * @param actionItems actionItem 集合
     * @return 分组列表
     */
    private List<List<MenuItemImplInfo>> splitItemsByGroup(List<MenuItemImplInfo> actionItems) {
        List<List<MenuItemImplInfo>> parents = new ArrayList<>();
        if (actionItems == null || actionItems.isEmpty()) {
            return parents;
        }
        // previousId starts at -1, so the first item always opens a new list; each later change of
        // id opens another, so only consecutive items share a list.
        int previousId = -1;
        List<MenuItemImplInfo> parent = null;
        for (MenuItemImplInfo item : actionItems) {
            int currentId = item.getGroupId();
            if (currentId != previousId) {
                parent = new ArrayList<>();
                parents.add(parent);
                previousId = currentId;
            }
            parent.add(item);
        }
        return parents;
    }

    @Override
    public boolean flagActionItems() {
        // The superclass pass sets each item's action-button flag first; the visible list is then
        // read from the base presenter's menu through reflection.
        boolean isFlag = super.flagActionItems();
        ArrayList<MenuItemImpl> visibleItems = (ArrayList<MenuItemImpl>) HwReflectUtil
                .callDeclaredMethod(HwReflectUtil
                                .getObject(this, "mMenu", "com.android.internal.view.menu.BaseMenuPresenter"),
                        "getVisibleItems", null, null, "com.android.internal.view.menu.MenuBuilder");
        mVisibleGroupItems.clear();
        for (MenuItemImpl menuItem : visibleItems) {
            // An item is kept only if its id was registered, and setSplitViewByGroup keeps one
            // entry per menu id, so each visible item is wrapped at most once.
            for (HnTransToolbarMenuView.SplitViewGroupInfo info : mSplitViewGroupOriInfoList) {
                if (menuItem.getItemId() == info.getMenuId()) {
                    mVisibleGroupItems.add(new MenuItemImplInfo(menuItem, info.getGroupId()));
                }
            }
        }
        HnLogger.info(TAG, "flagActionItems: mVisibleGroupItems size = " + mVisibleGroupItems.size());
        mGroupCount = getGroupsCount(mVisibleGroupItems);
        // Both output lists are rebuilt from scratch on each pass, after mGroupCount and
        // mVisibleCurrentGroup are settled.
        mActionItems.clear();
        mNonActionItems.clear();
        // When the superclass pass reports no action items, every visible item goes to overflow.
        if (!isFlag) {
            mNonActionItems.addAll(visibleItems);
            return true;
        }
        if (!mIsViewStyle) {
            // 排除模态外，按普通菜单处理
            mGroupType = 0;
            addGroupOriItem(visibleItems);
        } else if (mGroupCount == 1) {
            mGroupType = 0;
            int visibleCount = mVisibleCurrentGroup.size();
            // A single group shows all its items as buttons when it has at most five, and only
            // four when it has more.
            if (visibleCount > 5) {
                addFirstNToActionRestToNonAction(mVisibleCurrentGroup, 4);
            } else {
                addFirstNToActionRestToNonAction(mVisibleCurrentGroup, 5);
            }
            // 记录当前展开的分组
            mExpandedGroupId = mVisibleCurrentGroup.get(0).getGroupId();
        } else if (mGroupCount >= 2 && mGroupCount <= 3) {
            // 将有序的acitem按分组进行分组
            List<List<MenuItemImplInfo>> groups = splitItemsByGroup(mVisibleCurrentGroup);
            if (groups.size() != mGroupCount) {
                // 如果分组后的数量与图标上的分组不一致，则按原始菜单处理
                mGroupType = 0;
                addGroupOriItem(visibleItems);
            } else {
                // Groups with fewer than six items in total fall back to default handling, so
                // sizes 1 and 4 never split while 1 and 5 may.
                int groupNum = 0;
                int groupSingleNum = 0;
                for (List<MenuItemImplInfo> group : groups) {
                    groupNum += group.size();
                    if (group.size() == 1) {
                        groupSingleNum++;
                    }
                }
                if (groupNum < 6) {
                    // 分组项不足6个的不生效，恢复成没有分组的效果展示；
                    applyDefaultGroupHandling();
                } else {
                    setOtherGroup(groups, groupSingleNum, mGroupCount);
                }
            }
        } else {
            // 如果分组后的数量大于3或者小于2，则走默认的逻辑
            applyDefaultGroupHandling();
        }
        return true;
    }

    public int getExpandedGroupId() {
        return mExpandedGroupId;
    }

    public int getGroupNum() {
        return mGroupCount;
    }

    public boolean isHasResetSplitGroupId() {
        return isHasReset;
    }

    /**
     * 将无名分组与mSplitViewGroupOriInfoList进行合并，默认处理不分组情况，需手动设置无名分组的menuid
     *
     * @param menuId menu的id
     * @param groupId 分组位置如果为0则为无名分组
     * @param isSameTitle 无名分组中的标题是否相同
     */
    public void setSplitViewByGroup(int menuId, int groupId, boolean isSameTitle) {
        // Updates the entry for an already registered menu id in place and otherwise appends one,
        // so each menu id appears only once.
        for (HnTransToolbarMenuView.SplitViewGroupInfo item : mSplitViewGroupOriInfoList) {
            if (item.getMenuId() == menuId) {
                item.setGroupId(groupId);
                item.setSplit(isSameTitle);
                return;
            }
        }
        HnTransToolbarMenuView.SplitViewGroupInfo groupInfo =
            new HnTransToolbarMenuView.SplitViewGroupInfo(menuId, groupId, isSameTitle, "");
        mSplitViewGroupOriInfoList.add(groupInfo);
    }

    /**
     * 设置viewStyle姿态，目前只有模态支持分组
     *
     * @param isViewStyle 当前是否是view姿态（模态）
     */
    public void setViewStyle(boolean isViewStyle) {
        mIsViewStyle = isViewStyle;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // Runs after the superclass rebuilds the buttons; the menu view and the overflow button
        // are both read through reflection.
        super.updateMenuView(cleared);
        Object object = HwReflectUtil.getObject(this, "mMenuView",
            "com.android.internal.view.menu.BaseMenuPresenter");
        boolean isNotSplitBar = false;
        if (object instanceof HnTransToolbarMenuView) {
            isNotSplitBar = !((HnTransToolbarMenuView) object).isSplitBar();
        }
        mHwOverflowButton = (View) HwReflectUtil.getObject(this, "mHwOverflowButton",
            "android.widget.ActionMenuPresenter");
        // Reordering needs an attached overflow button and a split bar; a menu view that is not an
        // HnTransToolbarMenuView does not stop it here.
        if (mHwOverflowButton == null || mHwOverflowButton.getParent() == null || isNotSplitBar) {
            return;
        }
        // 在底部SplitRoot区域将倒数的按钮推到一排
        if (mGroupType == 1 || mGroupType == 2) {
            mMenuView = (HnTransToolbarMenuView) HwReflectUtil.getObject(this,
                "mMenuView", "com.android.internal.view.menu.BaseMenuPresenter");
            reorderChildrenForOverflow(mMenuView, mGroupType);
        }
    }

}
