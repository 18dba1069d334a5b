/*
 * Builds a horizontal bar of equal-width items, each wrapping a MenuItem held in the Menu of a
 * PopupMenu that is never shown, with item ids and orders equal to their positions. A click goes
 * through onItemClick, which compares the index with checkedIndex, calls setItemChecked to recolor
 * every child and start the new item's animated icon, and then tells the listener of the
 * unselected and selected items, or only of a reselection. Child positions, menu positions and
 * item indices stay in step as long as items are added only through addMenu and cleared through
 * removeAllViews. Window insets can replace the bottom padding, and the earlier padding is kept so
 * it can be restored.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * The bottom navigation bar of the UI kit: one item a menu (icon over title) laid out in a row,
 * one item checked at a time, a red dot per item, and a listener told of each selection with the
 * item's index. The items are the direct children of this view.
 */
public class HwBottomNavigationView extends LinearLayout {

    /** Told when an item is selected, selected again, or loses the selection. */
    public interface BottomNavListener {
        /**
         * Called after the bar has checked the newly clicked item; index is the item's position,
         * which is also its menu id and order.
         */
        void onBottomNavItemSelected(MenuItem item, int index);

        /**
         * Called instead of onBottomNavItemSelected when the clicked item is already checked;
         * nothing in the bar changes.
         */
        void onBottomNavItemReselected(MenuItem item, int index);

        /**
         * Called just before onBottomNavItemSelected for the item that lost the check, and only
         * when a valid item was checked before.
         */
        void onBottomNavItemUnselected(MenuItem item, int index);
    }

    /**
     * Title and icon color of the checked item; UNCHECKED_COLOR is used for every other item.
     */
    private static final int CHECKED_COLOR = 0xFF256FFF;
    private static final int UNCHECKED_COLOR = 0x99000000;

    /**
     * Stores titles and icons and maps an index back to a MenuItem for the listener; the PopupMenu
     * it comes from is only a way to get a Menu.
     */
    private final Menu menu;
    private BottomNavListener listener;
    /**
     * Index of the checked item, or -1 when none is checked, as at first and after removeAllViews.
     */
    private int checkedIndex = -1;
    /**
     * Icon resources indexed like the items; kept so that items added later get theirs in addMenu.
     */
    private int[] svgAnimResource;
    private boolean useSafeInset;
    /**
     * Bottom padding in effect before the inset replaced it; -1 means the inset padding is not
     * applied.
     */
    private int savedPaddingBottom = -1;

    public HwBottomNavigationView(Context context) {
        this(context, null);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
    }

    public void setBottomNavListener(BottomNavListener listener) {
        this.listener = listener;
    }

    /**
     * Resolves the title string resource and delegates to the CharSequence overload.
     */
    public void addMenu(int titleId, Drawable icon, boolean isChecked) {
        addMenu(getContext().getString(titleId), icon, isChecked);
    }

