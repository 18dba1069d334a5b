/*
 * Lays out and paints a toolbar menu row in two modes: a bottom split bar, when the parent class's
 * simple name is HwToolBarMenuContainer, and a top toolbar otherwise. In the transparency style,
 * measuring the split bar rebuilds mSplitViewGroupInfoList from the visible children and sizes
 * each item from an even share of the usable width. Layout then splits that list into runs of
 * equal group id with getGroupsByAdjacent, positions each run and records its bounds in
 * mGroupLocationsInfo. Those bounds become rounded shapes in one Path handed to the AbsViewStyle
 * effect. Group assignments from setSplitViewByGroup live in two per-bar lists and are pushed onto
 * item views on every pass, while touch tracking drives a pressed highlight painted in
 * dispatchDraw.
 */
package com.hihonor.uikit.hntranstoolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ActionMenuPresenter;
import android.widget.TextView;

import com.hihonor.android.widget.HwToolbarMenuView;
import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.compatibility.ResLoaderCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hnmagicsystem.utils.NavigationHelper;
import com.hihonor.uikit.hntranstoolbar.helper.LayoutHelper;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;
import com.hihonor.uikit.transparency.view.IStylable;

import hihonor.android.widget.HwOverflowMenuButton;
import hihonor.com.android.internal.view.menu.HwToolbarMenuItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MiscHelper;

/**
 * The {@code HwToolbarMenuView} used to show menu items on HwToolBar.
 *
 * @hide
 */
public class HnTransToolbarMenuView extends HwToolbarMenuView implements IStylable
{
    /**
     * Log tag passed to HnLogger.
     */
    public static final String TAG = "HnTransToolbarMenuView";

    /**
     * 12 dp; converted to pixels in init both for mBgWidthPx and for mGroupDistance, the gap left
     * between adjacent groups on the split bar.
     */
    private static final int CORNER_RADIUS = 12;

    /**
     * Base dp value: init subtracts 8 to get the 12 dp item and overflow paddings, and onMeasure
     * subtracts 2 to get the 18 dp end paddings and action-bar padding.
     */
    private static final int CONST_ADD_MARGIN = 20;

    private static final int DICHOTOMY_SIZE = 2;

    /**
     * Threshold with two uses: getWidthInColumnSystem removes both 18 dp side margins once there
     * are at least this many children, and setLayoutGroups centers by leftover width only when the
     * column system reports more columns than this.
     */
    private static final int COLUMN_NUMBER = 4;

    /**
     * Used both as the divisor for halving and as the multiplier for doubling throughout
     * measuring, layout and drawing.
     */
    private static final int DOUBLE_SIZE = 2;

    /**
     * Two uses: the group count that triggers placing a middle group in setLayoutGroups, and the
     * divisor for fewer than four items in onMeasureAtSplitViewHover.
     */
    private static final int SPLIT_MENU_ITEM_NUM_THREE = 3;

    /**
     * Color set on mBgPaint in init, used for the pressed highlight drawn in dispatchDraw.
     */
    private static final int DEFAULT_COLOR = 0x0C000000;

    /**
     * With the column system off and at most this many visible items, the usable width is divided
     * by four for exactly four items and by three for fewer.
     */
    private static final int SPLIT_MENU_AVERAGE_ITEM_NUM = 4;

    /**
     * Resource type names for ResLoaderCompat.getIdentifier; only the dimen type is looked up in
     * this class.
     */
    private static final String RES_TYPE_DIMEN = "dimen";

    private static final String RES_TYPE_INTEGER = "integer";

    private static final String RES_TYPE_COLOR = "color";

    /**
     * Group id given to the overflow button off the split bar; also used as the menu id of the
     * placeholder entry built for any child that is neither a menu item nor an overflow button.
     */
    private static final int DEFAULT_OVERFLOW_GROUP_ID = -1;

    /**
     * Same value as the starting value of mOtherGroupId.
     */
    private static final int DEFAULT_OTHER_GROUP_ID = -2;

    /**
     * A color requested for one child position; setSplitColorBackground creates or updates entries
     * and onDraw reads them.
     */
    private static class SplitBackgroundInfo
    {
        /**
         * Child index as given by the caller, not checked when stored; onDraw skips entries
         * outside 0 to childCount - 1.
         */
        int index;

        int color;

        SplitBackgroundInfo(int index, int color)
        {
            this.index = index;
            this.color = color;
        }
    }

    /**
     * The type Split view group info.
     */
    public static class SplitViewGroupInfo implements Serializable
    {
        /**
         * For a menu item this is copied from its getSplitGroup flag; for the overflow button it
         * is whether the view sits in the split bar. equals is not overridden, so indexOf on lists
         * of these matches by identity.
         */
        private boolean isSplit;

        private int menuId;

        /**
         * Adjacent entries with equal group id form one visual group in getGroupsByAdjacent;
         * non-adjacent equal ids form separate groups.
         */
        private int groupId;

        /**
         * An empty title on a one-entry group marks an icon-only item, which gets a square width
         * and a round or square background.
         */
        private String title;

        /**
         * Instantiates a new Split view group info.
         *
         * @param menuId the menu id
         * @param groupId the group id
         * @param isSplit the is split
         * @param title the title
         */
        public SplitViewGroupInfo(int menuId, int groupId, boolean isSplit, String title)
        {
            this.menuId = menuId;
            this.groupId = groupId;
            this.isSplit = isSplit;
            this.title = title;
        }

        public int getGroupId()
        {
            return this.groupId;
        }

        public int getMenuId()
        {
            return this.menuId;
        }

        public String getTitle()
        {
            return this.title;
        }

        public boolean isSplit()
        {
            return this.isSplit;
        }

        public void setGroupId(int groupId)
        {
            this.groupId = groupId;
        }

        public void setMenuId(int menuId)
        {
            this.menuId = menuId;
        }

        public void setSplit(boolean split)
        {
            this.isSplit = split;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        /**
         * Joins the four fields with " = " separators, menu id first.
         */
        @Override
        public String toString()
        {
            return " = " + menuId + " = " + groupId + " = " + isSplit + " = " + title;
        }
    }

    /**
     * Horizontal extent of one laid-out group in this view's coordinates; the two update methods
     * turn each instance into one rounded shape of the effect path.
     */
    private class GroupLocationsInfo
    {
        public int startLocation;

        public int endLocation;

        /**
         * Set only by setLayoutGroups, for a group of one titleless child; the split-bar path then
         * draws a square of side getHeight starting at startLocation instead of a widened rect.
         */
        public boolean isSingleItem;

        public GroupLocationsInfo(int startLocation, int endLocation, boolean isSingleItem)
        {
            this.startLocation = startLocation;
            this.endLocation = endLocation;
            this.isSingleItem = isSingleItem;
        }

        public int getEndLocation()
        {
            return endLocation;
        }

        public int getStartLocation()
        {
            return startLocation;
        }

        public boolean isSpecialItem()
        {
            return isSingleItem;
        }
    }

    /**
     * Width chosen for one visible TextView in setMeasureAtSplitViewHover; the list of these is
     * parallel to the list of item views by index.
     */
    private static class ItemSpec
    {
        int mItemSize;
    }

    /**
     * Paints the pressed highlight; init sets it up with DEFAULT_COLOR and fill style.
     */
    private Paint mBgPaint;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Child index under the last ACTION_DOWN, or -1 after ACTION_UP or ACTION_CANCEL; dispatchDraw
     * paints a highlight behind that child.
     */
    private int mPressedIndex = -1;

    /**
     * Half of mMenuItemMinHeight, set after split-bar measurement; used as the corner radius of
     * split-bar group shapes and the radius of pressed highlights there.
     */
    private int mRadius = 0;

    /**
     * 18 dp in pixels: the side margin on the split bar and the bottom padding forced on the
     * parent when the gesture indicator is disabled.
     */
    private int margin18dp = 0;

    /**
     * Gap between adjacent groups, subtracted once per gap (group count minus one) from the usable
     * width.
     */
    private int mGroupDistance = 0;

    /**
     * 74 dp cap on the width of any single split-bar item.
     */
    private int mMaxItemWidth = 0;

    /**
     * mAdjustItemWidth (6 dp) plus mAdjustMenuItemPadding (3 dp) widen a titled group's background
     * on each side, so their sum is reserved twice per such group when sizing.
     */
    private int mAdjustItemWidth = 0;

    private int mAdjustMenuItemPadding = 0;

    /**
     * 52 dp: the measured height of the split bar and the width given to an icon-only item alone
     * in its group.
     */
    private int mMenuItemMinHeight = 0;

