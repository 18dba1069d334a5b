/*
 * Extends the support ActionMenuView to show non-action items in a custom OverflowPopupWindow,
 * track red-dot badge counts per item, and measure and lay out its children itself. addView marks
 * the overflow button as the popup anchor and gives it an OverflowClickListener, which builds the
 * popup rows from the menu. showOverflowMenu and setOverflowReserved rebuild those rows from the
 * same menu, currentItem and redDotCounts state. setRedDot maintains the counts, and dispatchDraw
 * turns the totals into the overflow button's content description. onMeasure sets startAligned
 * from the parent toolbar before onLayout reads it, so layout expects a measure pass to have run
 * first.
 */
package com.wx.desktop.web.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;

import com.wx.desktop.web.R;
import com.wx.desktop.web.WebPlusToolbar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CommonHelper;
import unnamed.LayoutDirectionUtils;
import unnamed.MenuItem2;
import unnamed.OverflowPopupWindow;

public class WebPlusActionMenuView extends ActionMenuView {

    /**
     * Set by initialize or getMenu. While it is null, onMeasure falls back to the superclass.
     */
    private MenuBuilder menu = null;
    /**
     * Scratch slot for the item being turned into a popup row. OverflowClickListener also writes
     * it through setCurrentItem, so after any rebuild it just holds the last non-action item.
     */
    private MenuItemImpl currentItem;
    /**
     * Created lazily by OverflowClickListener on the first overflow tap. Until then
     * showOverflowMenu returns false and setOverflowReserved skips its rebuild.
     */
    public OverflowPopupWindow overflowPopup;
    private View overflowAnchor;
    /**
     * Row list that each rebuild refills in place. OverflowClickListener swaps in a new list once,
     * when it creates the popup.
     */
    private ArrayList overflowItems = new ArrayList<>();
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Number of overflow (non-action) items that currently have a red-dot entry. Action buttons
     * are left out of this count and out of redDotTotal.
     */
    private int redDotItemCount;
    /**
     * Sum of the stored counts of those overflow items, reported through the overflow button's
     * content description.
     */
    private int redDotTotal;
    /**
     * True when items pack from the start edge. onMeasure sets it false under a centre-title
     * WebPlusToolbar, which switches resetItemMargin and onLayout to end-packed placement.
     */
    private boolean startAligned = true;
    /**
     * Extra start inset for a text child pinned at index 0 in the end-packed layout.
     */
    private int menuViewPadding = 0;
    private int minItemWidth;
    private int overflowPaddingHorizontal;
    private int textItemMargin;
    private int iconItemMargin;
    private int textExtraPadding;
    private int itemSpacing;

    /**
     * Red-dot count per menu item id. 0 means a dot with no number and a positive value means a
     * numbered dot. -1 is never stored, because setRedDot removes the entry instead.
     */
    private HashMap<Integer, Integer> redDotCounts = new HashMap<>();
    private String moreOptionsText;
    private String redDotDescription;

    public WebPlusActionMenuView(Context context) {
        this(context, (AttributeSet) null);
    }