    /** Adds an item at the end; it becomes the checked one when isChecked is true. */
    public void addMenu(CharSequence title, Drawable icon, boolean isChecked) {
        // The new index is the current menu size, e.g. with three items added it is 3; it serves
        // as menu id, order and child position.
        int index = getItemCount();
        MenuItem menuItem = menu.add(Menu.NONE, index, index, title).setIcon(icon);
        BottomNavigationItemView item = new BottomNavigationItemView(getContext(), menuItem, index);
        // A resource set earlier with setSvgAnimResource replaces the passed icon, if the array
        // reaches this index.
        if (svgAnimResource != null && index < svgAnimResource.length) {
            item.setIconResource(svgAnimResource[index]);
        }
        // The click reads the index stored in the item view rather than its current child
        // position.
        item.setOnClickListener(v -> onItemClick(item.getItemIndex()));
        // Width 0 with weight 1 splits the bar's width evenly among the items.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (isChecked) {
            // setItemChecked is called directly, so the listener is not told of this initial
            // selection.
            setItemChecked(index);
        }
    }

    @Override
    public void removeAllViews() {
        // Menu and checked index are cleared along with the children so the next addMenu starts
        // again at index 0.
        super.removeAllViews();
        menu.clear();
        checkedIndex = -1;
    }

    /** Checks the item at index without telling the listener. */
    public void setItemChecked(int index) {
        // Every item is recolored: only the one at index is checked, and its icon animates only if
        // it was not already the checked one; an index outside the children unchecks them all.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                ((BottomNavigationItemView) child).setChecked(i == index, i == index && i != checkedIndex);
            }
        }
        checkedIndex = index;
    }

    /** Shows or hides the red dot of the item at index. */
    public void notifyDotMessage(int index, boolean show) {
        // getChildAt returns null for an index outside the children, so such a call does nothing.
        View child = getChildAt(index);
        if (child instanceof BottomNavigationItemView) {
            ((BottomNavigationItemView) child).dot.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Icon resources in item order; an animated one plays when its item gets checked. */
    public void setSvgAnimResource(int[] resIds) {
        svgAnimResource = resIds;
        // Only existing children get icons now; the loop stops at the shorter of child count and
        // array length, and a null array only clears the stored one.
        for (int i = 0; i < getChildCount() && resIds != null && i < resIds.length; i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                ((BottomNavigationItemView) child).setIconResource(resIds[i]);
            }
        }
    }

    /** Whether the bar keeps the system bottom inset clear of its items. */
    public void useSafeInset(boolean use) {
        useSafeInset = use;
        // requestApplyInsets makes the framework call onApplyWindowInsets again so the new setting
        // takes effect.
        requestApplyInsets();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (useSafeInset) {
            // The earlier bottom padding is saved once, on the first inset pass after enabling, so
            // later passes do not save the inset padding over it.
            if (savedPaddingBottom < 0) {
                savedPaddingBottom = getPaddingBottom();
            }
            // Bottom padding becomes the system bottom inset itself, e.g. a 48 px bar gives 48 px
            // padding, replacing rather than adding to the saved value.
            super.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    insets.getSystemWindowInsetBottom());
        } else if (savedPaddingBottom >= 0) {
            // On disabling, the saved padding comes back and the marker returns to -1.
            super.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), savedPaddingBottom);
            savedPaddingBottom = -1;
        }
        return super.onApplyWindowInsets(insets);
    }

    private int getItemCount() {
        // Equals the item count because each addMenu adds one menu item and one child.
        return menu.size();
    }

    private void onItemClick(int index) {
        // The previous index is kept because setItemChecked overwrites checkedIndex before the
        // listener is told.
        int old = checkedIndex;
        if (old == index) {
            if (listener != null) {
                listener.onBottomNavItemReselected(menu.getItem(index), index);
            }
            return;
        }
        setItemChecked(index);
        if (listener != null) {
            // Skipped when nothing was checked (-1) or the old index no longer names a menu item.
            if (old >= 0 && old < getItemCount()) {
                listener.onBottomNavItemUnselected(menu.getItem(old), old);
            }
            listener.onBottomNavItemSelected(menu.getItem(index), index);
        }
    }

    /** One item of the bar: the icon with its red dot, and the title below. */
    public static class BottomNavigationItemView extends LinearLayout {
        private final MenuItem menuItem;
        private final int itemIndex;
        /**
         * The icon sits in a FrameLayout with the red dot pinned to its top end corner.
         */
        private final ImageView icon;
        private final TextView title;
        /**
         * Package-private so notifyDotMessage can toggle it; hidden until then.
         */
        final View dot;
        private boolean checked;

        public BottomNavigationItemView(Context context, MenuItem menuItem, int itemIndex) {
            super(context);
            this.menuItem = menuItem;
            this.itemIndex = itemIndex;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = dp(6);
            setPadding(0, pad, 0, pad);
            FrameLayout iconBox = new FrameLayout(context);
            icon = new ImageView(context);
            icon.setImageDrawable(menuItem.getIcon());
            // The icon is fixed at 24 by 24 dp whatever its drawable's size.
            iconBox.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24)));
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot = new View(context);
            dot.setBackground(red);
            dot.setVisibility(GONE);
            iconBox.addView(dot, new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.END | Gravity.TOP));
            addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setText(menuItem.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            title.setSingleLine();
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Applies the unchecked colors at once so a new item never shows its drawable's own
            // colors.
            setChecked(false, false);
        }

        public int getItemIndex() {
            return itemIndex;
        }

        public MenuItem getMenuItem() {
            return menuItem;
        }

        public boolean isChecked() {
            return checked;
        }

        /** Checks or unchecks the item; animate plays an animated icon. */
        public void setChecked(boolean isChecked, boolean animate) {
            // Stored so setIconResource can reapply the current state to a new drawable.
            checked = isChecked;
            setSelected(isChecked);
            int color = isChecked ? CHECKED_COLOR : UNCHECKED_COLOR;
            title.setTextColor(color);
            Drawable d = icon.getDrawable();
            if (d != null) {
                // mutate gives this drawable its own state so the tint does not change other
                // drawables sharing it.
                d.mutate().setTint(color);
                // A Lottie drawable also gets a color filter on every layer, matched by the "**"
                // key path.
                if (d instanceof LottieDrawable) {
                    ((LottieDrawable) d).addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                            new LottieValueCallback<>(new SimpleColorFilter(color)));
                }
                // An animatable icon plays only when newly checked with animate; any other call
                // stops it, so unchecking or checking without animation halts playback.
                if (d instanceof Animatable) {
                    if (isChecked && animate) {
                        ((Animatable) d).start();
                    } else {
                        ((Animatable) d).stop();
                    }
                }
            }
        }

        /** A raw resource is a Lottie animation; any other a drawable. */
        void setIconResource(int resId) {
            // A resource id of 0 is ignored and the current icon stays.
            if (resId != 0) {
                // The resource type name picks the loader: raw resources are read synchronously as
                // Lottie compositions, any other as a normal drawable.
                if ("raw".equals(getResources().getResourceTypeName(resId))) {
                    LottieDrawable lottie = new LottieDrawable();
                    lottie.setComposition(LottieCompositionFactory.fromRawResSync(getContext(), resId).getValue());
                    icon.setImageDrawable(lottie);
                } else {
                    icon.setImageResource(resId);
                }
                // Reapplies colors and stops any animation so the new drawable matches the item's
                // checked state.
                setChecked(checked, false);
            }
        }

        private int dp(int value) {
            // Converts dp to pixels with the display density, e.g. 6 dp at density 2.75 is 16.5,
            // rounded to 17.
            return Math.round(value * getResources().getDisplayMetrics().density);
        }
    }
}