    private int mBgMargin;

    private int mBgWidthPx;

    private int mPaddings;

    private int mSelectorPaddings;

    /**
     * Created only when a transparency style is set; layout resets it and then feeds it the group
     * path.
     */
    private AbsViewStyle mViewStyle;

    private ViewStyleMediator mViewStyleMediator = new ViewStyleMediator(this);

    private int mSplitToolbarMenuItemPadding;

    private int mSplitToolbarMenuItemPaddingLess;

    private int mSplitMenuDrawablePadding;

    /**
     * Sum of item widths from the last split-bar measure; setLayoutGroups subtracts it from the
     * view width to find the margins.
     */
    private int mSplitMenuTotalWidth;

    private int mSplitMenuTotalLayout;

    /**
     * Selects between the transparency code paths and plain base-class behavior in measure,
     * layout, drawing and touch handling.
     */
    private StyleType mStyleType = StyleType.NORMAL;

    /**
     * Rebuilt on each split-bar measure or top-toolbar layout with at most one entry per non-GONE
     * child in child order, so an entry's index maps back to a child through getChildOfInfo.
     */
    private List<SplitViewGroupInfo> mSplitViewGroupInfoList = new ArrayList<SplitViewGroupInfo>();

    /**
     * Group assignments made by setSplitViewByGroup with split true; reapplied to matching items
     * by menu id on every split-bar measure.
     */
    private List<SplitViewGroupInfo> mSplitViewGroupOriInfoList = new ArrayList<SplitViewGroupInfo>();

    /**
     * Group assignments made by setSplitViewByGroup with split false; reapplied by menu id in
     * updateTransparentStyleInToolbar.
     */
    private List<SplitViewGroupInfo> mTopViewGroupOriInfoList = new ArrayList<SplitViewGroupInfo>();

    /**
     * Holds at most one entry per position, since setSplitColorBackground updates an existing
     * index before appending.
     */
    private List<SplitBackgroundInfo> mSplitBackgroundList = new ArrayList<SplitBackgroundInfo>();

    private int mSplitMenuNormalTextSizeHover;

    private int mSplitMenuMinTextSizeHover;

    private int mSplitMenuTextStep;

    private int mSplitMenuHeightTopPadding;

    private int mSplitMenuHeightBottomPadding;

    private int mSplitMenuHeightPadding;

    /**
     * Cleared and refilled on each transparency layout; when it stays empty no effect path is
     * built.
     */
    private List<GroupLocationsInfo> mGroupLocationsInfo = new ArrayList<GroupLocationsInfo>();

    /**
     * Decremented for each child that is neither a menu item nor an overflow button, and never
     * reset here, so every such child gets a fresh negative group id distinct from -1.
     */
    private int mOtherGroupId = -2;

    /**
     * Stored by setPresenter; group counts, expanded group ids and the split assignments are only
     * read or forwarded when it is an HnTransActionMenuPresenter.
     */
    private ActionMenuPresenter mPresenter;

    /**
     * Group count from the presenter; starts at 1 and keeps its last value when the presenter is
     * of another type.
     */
    private int mGroupNum = 1;

    private Paint mColorPaint;

    /**
     * Created lazily by putCompatBadge; getCompatBadge returns null for any id until then.
     */
    private Map<Integer, EventBadgeData> mCompatBadgeCache;

    private Context mContext;

    int padding34dp;

    int padding16dp;

    private ResLoaderCompat resLoaderCompat = new ResLoaderCompat(true);

    /**
     * Unlike the two-argument constructor, leaves the style type NORMAL and does not run init, so
     * the dp-based sizes stay 0.
     */
    public HnTransToolbarMenuView(Context context)
    {
        super(context);
    }

    /**
     * Drawing is enabled because onDraw paints item backgrounds, then the transparency style is
     * selected before init loads the pixel sizes.
     */
    public HnTransToolbarMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setWillNotDraw(false);
        setViewStyleType(StyleType.TRANSPARENCY);
        init(context);
    }

    /**
     * Appends one entry for a menu item unless an entry whose menu id equals the item's
     * getSplitMenuId already exists. The title is read by reflection from the base item view's
     * mTitle field, falling back to empty when it is not a String. The default group id is
     * position + 100, so an ungrouped top-toolbar item forms its own group; for example the child
     * at index 2 gets group 102.
     */
    private void addSplitViewInfo(HnTransToolbarMenuItemView item, int position)
    {
        for (SplitViewGroupInfo splitViewGroupInfo : mSplitViewGroupInfoList)
        {
            if (splitViewGroupInfo.getMenuId() == item.getSplitMenuId())
            {
                return;
            }
        }
        String clsName = "hihonor.com.android.internal.view.menu.HwToolbarMenuItemView";
        Object objTitle = HwReflectUtil.getObject(item, "mTitle", clsName);
        String title = "";
        if (objTitle instanceof String)
        {
            title = (String) objTitle;
        }
        int groupId = position + 100;
        // On the split bar, items marked as split keep their split group id and all others share
        // group 0; on the top toolbar, a positive split group id replaces the default only for
        // items not marked as split.
        if (isSplitBar())
        {
            if (item.getSplitGroup())
            {
                groupId = item.getSplitGroupId();
            }
            else
            {
                groupId = 0;
            }
        }
        else
        {
            if (item.getSplitGroupId() > 0 && !item.getSplitGroup())
            {
                groupId = item.getSplitGroupId();
            }
        }
        SplitViewGroupInfo splitViewGroupInfo =
                new SplitViewGroupInfo(item.getId(), groupId, item.getSplitGroup(), title);
        mSplitViewGroupInfoList.add(splitViewGroupInfo);
    }

    private void addSplitViewInfo(HwOverflowMenuButton button)
    {
        for (SplitViewGroupInfo splitViewGroupInfo : mSplitViewGroupInfoList)
        {
            int presenterId = (Integer) HwReflectUtil.callDeclaredMethod(mPresenter, "getId", null, null,
                    "com.android.internal.view.menu.BaseMenuPresenter");
            if (splitViewGroupInfo.getMenuId() == presenterId)
            {
                return;
            }
        }
        // Adds an entry only when the presenter is an HnTransActionMenuPresenter, after the loop
        // above returns early if any existing menu id equals the id from the presenter's getId,
        // called by reflection on BaseMenuPresenter. On the split bar the entry joins the
        // presenter's expanded group; elsewhere it gets DEFAULT_OVERFLOW_GROUP_ID.
        if (mPresenter instanceof HnTransActionMenuPresenter)
        {
            int groupId = isSplitBar()
                    ? ((HnTransActionMenuPresenter) mPresenter).getExpandedGroupId() : DEFAULT_OVERFLOW_GROUP_ID;
            String title = button.getText() != null ? button.getText().toString() : "";
            mSplitViewGroupInfoList.add(new SplitViewGroupInfo(button.getId(), groupId, isSplitBar(), title));
        }
    }

