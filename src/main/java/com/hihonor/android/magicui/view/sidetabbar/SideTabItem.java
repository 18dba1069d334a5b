/*
 * Draws one cell of a side tab bar. It inflates a layout that holds a root container and a text
 * view, then paints both from an integer item type and optional color overrides. init and
 * setItemType store the type and call initColorAndBackground, which gets GradientDrawable corner
 * radii from getRadiiByItemType and then chooses the text view's background and text color; each
 * color setter repaints the same way. Type 3 is the selected state: it never gets rounded corners,
 * and setItemType passes it to setSelected. radius and firstItem are read only during a repaint,
 * so set them before calling init or setItemType.
 */
package com.hihonor.android.magicui.view.sidetabbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.magicui.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class SideTabItem extends LinearLayout {
    private HwTextView itemText;

    private ViewGroup rootLayout;
    /**
     * Starts as 3, the selected styling, until init or setItemType replaces it.
     */
    private int itemType = 3;
    private Context context;
    /**
     * Default corner radius of 12 dp in pixels; field initializers run after the LinearLayout
     * constructor, so getResources is available here.
     */
    private float radius = dp2px(12);

    /**
     * A null color means initColorAndBackground falls back to a resource color; once a setter
     * stores a value, no method resets it to null.
     */
    private Integer normalTextColor = null;
    private Integer selectedTextColor = null;

    private Integer normalBackColor = null;
    private Integer selectedBackColor = null;

    private boolean firstItem = false;

    public SideTabItem(Context context) {
        super(context);
        initView(context);
    }

    public SideTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SideTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.75 gives 33 + 0.5 = 33.5, which truncates to
     * 33.
     */
    private int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Builds the eight values GradientDrawable.setCornerRadii expects, as x/y pairs for top-left,
     * top-right, bottom-right and bottom-left. Type 0 rounds only bottom-right, type 1 rounds
     * nothing and type 2 rounds only top-right; any other type leaves null here.
     */
    @SuppressLint("WrongConstant")
    private float[] getRadiiByItemType() {
        float[] radii = null;
        if (itemType == 0) {
            radii = new float[8];
            radii[0] = 0;
            radii[1] = 0;
            radii[2] = 0;
            radii[3] = 0;
            radii[4] = radius;
            radii[5] = radius;
            radii[6] = 0;
            radii[7] = 0;
        } else if (itemType == 1) {
            radii = new float[8];
            radii[0] = 0;
            radii[1] = 0;
            radii[2] = 0;
            radii[3] = 0;
            radii[4] = 0;
            radii[5] = 0;
            radii[6] = 0;
            radii[7] = 0;
        } else if (itemType == 2) {
            radii = new float[8];
            radii[0] = 0;
            radii[1] = 0;
            radii[2] = radius;
            radii[3] = radius;
            radii[4] = 0;
            radii[5] = 0;
            radii[6] = 0;
            radii[7] = 0;
        }
        // A first item overrides the arrays above: type 0 gets both right corners rounded, and
        // every other type gets only top-right. This also builds an array for type 3, so the type
        // 3 check below has to run last.
        if (firstItem) {
            if (itemType == 0) {
                radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = radius;
                radii[3] = radius;
                radii[4] = radius;
                radii[5] = radius;
                radii[6] = 0;
                radii[7] = 0;
            } else {
                radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = radius;
                radii[3] = radius;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = 0;
                radii[7] = 0;
            }
        }
        // 选中项（类型3）不使用圆角
        if (itemType == 3) {
            radii = null;
        }
        return radii;
    }

    /**
     * Repaints from the current type, radius, firstItem flag and color overrides; it writes to
     * itemText and rootLayout, so it must run after initView.
     */
    @SuppressLint("WrongConstant")
    private void initColorAndBackground() {
        // 设置背景
        float[] radii = getRadiiByItemType();
        // The root container always takes the selected background color, whatever the type.
        if (selectedBackColor != null) {
            rootLayout.setBackgroundColor(selectedBackColor);
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.side_tab_selected_color_v2));
        }

        // For types 0 to 2 the text color chosen here is final, because the radii branch below
        // only replaces the text color for type 3.
        if (itemType == 3) {
            if (selectedTextColor != null) {
                itemText.setTextColor(selectedTextColor);
            } else {
                itemText.setTextColor(getResources().getColor(R.color.side_tab_selected_color));
            }
        } else {
            if (normalTextColor != null) {
                itemText.setTextColor(normalTextColor);
            } else {
                itemText.setTextColor(getResources().getColor(R.color.side_tab_text_unselected_color));
            }
        }
        // Rounded types get a new GradientDrawable set as the text view's background, filled with
        // the normal or selected background color.
        if (radii != null) {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setCornerRadii(radii);
            if (itemType == 3) {
                if (selectedBackColor != null) {
                    gd.setColor(selectedBackColor);
                } else {
                    gd.setColor(getResources().getColor(R.color.side_tab_selected_color_v2));
                }

                if (selectedTextColor != null) {
                    itemText.setTextColor(selectedTextColor);
                } else {
                    itemText.setTextColor(getResources().getColor(R.color.side_tab_text_selected_color));
                }
            } else {
                if (normalBackColor != null) {
                    gd.setColor(normalBackColor);
                } else {
                    gd.setColor(getResources().getColor(R.color.side_tab_unselected_color));
                }
            }
            itemText.setBackground(gd);
        } else if (itemType == 3) {
            if (selectedBackColor != null) {
                itemText.setBackgroundColor(selectedBackColor);
            } else {
                itemText.setBackgroundColor(getResources().getColor(R.color.side_tab_selected_color_v2));
            }

            if (selectedTextColor != null) {
                itemText.setTextColor(selectedTextColor);
            } else {
                itemText.setTextColor(getResources().getColor(R.color.side_tab_text_selected_color));
            }
        } else {
            if (normalBackColor != null) {
                itemText.setBackgroundColor(normalBackColor);
            } else {
                itemText.setBackgroundColor(getResources().getColor(R.color.white40));
            }
            if (normalTextColor != null) {
                itemText.setTextColor(normalTextColor);
            } else {
                itemText.setTextColor(getResources().getColor(R.color.side_tab_text_unselected_color));
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_side_tab_item, this, true);
        rootLayout = findViewById(R.id.ll_root);
        itemText = findViewById(R.id.tv_item);
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * The content description is languageString followed by the text; unlike setItemType, this
     * does not update the selected state.
     */
    public void init(int itemType, String text, String languageString) {
        this.itemType = itemType;
        itemText.setText(text);
        itemText.setContentDescription(languageString + text);

        initColorAndBackground();
    }

    /**
     * Only stored; it takes effect at the next init, setItemType or color setter call.
     */
    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    /**
     * Repaints first, then marks the view selected only when the type is 3.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
        initColorAndBackground();
        setSelected(3 == this.itemType);
    }

    /**
     * Each color setter stores a non-null override and repaints immediately.
     */
    public void setNormalBackColor(int color) {
        this.normalBackColor = color;
        initColorAndBackground();
    }

    public void setNormalTextColor(int color) {
        this.normalTextColor = color;
        initColorAndBackground();
    }

    /**
     * Does not repaint; the new radius applies at the next repaint.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Clicks are registered on the inflated root container, not on this LinearLayout.
     */
    public void setRootViewOnClickListener(OnClickListener l) {
        rootLayout.setOnClickListener(l);
    }

    public void setSelectedBackColor(int color) {
        this.selectedBackColor = color;
        initColorAndBackground();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        initColorAndBackground();
    }
}