    public WebPlusActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuViewPadding = getResources().getDimensionPixelSize(R.dimen.webplus_actionbar_menuview_padding);
        this.minItemWidth = this.getResources().getDimensionPixelSize(R.dimen.webplus_action_menu_item_min_width);
        this.overflowPaddingHorizontal = this.getResources().getDimensionPixelSize(R.dimen.overflow_button_padding_horizontal);
        this.textItemMargin = this.getResources().getDimensionPixelSize(R.dimen.toolbar_edge_text_menu_item_margin);
        this.iconItemMargin = this.getResources().getDimensionPixelSize(R.dimen.toolbar_edge_icon_menu_item_margin);
        this.getResources().getDimensionPixelSize(R.dimen.toolbar_icon_item_horizontal_offset);
        this.getResources().getDimensionPixelSize(R.dimen.toolbar_item_vertical_offset);
        this.textExtraPadding = this.getResources().getDimensionPixelSize(R.dimen.webplus_action_menu_text_extra_padding);
        this.itemSpacing = this.getResources().getDimensionPixelSize(R.dimen.webplus_actionbar_menuitemview_item_spacing);
        this.getResources().getDimensionPixelSize(R.dimen.webplus_toolbar_menu_red_dot_horizontal_offset);
        this.getResources().getDimensionPixelSize(R.dimen.webplus_toolbar_menu_red_dot_vertical_offset);
        this.getResources().getDimensionPixelSize(R.dimen.webplus_toolbar_menu_red_dot_with_number_vertical_offset);
        this.getResources().getDimensionPixelSize(R.dimen.webplus_toolbar_menu_red_dot_with_number_horizontal_offset);
        this.getResources().getDimensionPixelSize(R.dimen.webplus_toolbar_menu_red_dot_with_big_number_horizontal_offset);
        this.getResources().getDimensionPixelSize(R.dimen.webplus_toolbar_menu_icon_top_padding);
        this.moreOptionsText = "More options";
        this.redDotDescription = this.getResources().getString(R.string.red_dot_description);
    }

    /**
     * Package-level getters and setters through which OverflowClickListener and
     * OverflowItemClickListener read and replace this view's private state.
     */
    static MenuBuilder getMenuOf(WebPlusActionMenuView view) {
        return view.menu;
    }

    static MenuItemImpl getCurrentItemOf(WebPlusActionMenuView view) {
        return view.currentItem;
    }

    static PopupWindow.OnDismissListener getDismissListenerOf(WebPlusActionMenuView view) {
        return view.dismissListener;
    }

    static View getOverflowAnchorOf(WebPlusActionMenuView view) {
        return view.overflowAnchor;
    }

    static ArrayList getOverflowItemsOf(WebPlusActionMenuView view) {
        return view.overflowItems;
    }

    static HashMap getRedDotCountsOf(WebPlusActionMenuView view) {
        return view.redDotCounts;
    }

    static void setCurrentItem(WebPlusActionMenuView view, MenuItemImpl item) {
        view.currentItem = item;
    }

    static void setOverflowItems(WebPlusActionMenuView view, ArrayList items) {
        view.overflowItems = items;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initialize(MenuBuilder menu) {
        // Keeps the menu so rebuilds and layout can reach it, then lets the superclass attach it.
        this.menu = menu;
        super.initialize(menu);
    }

    public void setPopupWindowOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Routes menu layout params to the overload below so every menu child gets hooked. Any
        // other params go straight to the superclass.
        if (params instanceof ActionMenuView.LayoutParams) {
            addView(child, index, (ActionMenuView.LayoutParams) params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Every child gets a long-press listener that consumes the press, and haptic feedback is
     * turned off. The overflow button also becomes the popup anchor, fills the bar height, gets at
     * least minItemWidth and symmetric horizontal padding, and has its click handling replaced by
     * OverflowClickListener.
     */
    public void addView(View child, int index, ActionMenuView.LayoutParams params) {
        child.setOnLongClickListener(new LongClickListener());
        child.setHapticFeedbackEnabled(false);
        if (params.isOverflowButton) {
            this.overflowAnchor = child;
            this.overflowAnchor.setBackgroundResource(R.drawable.wx_webplus_toolbar_menu_bg);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.overflowAnchor.setMinimumWidth(this.minItemWidth);
            View anchor = this.overflowAnchor;
            // Top and bottom padding are kept; only left and right are set to
            // overflowPaddingHorizontal.
            int paddingTop = anchor.getPaddingTop();
            int paddingBottom = this.overflowAnchor.getPaddingBottom();
            int paddingHorizontal = this.overflowPaddingHorizontal;
            anchor.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
            // Any touch listener already on the button is removed, so only the click listener set
            // next reacts to it.
            this.overflowAnchor.setOnTouchListener(null);
            child.setOnClickListener(new OverflowClickListener(this));
        }
        super.addView(child, index, params);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean showOverflowMenu() {
        // Works only after the popup exists. It refills overflowItems in place from the current
        // non-action items, using -1 for items without a red-dot entry, notifies the popup list's
        // adapter and shows the popup at the overflow anchor. It returns false while the popup has
        // never been created.
        if (overflowPopup != null) {
            this.overflowItems.clear();
            int count = menu.getNonActionItems().size();
            for (int i = 0; i < count; i++) {
                currentItem = menu.getNonActionItems().get(i);
                overflowItems.add(new MenuItem2(
                        currentItem.getIcon(),
                        currentItem.getTitle() != null ? currentItem.getTitle().toString() : "",
                        currentItem.isCheckable(),
                        currentItem.isChecked(),
                        redDotCounts.containsKey(currentItem.getItemId()) ? redDotCounts.get(currentItem.getItemId()) : -1,
                        currentItem.isEnabled()));
            }
            ((BaseAdapter) this.overflowPopup.getListView().getAdapter()).notifyDataSetChanged();
            this.overflowPopup.show(overflowAnchor);
            return true;
        }
        return false;
    }

    @Override
    public void dismissPopupMenus() {
        // Closes the custom popup as well as the menus the superclass tracks.
        if (this.overflowPopup != null) {
            this.overflowPopup.dismiss();
        }
        super.dismissPopupMenus();
    }

    @SuppressLint("WrongConstant")
    private boolean isLayoutRTL() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public void clearRedDotInfo() {
        this.redDotTotal = this.redDotItemCount = 0;
        this.redDotCounts.clear();
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    private void resetItemMargin() {
        // First pass: zero the horizontal margins of every ActionMenuItemView child and record the
        // indexes of the first and last non-GONE children. For example, children [gone, A, B] give
        // startPosition 1, endPosition 2 and itemCount 2.
        int startPosition = -1;
        int endPosition = -1;
        int itemCount = 0;
        int index = 0;
        for (int v = this.getChildCount(); index < v; ++index) {
            View indexChild = this.getChildAt(index);
            if (indexChild instanceof ActionMenuItemView) {
                MarginLayoutParams lp = (MarginLayoutParams) indexChild.getLayoutParams();
                lp.leftMargin = lp.rightMargin = 0;
            }
            if (indexChild.getVisibility() != View.GONE) {
                ++itemCount;
                if (itemCount == 1) {
                    endPosition = startPosition = index;
                } else {
                    endPosition = index;
                }
            }
        }
        int iconItemMargin = this.iconItemMargin;
        int textItemMargin = this.textItemMargin;
        View child;
        ActionMenuItemView item;
        // The start-edge margin is set only in the end-packed (centre-title) layout and only when
        // at least two children are visible. A child whose item has no icon counts as a text item
        // and gets textItemMargin, otherwise iconItemMargin. The margin goes on the left in LTR
        // and on the right in RTL.
        if (startPosition != -1 && !this.startAligned && itemCount > 1) {
            child = this.getChildAt(startPosition);
            if (child instanceof ActionMenuItemView) {
                item = (ActionMenuItemView) child;
                MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
                if (item.getItemData().getIcon() == null) {
                    if (this.isLayoutRTL()) {
                        p.rightMargin = textItemMargin;
                    } else {
                        p.leftMargin = textItemMargin;
                    }
                } else if (this.isLayoutRTL()) {
                    p.rightMargin = iconItemMargin;
                } else {
                    p.leftMargin = iconItemMargin;
                }
            }
        }
        // The last visible child gets the same choice of margin on its end side whenever any child
        // is visible. Children that are not ActionMenuItemView keep whatever margins they already
        // had.
        if (endPosition != -1) {
            child = this.getChildAt(endPosition);
            if (child instanceof ActionMenuItemView) {
                item = (ActionMenuItemView) child;
                MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
                if (item.getItemData().getIcon() == null) {
                    if (this.isLayoutRTL()) {
                        p.leftMargin = textItemMargin;
                    } else {
                        p.rightMargin = textItemMargin;
                    }
                } else if (this.isLayoutRTL()) {
                    p.leftMargin = iconItemMargin;
                } else {
                    p.rightMargin = iconItemMargin;
                }
            }
        }
    }

    @Override
    public Menu getMenu() {
        // Caches the MenuBuilder the superclass returns, so menu is set even when initialize was
        // never called.
        this.menu = (MenuBuilder) super.getMenu();
        return this.menu;
    }

    @Override
    @SuppressLint("RestrictedApi")
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    public void setOverflowReserved(boolean overflowReserved) {
        // After the superclass updates, an open popup is rebuilt from the current non-action
        // items. If none remain, the adapter is notified and the popup is dismissed. Otherwise the
        // rows are refilled and the popup is re-measured and resized in place.
        super.setOverflowReserved(overflowReserved);
        if (overflowPopup != null && overflowPopup.isShowing()) {
            overflowItems.clear();
            int nonActionItemsSize = menu.getNonActionItems().size();
            if (nonActionItemsSize == 0) {
                ((BaseAdapter) overflowPopup.getListView().getAdapter()).notifyDataSetChanged();
                overflowPopup.dismiss();
            } else {
                for (int i = 0; i < menu.getNonActionItems().size(); i++) {
                    currentItem = menu.getNonActionItems().get(i);
                    overflowItems.add(new MenuItem2(
                            currentItem.getIcon(),
                            currentItem.getTitle() != null ? currentItem.getTitle().toString() : "",
                            currentItem.isCheckable(),
                            currentItem.isChecked(),
                            redDotCounts.containsKey(currentItem.getItemId()) ? redDotCounts.get(currentItem.getItemId()) : -1,
                            currentItem.isEnabled()));
                }
                ((BaseAdapter) overflowPopup.getListView().getAdapter()).notifyDataSetChanged();
                overflowPopup.measurePopupWindow();
                // update之后不需要重新调用show方法,剩余resize的宽高即可
                overflowPopup.update(overflowPopup.getWidth(), overflowPopup.getHeight());
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a menu the superclass measurement is used. Otherwise the width is computed here
        // and the height is taken straight from the height spec size.
        if (this.menu == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Reset on each pass, so a toolbar switching to or from the centre-title style is
            // picked up on the next measure.
            this.startAligned = true;
            if (this.getParent() instanceof WebPlusToolbar) {
                WebPlusToolbar parent = (WebPlusToolbar) this.getParent();
                if (parent.getIsTitleCenterStyle()) {
                    this.startAligned = false;
                }
            }
            // Horizontal padding is forced to 0 before children are measured, so padding never
            // narrows their width.
            this.setPadding(0, this.getPaddingTop(), 0, this.getPaddingBottom());
            boolean layoutRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Margins must be settled before measuring because measureChildCollapseMargins adds
            // them to each child's width.
            this.resetItemMargin();
            int s = 0;
            for (int i = 0; i < this.getChildCount(); ++i) {
                // s is the running total of child widths including margins. Passing it as
                // widthUsed leaves each later child only the width that the earlier ones have not
                // taken.
                s += this.measureChildCollapseMargins(this.getChildAt(i), widthMeasureSpec, s, heightMeasureSpec, 0);
            }
            // The start-aligned width wraps its content: the child widths, plus itemSpacing
            // between visible children, plus textExtraPadding when the last visible child is a
            // TextView with text. For example, three visible 48 px children with spacing 8 give
            // 144 + 2 × 8 = 160. In the centre-title case widthSize stays the full spec size.
            if (this.startAligned) {
                int count = this.getChildCount();
                if (count <= 0) {
                    widthSize = 0;
                } else {
                    int realCount = 0;
                    int lastPosition = -1;
                    View lastView = null;
                    for (int i = 0; i < count; ++i) {
                        if (this.getChildAt(i).getVisibility() != View.GONE) {
                            ++realCount;
                            lastPosition = i;
                        }
                    }
                    widthSize = (realCount - 1) * this.itemSpacing + s;
                    if (lastPosition != -1) {
                        lastView = this.getChildAt(lastPosition);
                        if (lastView instanceof TextView && !TextUtils.isEmpty(((TextView) lastView).getText())) {
                            widthSize += this.textExtraPadding;
                        }
                    }
                }
                if (layoutRtl) {
                    this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), 0, this.getPaddingBottom());
                }
            }
            super.setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * Measures a child against the parent specs minus padding, margins and the width already used.
     * It returns the child's measured width plus its left and right margins; for example, a 40 px
     * child with margins 8 and 0 returns 48.
     */
    private int measureChildCollapseMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                            int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int ourWidthSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() +
                        lp.leftMargin + lp.rightMargin + widthUsed,
                lp.width);
        int ourHeightSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() +
                        lp.topMargin + lp.bottomMargin + heightUsed,
                lp.height);
        child.measure(ourWidthSpec, ourHeightSpec);

        int measuredWidth = child.getMeasuredWidth();
        int measuredWidthCollapsedMargins = measuredWidth + lp.leftMargin + lp.rightMargin;

        return measuredWidthCollapsedMargins;
    }

    @Override
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Counts the non-GONE children. More than five falls back to the superclass layout;
        // otherwise the children are placed here by hand.
        int childCount = this.getChildCount();
        int visibleCount = 0;

        for (int i = 0; i < childCount; ++i) {
            if (this.getChildAt(i).getVisibility() != View.GONE) {
                ++visibleCount;
            }
        }

        if (visibleCount > 5) {
            super.onLayout(changed, left, top, right, bottom);
        } else {

            boolean layoutRtl = LayoutDirectionUtils.isLayoutRtl(this);
            int height = bottom - top;
            // Every child is centred vertically on half the bar height. For example, height 56 and
            // a 40 px child give top 28 − 20 = 8.
            int offset = height / 2;
            int childLeft;
            int childTop;

            if (this.startAligned) {
                View lastChild;
                LayoutParams child;
                int visualUsedWidth;
                if (layoutRtl) {
                    // RTL start-aligned branch: walks the children in index order from the right
                    // padding edge leftwards. Each visible child consumes its right margin, its
                    // slot, its left margin and itemSpacing.
                    childLeft = this.getWidth() - this.getPaddingRight();

                    visualUsedWidth = 0;
                    for (; visualUsedWidth < childCount; ++visualUsedWidth) {
                        lastChild = this.getChildAt(visualUsedWidth);
                        child = (LayoutParams) lastChild.getLayoutParams();
                        if (lastChild.getVisibility() != View.GONE) {

                            childLeft -= child.rightMargin;
                            lastChild.getMeasuredWidth();
                            childTop = lastChild.getMeasuredHeight();
                            int childTop2 = offset - childTop / 2;
                            // items are laid out as squares sized by their measured height
                            lastChild.layout(childLeft - childTop, childTop2, childLeft, childTop2 + childTop);
                            childLeft -= childTop + child.leftMargin + this.itemSpacing;
                        }
                    }
                } else {
                    // LTR mirror of the branch above: walks the children in index order from the
                    // left padding edge, giving each one the same kind of slot.
                    childLeft = this.getPaddingLeft();

                    visualUsedWidth = 0;
                    for (; visualUsedWidth < childCount; ++visualUsedWidth) {
                        lastChild = this.getChildAt(visualUsedWidth);
                        child = (LayoutParams) lastChild.getLayoutParams();
                        if (lastChild.getVisibility() != View.GONE) {

                            childLeft += child.leftMargin;
                            lastChild.getMeasuredWidth();
                            childTop = lastChild.getMeasuredHeight();
                            int childTop2 = offset - childTop / 2;
                            lastChild.layout(childLeft, childTop2, childLeft + childTop, childTop2 + childTop);
                            childLeft = CommonHelper.sumInts(childTop, child.rightMargin, this.itemSpacing, childLeft);
                        }
                    }
                }
            } else {
                // End-packed (centre-title) layout. Children are walked from the last index to the
                // first and stacked from the end edge toward the start. The first one visited gets
                // textExtraPadding extra if it is a TextView with text. Child 0, when more than
                // one child is visible, is instead pinned to the start edge, with menuViewPadding
                // added if it shows text.
                int visualUsedWidth = this.menuViewPadding;
                int extraPaddingWidth = this.textExtraPadding;
                if (layoutRtl) {
                    childLeft = this.getPaddingLeft();
                    boolean first = true;

                    for (int i = childCount - 1; i >= 0; --i) {
                        View lastChild = this.getChildAt(i);
                        LayoutParams params = (LayoutParams) lastChild.getLayoutParams();
                        if (lastChild.getVisibility() != View.GONE) {

                            childLeft += params.leftMargin;
                            if (first) {
                                if (lastChild instanceof TextView && !TextUtils.isEmpty(((TextView) lastChild).getText())) {
                                    childLeft += extraPaddingWidth;
                                }
                                first = false;
                            }
                            int width = lastChild.getMeasuredWidth();
                            int height2 = lastChild.getMeasuredHeight();
                            childTop = offset - height2 / 2;
                            if (i == 0 && visibleCount > 1) {
                                int endChildLeft = this.getWidth() - this.getPaddingRight() - params.rightMargin - width;
                                if (lastChild instanceof TextView && !TextUtils.isEmpty(((TextView) lastChild).getText())) {
                                    endChildLeft -= visualUsedWidth;
                                }
                                lastChild.layout(endChildLeft, childTop, endChildLeft + width, childTop + height2);
                            } else {
                                lastChild.layout(childLeft, childTop, childLeft + width, childTop + height2);
                                childLeft = CommonHelper.sumInts(width, params.rightMargin, this.itemSpacing, childLeft);
                            }
                        }
                    }
                } else {
                    // Example in LTR: width 400, no padding or margins, children [80 px text, 48
                    // px icon without text], spacing 8. The icon is placed at 352–400, and child 0
                    // then goes from menuViewPadding to menuViewPadding + 80.
                    childLeft = this.getWidth() - this.getPaddingRight();
                    boolean first = true;

                    for (int i = childCount - 1; i >= 0; --i) {
                        View lastChild = this.getChildAt(i);
                        LayoutParams params = (LayoutParams) lastChild.getLayoutParams();
                        if (lastChild.getVisibility() != View.GONE) {

                            childLeft -= params.rightMargin;
                            if (first) {
                                if (lastChild instanceof TextView && !TextUtils.isEmpty(((TextView) lastChild).getText())) {
                                    childLeft -= extraPaddingWidth;
                                }
                                first = false;
                            }
                            int width = lastChild.getMeasuredWidth();
                            int height2 = lastChild.getMeasuredHeight();
                            childTop = offset - height2 / 2;

                            // i == 0 matches only when child 0 itself is visible. A single visible
                            // child is placed by the end-edge rule.
                            if (i == 0 && visibleCount > 1) {
                                int endChildLeft = this.getPaddingLeft() + params.leftMargin;
                                if (lastChild instanceof TextView && !TextUtils.isEmpty(((TextView) lastChild).getText())) {
                                    endChildLeft += visualUsedWidth;
                                }
                                lastChild.layout(endChildLeft, childTop, endChildLeft + width, childTop + height2);
                            } else {
                                lastChild.layout(childLeft - width, childTop, childLeft, childTop + height2);
                                childLeft -= width + params.leftMargin + this.itemSpacing;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a red-dot count to its spoken text. -1 gives an empty string, 0 gives the plain red-dot
     * description, and n > 0 gives the plural resource formatted with n.
     */
    private String setRedDotDescription(int redDotCount) {
        String redDotVoiceContent;
        if (redDotCount != -1) {
            if (redDotCount != 0) {
                redDotVoiceContent = getResources().getQuantityString(R.plurals.red_dot_with_number_description,
                        redDotCount, redDotCount);
            } else {
                redDotVoiceContent = redDotDescription;
            }
        } else {
            redDotVoiceContent = "";
        }
        return redDotVoiceContent;
    }

    public void refresh() {
        // Delegates to the popup when it exists; before the first overflow tap this does nothing.
        if (this.overflowPopup != null) {
            this.overflowPopup.refresh();
        }
    }

    @SuppressLint("RestrictedApi")
    public void setRedDot(int id, int redDotCount) {
        // Flagging first makes isActionButton reflect the current split between bar and overflow.
        // Only overflow items count toward redDotItemCount and redDotTotal, while the map records
        // every item.
        this.menu.flagActionItems();
        MenuItemImpl item = (MenuItemImpl) menu.findItem(id);
        // An unknown id changes nothing, neither the map nor the totals.
        if (item != null) {
            // -1 removes the item's entry. For an overflow item, the item count drops by one
            // (never below 0) and its stored count leaves the total.
            if (redDotCount == -1) {
                if (redDotCounts.containsKey(id)) {
                    if (!item.isActionButton()) {
                        redDotItemCount -= redDotItemCount == 0 ? 0 : 1;
                        redDotTotal -= redDotCounts.get(id);
                    }
                    redDotCounts.remove(id);
                }
            } else {
                // Setting a count: a new overflow entry adds one item and its count, while an
                // existing entry swaps its old count for the new one. For example, setting 3 and
                // then 7 leaves redDotTotal at 7 and redDotItemCount at 1.
                if (!item.isActionButton()) {
                    if (!redDotCounts.containsKey(id)) {
                        ++redDotItemCount;
                        redDotTotal += redDotCount;
                    } else {
                        redDotTotal -= redDotCounts.get(id);
                        redDotTotal += redDotCount;
                    }
                }
                redDotCounts.put(id, redDotCount);
            }
            // The description joins the title and the spoken red-dot text with a comma. invalidate
            // leads to a redraw, and dispatchDraw then refreshes the overflow button's
            // description.
            item.setContentDescription(item.getTitle() + "," + setRedDotDescription(redDotCount));
            invalidate();
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // After the children draw, the overflow button's description is rebuilt. With no overflow
        // red-dot items the count is -1, so no count text is added; otherwise redDotTotal is used.
        // For example, overflow items with counts 2 and 0 give 2, and a single item with 0 gives
        // the plain red-dot description.
        super.dispatchDraw(canvas);

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            int redDotCount;
            if (layoutParams.isOverflowButton) {
                redDotCount = redDotItemCount == 0 ? -1 : redDotTotal;
                child.setContentDescription(moreOptionsText + "," + setRedDotDescription(redDotCount));
            }
        }
    }
}