    private static int dipToPx(int dip)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Returns the index of the first visible, enabled child whose bounds contain the point, edges
     * included, or -1; dispatchTouchEvent passes coordinates in this view's space.
     */
    private int findChildIndexUnder(float x, float y)
    {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View view = getChildAt(i);
            if (view.getVisibility() == View.VISIBLE && view.isEnabled())
            {
                if (x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom())
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * mSplitViewGroupInfoList skips GONE children, so its index counts only the children that are
     * not GONE. Returns the child an entry at that index stands for, or null.
     */
    private View getChildOfInfo(int infoIndex)
    {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // count advances only for non-GONE children and is compared before it increments, so
            // index 0 is the first non-GONE child; with children [GONE, A, B], infoIndex 1 returns
            // B. An index of -1 from a failed indexOf matches nothing and returns null.
            if (child.getVisibility() != View.GONE && count++ == infoIndex)
            {
                return child;
            }
        }
        return null;
    }

    /**
     * Builds a new HwColumnSystem from mContext on each call and returns its total column count.
     */
    private int getColumnCount()
    {
        int totalColumnCount = 0;
        HwColumnSystem columnSystem = new HwColumnSystem(mContext);
        totalColumnCount = columnSystem.getTotalColumnCount();
        return totalColumnCount;
    }

    /**
     * Splits mSplitViewGroupInfoList into runs of consecutive entries sharing a group id, keeping
     * order; ids [0, 0, 5, 0] give groups [0, 0], [5], [0]. An empty list gives no groups, and
     * because startId starts at the first entry's id, every returned group is non-empty.
     */
    private List<List<SplitViewGroupInfo>> getGroupsByAdjacent()
    {
        List<List<SplitViewGroupInfo>> groups = new ArrayList<List<SplitViewGroupInfo>>();
        if (mSplitViewGroupInfoList.isEmpty())
        {
            return groups;
        }
        int startId = mSplitViewGroupInfoList.get(0).getGroupId();
        if (isSplitBar())
        {
            boolean resetSplitGroupId = false;
            if (mPresenter instanceof HnTransActionMenuPresenter)
            {
                resetSplitGroupId = ((HnTransActionMenuPresenter) (mPresenter)).isHasResetSplitGroupId();
            }
            // When the presenter reports that split group ids were reset, all entries join group
            // 0. startId is reset to match, so no leading empty group is produced.
            if (resetSplitGroupId)
            {
                startId = 0;
                for (int i = 0; i < mSplitViewGroupInfoList.size(); i++)
                {
                    mSplitViewGroupInfoList.get(i).setGroupId(0);
                }
            }
        }
        List<SplitViewGroupInfo> viewGroupInfos = new ArrayList<SplitViewGroupInfo>();
        for (SplitViewGroupInfo info : mSplitViewGroupInfoList)
        {
            int endId = info.getGroupId();
            if (endId != startId)
            {
                groups.add(viewGroupInfos);
                startId = endId;
                viewGroupInfos = new ArrayList<SplitViewGroupInfo>();
            }
            viewGroupInfos.add(info);
        }
        groups.add(viewGroupInfos);
        return groups;
    }

    /**
     * Calls the private getItemPadding of HwToolbarMenuView by reflection with the split flag and
     * entry index, and unboxes the result.
     */
    private int getItemPadding(boolean isSplit, int index)
    {
        Object padding = HwReflectUtil.callDeclaredMethod(this, "getItemPadding",
                new Class[]{boolean.class, int.class}, new Object[]{isSplit, index},
                HwToolbarMenuView.class);
        return (int) padding;
    }

    private int getLayoutTop(boolean isSplit, int top, int bottom, View child)
    {
        int layoutTop = (bottom - top - child.getMeasuredHeight()) / DOUBLE_SIZE;
        if (isSplit)
        {
            layoutTop = DOUBLE_SIZE * mSplitMenuHeightPadding;
        }
        return layoutTop;
    }

    /**
     * When the field is null, a new instance is returned each call without being stored.
     */
    private ResLoaderCompat getResLoaderCompat()
    {
        if (resLoaderCompat == null)
        {
            return new ResLoaderCompat(true);
        }
        return resLoaderCompat;
    }

    /**
     * get the number of the groups which have none-title menuItem.
     */
    private int getSingleGroupNumOfNoTitle()
    {
        List<List<SplitViewGroupInfo>> groups = getGroupsByAdjacent();
        int size = groups.size();
        if (size < 1)
        {
            return 0;
        }
        int number = 0;
        for (int i = 0; i < groups.size(); i++)
        {
            List<SplitViewGroupInfo> itemList = groups.get(i);
            if (itemList.isEmpty())
            {
                continue;
            }
            // Counts one-entry groups whose child exists and whose title is empty; groups of two
            // or more never count, even when every title is empty. Groups [A untitled], [B, C], [D
            // titled] give 1.
            boolean isSingleMenu = itemList.size() == 1;
            for (SplitViewGroupInfo item : itemList)
            {
                int position = mSplitViewGroupInfoList.indexOf(item);
                View view = getChildOfInfo(position);
                if (view == null || view.getVisibility() == View.GONE)
                {
                    continue;
                }
                if (isSingleMenu && TextUtils.isEmpty(mSplitViewGroupInfoList.get(position).getTitle()))
                {
                    number++;
                }
            }
        }
        return number;
    }

    /**
     * get the total width of menuItems in ColumnSystem.
     *
     * @param childCount childCount
     * @return total width in ColumnSystem.
     */
    private int getWidthInColumnSystem(int childCount)
    {
        int width = 0;
        try
        {
            // Reads the base class's private column-system width by reflection; any failure is
            // logged and leaves width at 0.
            Object columnWidth = HwReflectUtil.callDeclaredMethod(this, "getWidthInColumnSystem",
                    new Class[]{int.class}, new Object[]{childCount},
                    HwToolbarMenuView.class);
            width = (int) columnWidth;
        }
        catch (Exception exception)
        {
            HnLogger.error(TAG, "getWidthInColumnSystem is null");
        }
        // At four or more children both 18 dp margins are removed, which can make a failed 0
        // negative; the caller ignores values that are not positive.
        if (childCount >= COLUMN_NUMBER)
        {
            width -= DOUBLE_SIZE * margin18dp;
        }
        return width;
    }

    private void init(Context context)
    {
        mContext = context;
        // All dp sizes are converted to pixels once here and then only read by measure, layout and
        // drawing.
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(DEFAULT_COLOR);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4.0f, context.getResources().getDisplayMetrics());
        mBgWidthPx = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS);
        padding16dp = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        padding34dp = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, 34.0f);
        margin18dp = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        mMaxItemWidth = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, 74.0f);
        mAdjustItemWidth = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, 6.0f);
        mAdjustMenuItemPadding = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, 3.0f);
        mMenuItemMinHeight = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, 52.0f);
        mSplitMenuHeightTopPadding = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, 7.0f);
        mSplitMenuHeightBottomPadding = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, 7.0f);
        mGroupDistance = (int) MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS);
        // The four split-bar paddings come from dimen resources resolved by name through
        // ResLoaderCompat.
        int splitMenuDrawablePaddingId = getResLoaderCompat().getIdentifier(context,
                RES_TYPE_DIMEN, "hwtoolbar_split_menu_drawable_padding");
        mSplitMenuDrawablePadding = mContext.getResources().getDimensionPixelSize(splitMenuDrawablePaddingId);
        int splitToolbarMenuItemPaddingId = getResLoaderCompat().getIdentifier(context,
                RES_TYPE_DIMEN, "hwtoolbar_split_menuitem_padding");
        mSplitToolbarMenuItemPadding = mContext.getResources().getDimensionPixelSize(splitToolbarMenuItemPaddingId);
        int splitToolbarMenuItemPaddingLessId = getResLoaderCompat().getIdentifier(context,
                RES_TYPE_DIMEN, "hwtoolbar_split_menuitem_padding_less");
        mSplitToolbarMenuItemPaddingLess = mContext.getResources().getDimensionPixelSize(
                splitToolbarMenuItemPaddingLessId);
        int splitMenuHeightPaddingId = getResLoaderCompat().getIdentifier(context,
                RES_TYPE_DIMEN, "hwtoolbar_split_menu_height_padding");
        mSplitMenuHeightPadding = mContext.getResources().getDimensionPixelSize(
                splitMenuHeightPaddingId);
        // Writes the base class's private sizing fields by reflection: 12 dp item and
        // overflow-button start paddings and 38 dp item and overflow-button sizes.
        HwReflectUtil.setInt("mActionBarMenuItemPadding", this, LayoutHelper.dpToPx(
                context, CONST_ADD_MARGIN - 8), HwToolbarMenuView.class);
        HwReflectUtil.setInt("mActionBarMenuItemSize", this, LayoutHelper.dpToPx(context, 38.0f),
                HwToolbarMenuView.class);
        HwReflectUtil.setInt("mActionBarOverFlowBtnStartPadding", this,
                LayoutHelper.dpToPx(context, CONST_ADD_MARGIN - 8), HwToolbarMenuView.class);
        HwReflectUtil.setInt("mActionBarOverFlowBtnSize", this, LayoutHelper.dpToPx(context, 38.0f),
                HwToolbarMenuView.class);
    }

    /**
     * With a View parent the answer is isSplitBar; with no View parent it falls back to portrait
     * orientation. onLayout derives its isSplit flag by the same rule.
     */
    private boolean isHwToolBar()
    {
        final ViewParent parent = this.getParent();
        if (parent instanceof View)
        {
            return isSplitBar();
        }
        else
        {
            return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Whether fewer than two menu items belong to the given group.
     */
    private boolean isSingleGroup(int groupId)
    {
        int size = 0;
        // Counts entries carrying this group id; an id with zero or one entry counts as single.
        size = (int) mSplitViewGroupInfoList.stream().filter(item -> item.groupId == groupId).count();
        return size < DOUBLE_SIZE;
    }

    /**
     * set distance between bottom and Gesture navigation Indicator.
     */
    private void setGestureNavAndIndicatorDistance()
    {
        // Acts only in the split-bar case, where the parent is cast to ViewGroup, and only when
        // NavigationHelper reports the gesture indicator disabled. It runs from onMeasure, so the
        // equality check below stops it from setting padding and requesting layout on every pass.
        if (isHwToolBar())
        {
            ViewGroup toolBar = (ViewGroup) getParent();
            int paddingLeft = toolBar.getPaddingLeft();
            int paddingTop = toolBar.getPaddingTop();
            int paddingRight = toolBar.getPaddingRight();
            int paddingBottom = toolBar.getPaddingBottom();
            if (NavigationHelper.isGestureNavAndIndicatorDisabled(mContext))
            {
                if (paddingBottom != margin18dp)
                {
                    toolBar.setPadding(paddingLeft, paddingTop, paddingRight, margin18dp);
                    toolBar.requestLayout();
                }
            }
        }
    }

    /**
     * Places split-bar children group by group and records each group's bounds. It chooses the
     * outer margin groupsStartLayout, sums each group's width, computes each group's left edge,
     * then lays children out left to right, mirrored for RTL. It relies on mSplitMenuTotalWidth
     * and mSplitViewGroupInfoList left by the preceding measure; top and bottom are only forwarded
     * to setLayoutPadding.
     */
    private void setLayoutGroups(
            int childCount, boolean isSplit,
            int top, int bottom, int editActionMenuGroupWidth,
            boolean isLayoutRtl)
    {
        mGroupLocationsInfo.clear();
        int finalEditActionMenuGroupWidth = mSplitMenuTotalWidth;
        List<List<SplitViewGroupInfo>> groups = getGroupsByAdjacent();
        if (groups == null || groups.isEmpty())
        {
            return;
        }
        int groupsStartLayout = 0;
        int groupOneAndTwoDiffWidth = 0;
        // A single group is centered: the margin is half of the width left after the items. Width
        // 1080 and items totalling 600 give a start of 240.
        if (groups.size() == 1)
        {
            groupsStartLayout = (editActionMenuGroupWidth - finalEditActionMenuGroupWidth) / DOUBLE_SIZE;
        }
        else if (getColumnCount() > COLUMN_NUMBER)
        {
            // With more than four columns, the width left after items and inter-group gaps, less
            // the widening reserved for each titled group beyond one, is split between the two
            // margins. Width 1080, items 600, two groups, gap 36, widening sum 27 and no icon-only
            // singles give (1080 - 600 - 36 - 54) / 2 = 195.
            groupOneAndTwoDiffWidth = editActionMenuGroupWidth - finalEditActionMenuGroupWidth
                    - (groups.size() - 1) * mGroupDistance;
            int noneTitleCount = 0;
            for (int i = 0; i < groups.size(); i++)
            {
                List<SplitViewGroupInfo> groupItem = groups.get(i);
                if (groupItem.size() == 1 && TextUtils.isEmpty(groupItem.get(0).getTitle()))
                {
                    noneTitleCount += 1;
                }
            }
            int realGroupCount = groups.size() - 1 - noneTitleCount;
            int addWidth = (mAdjustMenuItemPadding + mAdjustItemWidth) * realGroupCount * 2;
            groupsStartLayout = (groupOneAndTwoDiffWidth - addWidth) / DOUBLE_SIZE;
        }
        else
        {
            // With four or fewer columns, the margin is fixed at 18 dp plus the background
            // widening.
            groupsStartLayout = margin18dp + mAdjustItemWidth + mAdjustMenuItemPadding;
        }
        // Vertical padding is adjusted before widths are read; measured widths still come from the
        // earlier measure pass.
        setLayoutPadding(isSplit, childCount, top, bottom);
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        int[] groupWidth = new int[groups.size()];
        boolean[] isSingleMenus = new boolean[groups.size()];
        int[] noTitleYLeft = new int[groups.size()];
        int[] groupStartPosition = new int[groups.size()];
        int noTitleCount = 0;
        int leftPos;
        // First pass: each group's width is the sum of its children's widths plus the padding
        // after each, and the flags mark groups made of one titleless child.
        for (int i = 0; i < groups.size(); i++)
        {
            List<SplitViewGroupInfo> itemList = groups.get(i);
            int groupExistWidth = 0;
            boolean isSingleMenu = false;
            int yLeft = 0;
            if (!itemList.isEmpty())
            {
                if (itemList.size() == 1)
                {
                    isSingleMenu = true;
                }
                for (SplitViewGroupInfo item : itemList)
                {
                    int position = mSplitViewGroupInfoList.indexOf(item);
                    View child = getChildOfInfo(position);
                    if (child == null || child.getVisibility() == View.GONE)
                    {
                        continue;
                    }
                    groupExistWidth += (child.getMeasuredWidth() + getItemPadding(true, position));
                    if (isSingleMenu && TextUtils.isEmpty(mSplitViewGroupInfoList.get(position).getTitle()))
                    {
                        // yLeft is half the difference between child width and view height; adding
                        // it to the recorded start centers the later square background on the
                        // child. A 160 px child in a 140 px bar gives 10.
                        yLeft = (child.getMeasuredWidth() - getHeight()) / DOUBLE_SIZE;
                        noTitleCount += 1;
                    }
                    else
                    {
                        // A titled entry clears the single-item flag, so such a group gets a
                        // widened rect rather than a square.
                        isSingleMenu = false;
                    }
                }
                // The trailing padding of the last entry is removed, so the width runs from the
                // first child's left edge to the last child's right edge.
                groupExistWidth -= getItemPadding(true, mSplitViewGroupInfoList.indexOf(
                        itemList.get(itemList.size() - 1)));
            }
            groupWidth[i] = groupExistWidth;
            isSingleMenus[i] = isSingleMenu;
            noTitleYLeft[i] = yLeft;
            leftPos = groupsStartLayout;
            // The first group starts at the margin and the last group ends at width minus the
            // margin; an icon-only single at either end is moved outward by mAdjustItemWidth +
            // mAdjustMenuItemPadding.
            if (i == 0)
            {
                groupStartPosition[i] = leftPos;
                if (isSingleMenu)
                {
                    groupStartPosition[i] = leftPos - (mAdjustItemWidth + mAdjustMenuItemPadding);
                }
            }
            else if (i == groups.size() - 1)
            {
                groupStartPosition[i] = w - leftPos - groupWidth[i];
                if (isSingleMenu)
                {
                    groupStartPosition[i] = groupStartPosition[i] + mAdjustItemWidth + mAdjustMenuItemPadding;
                }
                // With exactly three groups, the middle group starts after the first group's end
                // plus half of the width left after both margins and all items. Width 1080, margin
                // 100 and items 600 give a gap of 140. It moves right by the widening when at
                // least two icon-only singles exist and either of the first two groups is not one.
                if (groups.size() == SPLIT_MENU_ITEM_NUM_THREE)
                {
                    int count = (w - leftPos * DOUBLE_SIZE - finalEditActionMenuGroupWidth) / DOUBLE_SIZE;
                    groupStartPosition[i - 1] = groupStartPosition[i - 2] + groupWidth[i - 2] + count;
                    if ((!isSingleMenus[i - 2] || !isSingleMenus[i - 1]) &&
                            noTitleCount >= DOUBLE_SIZE)
                    {
                        groupStartPosition[i - 1] =
                                groupStartPosition[i - 1] + mAdjustItemWidth + mAdjustMenuItemPadding;
                    }
                }
            }
        }
        // Second pass: each child is laid out over the full view height from top 0. In RTL the
        // range is mirrored from the right edge; with w 1080, start 100 and width 150, LTR gives
        // 100 to 250 and RTL 830 to 980.
        for (int i = 0; i < groups.size(); i++)
        {
            int groupStartLeft = 0;
            int rightBound = Integer.MIN_VALUE;
            int leftBound = Integer.MAX_VALUE;
            List<SplitViewGroupInfo> itemList = groups.get(i);
            if (itemList.isEmpty())
            {
                continue;
            }
            groupStartLeft = groupStartPosition[i];
            for (SplitViewGroupInfo item : itemList)
            {
                int position = mSplitViewGroupInfoList.indexOf(item);
                View child = getChildOfInfo(position);
                if (child == null || child.getVisibility() == View.GONE)
                {
                    continue;
                }
                int width = child.getMeasuredWidth();
                int itemPadding = getItemPadding(true, position);
                int height = h;
                int layoutTop = 0;
                if (isLayoutRtl)
                {
                    int layoutLeft = w - (groupStartLeft + width);
                    int layoutRight = w - groupStartLeft;
                    child.layout(layoutLeft, layoutTop, layoutRight, height);
                    leftBound = Math.min(leftBound, layoutLeft);
                    rightBound = Math.max(rightBound, layoutRight);
                }
                else
                {
                    int layoutLeft = groupStartLeft;
                    int layoutRight = groupStartLeft + width;
                    child.layout(layoutLeft, layoutTop, layoutRight, height);
                    leftBound = Math.min(leftBound, layoutLeft);
                    rightBound = Math.max(rightBound, layoutRight);
                }
                groupStartLeft += (width + itemPadding);
            }
            // Recorded bounds include the yLeft shift of icon-only singles;
            // updateTransparentStyleInSplitView builds the background path from them.
            mGroupLocationsInfo.add(new GroupLocationsInfo(leftBound + noTitleYLeft[i],
                    rightBound + noTitleYLeft[i], isSingleMenus[i]));
        }
        // Redraws so the pressed highlight and colored backgrounds follow the new child positions.
        this.setWillNotDraw(false);
        invalidate();
    }

    /**
     * On the split bar, text-less menu items and overflow buttons get no vertical padding while
     * items with text get 7 dp top and bottom; any other view type always gets the 7 dp. Off the
     * split bar all vertical padding is cleared. Horizontal padding is read back and kept in every
     * case.
     */
    private void setLayoutPadding(boolean isSplit, int childCount, int top, int bottom)
    {
        for (int i = 0; i < childCount; i++)
        {
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE)
            {
                continue;
            }
            if (isSplit)
            {
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                if (view instanceof HwToolbarMenuItemView)
                {
                    final CharSequence itemText = ((HwToolbarMenuItemView) view).getText();
                    if (TextUtils.isEmpty(itemText))
                    {
                        view.setPadding(paddingLeft, 0, paddingRight, 0);
                    }
                    else
                    {
                        view.setPadding(paddingLeft, mSplitMenuHeightTopPadding,
                                paddingRight, mSplitMenuHeightBottomPadding);
                    }
                }
                else if (view instanceof HwOverflowMenuButton)
                {
                    final CharSequence itemText = ((HwOverflowMenuButton) view).getText();
                    if (TextUtils.isEmpty(itemText))
                    {
                        view.setPadding(paddingLeft, 0, paddingRight, 0);
                    }
                    else
                    {
                        view.setPadding(paddingLeft, mSplitMenuHeightTopPadding,
                                paddingRight, mSplitMenuHeightBottomPadding);
                    }
                }
                else
                {
                    view.setPadding(paddingLeft, mSplitMenuHeightTopPadding,
                            paddingRight, mSplitMenuHeightBottomPadding);
                }
            }
            else
            {
                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
            }
        }
    }

    /**
     * Measures the ActionMenuItemView items
     */
    private void setMeasureAtSplitViewHover(int widthSize, int heightMeasureSpec,
                                            int expandedChildWidthLimit, int measuredMaxWidth)
    {
        // Two passes over visible TextView children: the first picks a width per item and finds
        // the widest natural width, and the second applies the final widths with auto-sized text
        // and totals them into mSplitMenuTotalWidth.
        View child;
        final int childCount = getChildCount();
        List<TextView> itemViewList = new ArrayList<>(childCount);
        List<ItemSpec> allItemSpec = new ArrayList<>(childCount);
        int firstChildWidthLimit = expandedChildWidthLimit;
        for (int i = 0; i < childCount; i++)
        {
            child = getChildAt(i);
            if (!(child instanceof TextView) || child.getVisibility() == View.GONE)
            {
                continue;
            }
            TextView itemView = (TextView) child;
            itemViewList.add(itemView);
            final ItemSpec itemSpec = new ItemSpec();
            int infoIndex = itemViewList.size() - 1;
            // infoIndex counts visible TextViews, so it lines up with the info list only while
            // each non-GONE child is a TextView. An icon-only item alone in its group gets the 52
            // dp width, others the even share; an item past the list end keeps 0 unless the
            // widening below overrides it.
            if (infoIndex < mSplitViewGroupInfoList.size())
            {
                SplitViewGroupInfo viewGroupInfo =
                        mSplitViewGroupInfoList.get(infoIndex);
                if (TextUtils.isEmpty(viewGroupInfo.getTitle())
                        && isSingleGroup(viewGroupInfo.groupId))
                {
                    itemSpec.mItemSize = mMenuItemMinHeight;
                }
                else
                {
                    itemSpec.mItemSize = expandedChildWidthLimit;
                }
            }
            // A width spec of 0 is UNSPECIFIED, giving the item's natural width, which is then
            // capped at 74 dp.
            itemView.measure(0, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            itemWidth = Math.min(itemWidth, mMaxItemWidth);
            // firstChildWidthLimit tracks the widest natural width above the even share, limited
            // by measuredMaxWidth. With share 150, natural widths 120 and 170, and max 180, it
            // ends at 170.
            if (itemWidth > firstChildWidthLimit)
            {
                if (itemWidth > measuredMaxWidth)
                {
                    firstChildWidthLimit = measuredMaxWidth;
                }
                else
                {
                    firstChildWidthLimit = itemWidth;
                }
            }
            allItemSpec.add(itemSpec);
        }
        // If any item needed more than the share, every item, icon-only ones included, takes that
        // widest width, so all items end up equal.
        if (firstChildWidthLimit > expandedChildWidthLimit)
        {
            for (ItemSpec itemSpecItem : allItemSpec)
            {
                itemSpecItem.mItemSize = firstChildWidthLimit;
            }
        }

        int subHeight = mMenuItemMinHeight;
        mSplitMenuTotalWidth = 0;
        final int itemViewCount = itemViewList.size();
        for (int i = 0; i < itemViewCount; i++)
        {
            TextView itemView = itemViewList.get(i);
            ItemSpec itemSpecItem = allItemSpec.get(i);
            itemView.setCompoundDrawablePadding(mSplitMenuDrawablePadding);
            // Text is fitted to the chosen width before the exact-width measure below.
            AutoTextUtils.autoText(9, 8, 1, 1,
                    itemSpecItem.mItemSize, heightMeasureSpec, itemView);
            itemView.measure(View.MeasureSpec.makeMeasureSpec(
                    itemSpecItem.mItemSize, View.MeasureSpec.EXACTLY),
                    heightMeasureSpec);
            // The total is read by setLayoutGroups to compute margins and middle-group spacing.
            mSplitMenuTotalWidth += itemSpecItem.mItemSize;
        }
        // The bar height is mMenuItemMinHeight whatever the children measure, and the radius is
        // half of it, so group shapes get fully rounded ends.
        mRadius = subHeight / DOUBLE_SIZE;
        setMeasuredDimension(widthSize, subHeight);
    }

    /**
     * Runs only in a transparency style, only in the split-bar case and only with recorded groups.
     * Titled groups get a rect widened on each side by mAdjustItemWidth + mAdjustMenuItemPadding;
     * icon-only singles get a square of side getHeight from the recorded start. Every shape spans
     * the full height with radius mRadius and goes into one Path set on the view style's shared
     * arguments.
     */
    private void updateTransparentStyleInSplitView()
    {
        if (TransparencyUtils.isTransparencyStyle(mStyleType.getMode()))
        {
            if (!isHwToolBar())
            {
                return;
            }
        }
        else
        {
            return;
        }
        if (mGroupLocationsInfo.isEmpty())
        {
            return;
        }
        RectF[] rects = new RectF[mGroupLocationsInfo.size()];
        float[] radius = new float[mGroupLocationsInfo.size()];
        Path path = new Path();
        for (int i = 0; i < mGroupLocationsInfo.size(); i++)
        {
            GroupLocationsInfo section = mGroupLocationsInfo.get(i);
            RectF rectF = new RectF();
            if (section.isSingleItem)
            {
                rectF.left = section.startLocation;
                rectF.right = section.startLocation + this.getHeight();
            }
            else
            {
                rectF.left = section.startLocation - mAdjustItemWidth - mAdjustMenuItemPadding;
                rectF.right = section.endLocation + mAdjustItemWidth + mAdjustMenuItemPadding;
            }
            rectF.top = 0;
            rectF.bottom = this.getHeight();
            rects[i] = rectF;
            radius[i] = mRadius;
            path.addRoundRect(rectF, mRadius, mRadius, Path.Direction.CW);
        }
        AbsViewStyle.SharedArgs sharedArgs = mViewStyle.getSharedArgs();
        sharedArgs.path = path;
        sharedArgs.shape = ShapeType.Path;
        mViewStyle.initEffects(sharedArgs);
    }

    /**
     * Top-toolbar counterpart, run after the base layout: it rebuilds the info list from visible
     * children, regroups them, moves grouped children toward each other and centers them
     * vertically, then turns each group's bounds into a pill-shaped path for the view style.
     */
    private void updateTransparentStyleInToolbar(int childCount)
    {
        /* Get mSplitViewGroupInfoList from group info */
        mSplitViewGroupInfoList.clear();
        View checkItem;
        for (int i = 0; i < childCount; i++)
        {
            checkItem = getChildAt(i);
            if (checkItem.getVisibility() == View.GONE)
            {
                continue;
            }
            // Top-toolbar group assignments are pushed onto the matching item by menu id before
            // its entry is built, so addSplitViewInfo reads the updated values.
            for (int j = 0; j < mTopViewGroupOriInfoList.size(); j++)
            {
                if (checkItem instanceof HnTransToolbarMenuItemView
                        && mTopViewGroupOriInfoList.get(j).getMenuId() == checkItem.getId())
                {
                    HnTransToolbarMenuItemView item = (HnTransToolbarMenuItemView) checkItem;
                    item.setmSplitGroupId(mTopViewGroupOriInfoList.get(j).getGroupId());
                    item.setmSplitGroup(mTopViewGroupOriInfoList.get(j).isSplit());
                }
            }
            if (checkItem instanceof HnTransToolbarMenuItemView)
            {
                addSplitViewInfo((HnTransToolbarMenuItemView) checkItem, i);
            }
            else if (checkItem instanceof HwOverflowMenuButton)
            {
                addSplitViewInfo((HwOverflowMenuButton) checkItem);
            }
            else
            {
                // Any other visible child still gets an entry so list indexes keep matching
                // getChildOfInfo, with its own new negative group id so it never joins a
                // neighbor's group.
                SplitViewGroupInfo info = new SplitViewGroupInfo(
                        DEFAULT_OVERFLOW_GROUP_ID, mOtherGroupId, false, "");
                mSplitViewGroupInfoList.add(info);
                mOtherGroupId--;
            }
        }
        mGroupLocationsInfo.clear();
        List<List<SplitViewGroupInfo>> groups = getGroupsByAdjacent();
        if (groups == null || groups.isEmpty())
        {
            return;
        }
        // Pills have a fixed 19 dp radius, so each is 38 dp tall, centered on CY, half of this
        // view's height.
        final int radius = LayoutHelper.dpToPx(getContext(), 19);
        final int CY = (getBottom() - getTop()) / DOUBLE_SIZE;
        for (int i = 0; i < groups.size(); i++)
        {
            List<SplitViewGroupInfo> itemList = groups.get(i);
            if (itemList.isEmpty())
            {
                continue;
            }
            int groupStartLeft = 0;
            int leftBound = Integer.MAX_VALUE;
            int rightBound = Integer.MIN_VALUE;
            for (int j = 0; j < itemList.size(); j++)
            {
                int id = mSplitViewGroupInfoList.indexOf(itemList.get(j));
                View child = getChildOfInfo(id);
                if (child == null || child.getVisibility() == View.GONE)
                {
                    continue;
                }
                // Each child moves 10 dp for every item after it in the group, toward the group's
                // last item: in a three-item group the first moves 20 dp, the second 10 dp and the
                // last stays put. LTR shifts right, RTL shifts left.
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                {
                    groupStartLeft = child.getLeft() - LayoutHelper
                            .dpToPx(getContext(), 10) * (itemList.size() - 1 - j);
                }
                else
                {
                    groupStartLeft = child.getLeft() + LayoutHelper
                            .dpToPx(getContext(), 10) * (itemList.size() - 1 - j);
                }
                // Vertically centers the child on CY using its measured height.
                int layoutTop = CY - child.getMeasuredHeight() / DOUBLE_SIZE;
                int layoutRight = groupStartLeft + child.getMeasuredWidth();
                int layoutBottom = child.getMeasuredHeight() / 2 + CY;
                child.layout(groupStartLeft, layoutTop, layoutRight, layoutBottom);
                leftBound = Math.min(leftBound, child.getLeft());
                rightBound = Math.max(rightBound, child.getRight());
            }
            // Bounds come from the children's positions after this relayout, so the pill covers
            // the compacted group.
            mGroupLocationsInfo.add(new GroupLocationsInfo(leftBound, rightBound, false));
        }
        if (mGroupLocationsInfo.isEmpty())
        {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < mGroupLocationsInfo.size(); i++)
        {
            GroupLocationsInfo section = mGroupLocationsInfo.get(i);
            float startX = section.startLocation;
            float startY = CY - radius;
            float endX = section.endLocation;
            float endY = CY + radius;
            path.addRoundRect(startX, startY, endX, endY, radius, radius, Path.Direction.CW);
        }
        AbsViewStyle.SharedArgs sharedArgs = mViewStyle.getSharedArgs();
        sharedArgs.path = path;
        sharedArgs.shape = ShapeType.Path;
        mViewStyle.initEffects(sharedArgs);
    }

    /**
     * Builds an HnTransOverflowMenuButton tied to mPresenter with the source's id, and stores it
     * in the presenter's mHwOverflowButton field by reflection. If that store fails, the original
     * button is returned so the view and the presenter keep the same button.
     */
    private HwOverflowMenuButton wrapOverflowButton(HwOverflowMenuButton source)
    {
        HnTransOverflowMenuButton target = new HnTransOverflowMenuButton(getContext(), mPresenter);
        int sourceId = source.getId();
        if (sourceId != View.NO_ID)
        {
            target.setId(sourceId);
        }
        try
        {
            HwReflectUtil.setObject("mHwOverflowButton", mPresenter, target, ActionMenuPresenter.class);
        }
        catch (Throwable e)
        {
            return source;
        }
        return target;
    }

    /**
     * On compat machines, an overflow button that is not yet the custom subclass is swapped before
     * it is added; the instanceof check keeps a swapped button from being wrapped again.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        View newChild = child;
        if (MachineConfig.getInstance(getContext()).isCompatMachine() && child instanceof HwOverflowMenuButton
                && !(child instanceof HnTransOverflowMenuButton))
        {
            newChild = wrapOverflowButton((HwOverflowMenuButton) child);
        }
        super.addView(newChild, index, params);
    }

    /**
     * Paints the pressed highlight before super draws the children, so it sits behind them. It
     * needs a transparency style, a visible child at mPressedIndex and an info entry at that same
     * index.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if (TransparencyUtils.isTransparencyStyle(mStyleType.getMode()))
        {
            if (0 <= mPressedIndex && mPressedIndex < getChildCount())
            {
                View v = getChildAt(mPressedIndex);
                if (v.getVisibility() == VISIBLE)
                {
                    // Split bar: an icon-only item alone in its group gets a circle of radius
                    // mRadius centered in the bar inset by mAdjustMenuItemPadding top and bottom;
                    // others get a rounded rect as wide as the child plus mAdjustItemWidth on each
                    // side.
                    if (isHwToolBar())
                    {
                        int cx = v.getLeft();
                        cx = (v.getRight() + cx) / DOUBLE_SIZE;
                        int top = mAdjustMenuItemPadding;
                        int top1 = 0;
                        int bottom = getHeight() + top1 - mAdjustMenuItemPadding;
                        if (mPressedIndex < mSplitViewGroupInfoList.size())
                        {
                            SplitViewGroupInfo item = mSplitViewGroupInfoList.get(mPressedIndex);
                            if (TextUtils.isEmpty(item.getTitle()) && isSingleGroup(item.groupId))
                            {
                                canvas.drawCircle(cx, (top + bottom) / (float) DOUBLE_SIZE, mRadius, mBgPaint);
                            }
                            else
                            {
                                float left = cx - v.getWidth() / (float) DOUBLE_SIZE - mAdjustItemWidth;
                                float right = cx + v.getWidth() / (float) DOUBLE_SIZE + mAdjustItemWidth;
                                canvas.drawRoundRect(left, top, right, bottom, mRadius, mRadius, mBgPaint);
                            }
                        }
                    }
                    else
                    {
                        // Top toolbar: a circle centered on the child with radius half its height,
                        // reduced by 2 dp when the item shares its group with other entries.
                        int cX = v.getLeft();
                        cX = (v.getRight() + cX) / DOUBLE_SIZE;
                        int top = v.getTop();
                        int top1 = v.getTop();
                        int bottom = v.getHeight() + top1;
                        if (mPressedIndex < mSplitViewGroupInfoList.size())
                        {
                            SplitViewGroupInfo item = mSplitViewGroupInfoList.get(mPressedIndex);
                            if (isSingleGroup(item.groupId))
                            {
                                canvas.drawCircle(cX, (top + bottom) / (float) DOUBLE_SIZE, v.getHeight() / (float) DOUBLE_SIZE,
                                        mBgPaint);
                            }
                            else
                            {
                                canvas.drawCircle(cX, (top + bottom) / (float) DOUBLE_SIZE,
                                        v.getHeight() / (float) DOUBLE_SIZE - LayoutHelper.dpToPx(getContext(), 2),
                                        mBgPaint);
                            }
                        }
                    }
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Presses are tracked only in a transparency style, and the event is passed to super in every
     * case. An ACTION_DOWN over no visible, enabled child leaves the previous index unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (TransparencyUtils.isTransparencyStyle(mStyleType.getMode()))
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    final int position = findChildIndexUnder(event.getX(), event.getY());
                    if (position != -1)
                    {
                        mPressedIndex = position;
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mPressedIndex = -1;
                    invalidate();
                    break;
                default:
                    break;
            }
            // Invalidates on every event, moves included, on top of the calls made in the cases
            // above.
            invalidate();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Get compat badge event badge data.
     *
     * @param actionId the action id
     * @return the event badge data
     */
    public EventBadgeData getCompatBadge(int actionId)
    {
        // Returns null both before any badge is stored and for ids with no stored badge.
        final Map<Integer, EventBadgeData> compatBadges = mCompatBadgeCache;
        return compatBadges != null ? compatBadges.get(actionId) : null;
    }

    @Override
    public AbsViewStyle getViewStyle()
    {
        return null;
    }

    /**
     * get whether bottom bar shows view
     *
     * @return true if bottom bar shows view, otherwise false
     */
    public boolean isSplitBar()
    {
        ViewParent parent = getParent();
        // Matches only the simple class name of the parent, which is dereferenced directly, so
        // this needs an attached parent.
        String clazz = "HwToolBarMenuContainer";
        return clazz.equals(parent.getClass().getSimpleName());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
    }

    /**
     * For each stored entry whose index is a child with empty text, draws a circle in that color
     * at a fixed alpha of 76 out of 255, centered on the child with radius half its smaller side.
     * Entries for titled children or indexes out of range are kept but not drawn.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        mColorPaint = new Paint();
        mColorPaint.setAntiAlias(true);
        for (SplitBackgroundInfo bgInfo : mSplitBackgroundList)
        {
            if (bgInfo.index >= 0 && bgInfo.index < getChildCount())
            {
                View testView = getChildAt(bgInfo.index);
                if (testView instanceof HwToolbarMenuItemView &&
                        TextUtils.isEmpty(((HwToolbarMenuItemView) testView).getText()))
                {
                    mColorPaint.setColor(bgInfo.color);
                    mColorPaint.setAlpha(76);
                    int cX = testView.getLeft();
                    cX += testView.getWidth() / DOUBLE_SIZE;
                    int cY = testView.getTop();
                    cY += testView.getHeight() / DOUBLE_SIZE;
                    int radius = Math.min(testView.getWidth(), testView.getHeight()) / DOUBLE_SIZE;
                    canvas.drawCircle(cX, cY, radius, mColorPaint);
                }
            }
        }
    }

    /**
     * On the split bar the parent is first asked by reflection to force a split background and has
     * its split background drawable set to null.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        final int childCount = getChildCount();
        boolean isLayoutRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        ViewParent parent = getParent();
        if (isSplitBar())
        {
            Class<?>[] paramTypes = new Class<?>[]{Boolean.class};
            Object[] paramValues = new Object[]{true};
            HwReflectUtil.callDeclaredMethod(parent, "setForcedSplitBackground", paramTypes,
                    paramValues, parent.getClass());
            Class<?>[] drawableTypes = new Class<?>[]{Drawable.class};
            Object[] drawableValues = new Object[]{null};
            HwReflectUtil.callDeclaredMethod(parent, "setSplitBackground", drawableTypes,
                    drawableValues, parent.getClass());
        }
        final int staticWidth = getMeasuredWidth();
        // Same split-or-portrait rule as isHwToolBar.
        boolean isSplit = parent instanceof View ? isSplitBar() :
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In a transparency style, disabled items are dimmed to alpha 0.38 and the backgrounds of
        // items and the overflow button are removed, then the view style is reset before the new
        // group path is built.
        if (TransparencyUtils.isTransparencyStyle(mStyleType.getMode()))
        {
            for (int i = 0; i < childCount; i++)
            {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE)
                {
                    continue;
                }
                if (child instanceof HnTransToolbarMenuItemView)
                {
                    child.setAlpha(child.isEnabled() ? 1.0f : 0.38f);
                    child.setBackground(null);
                }
                if (child instanceof HwOverflowMenuButton)
                {
                    child.setBackground(null);
                }
            }
            // The split bar uses this class's group layout; the top toolbar keeps the base layout,
            // clears vertical padding and then compacts groups in updateTransparentStyleInToolbar.
            if (isSplit)
            {
                if (mViewStyle != null)
                {
                    mViewStyle.resetParams();
                }
                setLayoutGroups(childCount, isSplit, t, b, staticWidth, isLayoutRtl);
                updateTransparentStyleInSplitView();
            }
            else
            {
                if (mViewStyle != null)
                {
                    mViewStyle.resetParams();
                }
                super.onLayout(changed, l, t, r, b);
                setLayoutPadding(isSplit, childCount, t, b);
                updateTransparentStyleInToolbar(childCount);
            }
        }
        else
        {
            // Other styles use the base layout and only reset any effect parameters left from a
            // transparency style.
            super.onLayout(changed, l, t, r, b);
            if (mViewStyle != null)
            {
                mViewStyle.resetParams();
            }
        }
    }

    /**
     * The split bar in a transparency style measures through onMeasureAtSplitViewHover, which also
     * rebuilds the info list that layout reads; otherwise the base action-bar measure runs after
     * its end paddings are set to 18 dp by reflection.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final boolean boolsplitBar = isSplitBar();
        if (boolsplitBar && TransparencyUtils.isTransparencyStyle(mStyleType.getMode()))
        {
            onMeasureAtSplitViewHover(widthMeasureSpec, heightMeasureSpec);
            setGestureNavAndIndicatorDistance();
        }
        else
        {
            HwReflectUtil.setInt("mActionBarOverFlowBtnEndPadding", this,
                    LayoutHelper.dpToPx(mContext, CONST_ADD_MARGIN - 2), HwToolbarMenuView.class);
            HwReflectUtil.setInt("mActionBarMenuPadding", this,
                    LayoutHelper.dpToPx(mContext, CONST_ADD_MARGIN - 2), HwToolbarMenuView.class);
            super.onMeasureAtActionBar(heightMeasureSpec);
            Boolean mHasVisibleChildAtActionBar = (Boolean) HwReflectUtil.getObject(this,
                    "mHasVisibleChildAtActionBar", HwToolbarMenuView.class);
            // When the base measure found a visible child, an 18 dp end padding is applied on the
            // side given by layout direction, and every other padding is set to 0.
            if (mHasVisibleChildAtActionBar)
            {
                int actionBarPaddingTop = LayoutHelper.dpToPx(mContext, CONST_ADD_MARGIN - 2);
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                {
                    setPadding(actionBarPaddingTop, 0, 0, 0);
                }
                else
                {
                    setPadding(0, 0, actionBarPaddingTop, 0);
                }
            }
        }
    }

    /**
     * Finds the usable width, rebuilds mSplitViewGroupInfoList from visible children, derives a
     * per-item width limit and passes it to setMeasureAtSplitViewHover. It must run before
     * setLayoutGroups, which reads the list and total width it leaves behind.
     */
    protected void onMeasureAtSplitViewHover(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int childCount = getChildCount();
        int finalEditActionMenuGroupWidth = measuredWidth;
        boolean isColumnEnable = isColumnEnabled();
        // A column-system width replaces the spec width only when positive and not wider than it;
        // the result is then capped at the spec width minus two 18 dp margins.
        if (isColumnEnable)
        {
            int widthInColumenSystem = getWidthInColumnSystem(childCount);
            if (widthInColumenSystem > 0 && widthInColumenSystem <= measuredWidth)
            {
                finalEditActionMenuGroupWidth = widthInColumenSystem;
            }
        }
        finalEditActionMenuGroupWidth = Math.min(finalEditActionMenuGroupWidth,
                measuredWidth - DOUBLE_SIZE * margin18dp);
        int expandedChildWidthLimit = 0;
        int visibleItemCount = 0;
        ActionMenuPresenter presenter = mPresenter;
        if (presenter instanceof HnTransActionMenuPresenter)
        {
            mGroupNum = ((HnTransActionMenuPresenter) presenter).getGroupNum();
        }
        mSplitViewGroupInfoList.clear();
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
            {
                continue;
            }
            for (int j = 0; j < mSplitViewGroupOriInfoList.size(); j++)
            {
                if (child instanceof HnTransToolbarMenuItemView
                        && mSplitViewGroupOriInfoList.get(j).getMenuId() == child.getId())
                {
                    HnTransToolbarMenuItemView item = (HnTransToolbarMenuItemView) child;
                    item.setmSplitGroupId(mSplitViewGroupOriInfoList.get(j).getGroupId());
                    item.setmSplitGroup(mSplitViewGroupOriInfoList.get(j).isSplit());
                }
            }
            // Each visible child gets the split horizontal padding and 7 dp top and bottom
            // padding; setLayoutPadding may later clear the vertical part for text-less items.
            child.setPadding(mSplitToolbarMenuItemPadding, mSplitMenuHeightTopPadding,
                    mSplitToolbarMenuItemPadding, mSplitMenuHeightBottomPadding);
            // Only menu items and the overflow button get entries here, but every visible child
            // counts toward visibleItemCount.
            if (child instanceof HnTransToolbarMenuItemView)
            {
                addSplitViewInfo((HnTransToolbarMenuItemView) child, i);
            }
            if (child instanceof HwOverflowMenuButton)
            {
                addSplitViewInfo((HwOverflowMenuButton) child);
            }
            visibleItemCount++;
        }
        int singleNoTitleGroupNumber = getSingleGroupNumOfNoTitle();
        // Reserves widening on both sides for every group except icon-only singles, plus one gap
        // between each pair of groups. Width 900, three groups with one icon-only single, widening
        // sum 27 and gap 36 give 900 - 2 * 54 - 2 * 36 = 720.
        if (mGroupNum > 0)
        {
            finalEditActionMenuGroupWidth =
                    finalEditActionMenuGroupWidth - (mGroupNum - singleNoTitleGroupNumber)
                            * ((mAdjustItemWidth + mAdjustMenuItemPadding) * DOUBLE_SIZE)
                            - (mGroupNum - 1) * mGroupDistance;
        }
        // With no visible children the height is 0 and no child is measured.
        if (visibleItemCount <= 0)
        {
            setMeasuredDimension(measuredWidth, 0);
            return;
        }
        // Even share of the usable width: 720 over four items gives 180.
        expandedChildWidthLimit = finalEditActionMenuGroupWidth / visibleItemCount;
        int measuredMaxWidth = expandedChildWidthLimit;
        // Without the column system and at most four items, two less-padding widths are subtracted
        // first, then the rest is divided by four for exactly four items and by three otherwise,
        // so one or two items are sized as if there were three.
        if (isColumnEnable == false && visibleItemCount <= SPLIT_MENU_AVERAGE_ITEM_NUM)
        {
            if (visibleItemCount == SPLIT_MENU_AVERAGE_ITEM_NUM)
            {
                expandedChildWidthLimit = (finalEditActionMenuGroupWidth -
                        mSplitToolbarMenuItemPaddingLess * DOUBLE_SIZE) / SPLIT_MENU_AVERAGE_ITEM_NUM;
            }
            else
            {
                expandedChildWidthLimit = (finalEditActionMenuGroupWidth -
                        mSplitToolbarMenuItemPaddingLess * DOUBLE_SIZE) / SPLIT_MENU_ITEM_NUM_THREE;
            }
        }
        // Capped at 74 dp, while measuredMaxWidth keeps the even share taken before the adjustment
        // above as the upper bound for widening.
        expandedChildWidthLimit = Math.min(expandedChildWidthLimit, mMaxItemWidth);
        // Children get a MATCH_PARENT height spec derived from this view's height spec.
        final int itemHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, ViewGroup.LayoutParams.MATCH_PARENT);
        setMeasureAtSplitViewHover(measuredWidth, itemHeightSpec, expandedChildWidthLimit, measuredMaxWidth);
    }

    /**
     * Put the specified badge data.
     *
     * @param actionId the action id
     * @param data     the data
     */
    public void putCompatBadge(int actionId, EventBadgeData data)
    {
        if (mCompatBadgeCache == null)
        {
            mCompatBadgeCache = new HashMap<Integer, EventBadgeData>();
        }
        // A null data removes that id's badge instead of storing null.
        if (data == null)
        {
            mCompatBadgeCache.remove(actionId);
        }
        else
        {
            mCompatBadgeCache.put(actionId, data);
        }
    }

    /**
     * Kept so the group count, expanded group id and split assignments can reach the custom
     * presenter, and so the overflow wrapper can bind to it.
     */
    @Override
    public void setPresenter(ActionMenuPresenter presenter)
    {
        super.setPresenter(presenter);
        this.mPresenter = presenter;
    }

    /**
     * Sets the background color of the split menu item. Only menu items without text are painted, and the color
     * is drawn with a fixed alpha of 76, so its own transparency is ignored.
     *
     * @param menuPostion the split menu item position
     * @param backgroundColor the color of background, transparency will not work.
     */
    public void setSplitColorBackground(int menuPostion, int backgroundColor)
    {
        int validPosition = -1;
        // Updates the entry with the same position if one exists, otherwise appends one, so each
        // position holds at most one color.
        for (int i = 0; i < mSplitBackgroundList.size(); i++)
        {
            if (mSplitBackgroundList.get(i).index == menuPostion)
            {
                validPosition = i;
                break;
            }
        }
        if (validPosition >= 0)
        {
            mSplitBackgroundList.get(validPosition).color = backgroundColor;
        }
        else
        {
            mSplitBackgroundList.add(new SplitBackgroundInfo(menuPostion, backgroundColor));
        }
        // Drawing is enabled again so onDraw runs, then a redraw is requested.
        this.setWillNotDraw(false);
        invalidate();
    }

    /**
     * Assigns a menu item to a split group.
     *
     * @param menuId the menuId which is used to be divided.
     * @param groupId the split group id which the menu item is added to.
     * @param split true for the split bar, false for the top toolbar.
     */
    public void setSplitViewByGroup(int menuId, int groupId, boolean split)
    {
        List<SplitViewGroupInfo> viewGroupOriInfoList;
        if (split)
        {
            viewGroupOriInfoList = mSplitViewGroupOriInfoList;
        }
        else
        {
            viewGroupOriInfoList = mTopViewGroupOriInfoList;
        }
        // Updates the entry with the same menu id in the chosen list, or appends one with an empty
        // title; the change reaches item views on the next split-bar measure or top-toolbar
        // layout.
        boolean find = false;
        for (SplitViewGroupInfo viewGroupInfo : viewGroupOriInfoList)
        {
            if (viewGroupInfo.getMenuId() == menuId)
            {
                find = true;
                viewGroupInfo.setGroupId(groupId);
                viewGroupInfo.setSplit(split);
                break;
            }
        }
        if (!find)
        {
            SplitViewGroupInfo viewGroupInfo =
                    new SplitViewGroupInfo(menuId, groupId, split, "");
            viewGroupOriInfoList.add(viewGroupInfo);
        }
        // The same assignment is forwarded to the presenter when it is the custom type.
        if (mPresenter instanceof HnTransActionMenuPresenter)
        {
            HnTransActionMenuPresenter presenter = (HnTransActionMenuPresenter) mPresenter;
            presenter.setSplitViewByGroup(menuId, groupId, split);
        }
    }

    /**
     * Uses the general scene.
     */
    @Override
    public void setViewStyleType(StyleType type)
    {
        setViewStyleWithScenes(type, SceneType.General.getMode());
    }

    /**
     * A style object is created only for transparency styles; switching to another style keeps the
     * previous mViewStyle, which onLayout then only resets.
     */
    @Override
    public void setViewStyleWithScenes(StyleType type, int scenes)
    {
        mStyleType = type;
        if (TransparencyUtils.isTransparencyStyle(mStyleType.getMode()))
        {
            mViewStyle = mViewStyleMediator.createViewStyle(mStyleType, scenes);
        }
    }
}
