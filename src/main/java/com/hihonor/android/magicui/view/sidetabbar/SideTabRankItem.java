/*
 * Draws a ranking-style side tab cell that adds a stroke view and a line container to the same
 * type-driven styling. init, setItemType and each color setter store their input and call
 * initColorAndBackground, which gets corner radii from getRadiiByItemType and paints the text
 * view, line container and root. Corner positions are mirrored when the default locale reports a
 * right-to-left direction, and initView picks a mirrored stroke drawable the same way. Type 3 is
 * the selected state: it gets no rounded corners, and setItemType shows the stroke view and calls
 * setSelected only for it. radius and firstItem take effect only at the next repaint.
 */
package com.hihonor.android.magicui.view.sidetabbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.magicui.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;

import unnamed.CommonHelper;
import unnamed.LayoutDirectionUtils;

public class SideTabRankItem extends LinearLayout {
    private boolean firstItem;
    private Context context;
    private int itemType;
    private float radius;
    private Integer normalTextColor;
    private Integer selectedTextColor;
    private Integer normalBackColor;
    private Integer selectedBackColor;
    private HwTextView itemText;
    private HwTextView lineView;
    private ViewGroup rootLayout;
    private LinearLayout lineLayout;

    public SideTabRankItem(Context context) {
        super(context);
        // All three constructors set the same defaults before inflating: selected type 3, a 12 dp
        // radius and no color overrides; dp2px can call getResources because the LinearLayout
        // constructor has already run.
        itemType = 3;
        radius = dp2px(12);
        normalTextColor = null;
        selectedTextColor = null;
        normalBackColor = null;
        selectedBackColor = null;
        firstItem = false;
        initView(context);
    }

    public SideTabRankItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        itemType = 3;
        radius = dp2px(12);
        normalTextColor = null;
        selectedTextColor = null;
        normalBackColor = null;
        selectedBackColor = null;
        firstItem = false;
        initView(context);
    }

    public SideTabRankItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemType = 3;
        radius = dp2px(12);
        normalTextColor = null;
        selectedTextColor = null;
        normalBackColor = null;
        selectedBackColor = null;
        firstItem = false;
        initView(context);
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 3.0 gives 36 + 0.5 = 36.5, which truncates to
     * 36.
     */
    private int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns true only when the helper reports direction 1 for the default locale. It is re-read
     * on every repaint, so corner mirroring follows the current locale.
     */
    private boolean getLocaleIsRTL() {
        Locale localeDefault = Locale.getDefault();
        int directionFromLocale = LayoutDirectionUtils.getLayoutDirectionFromLocale(localeDefault);
        if (directionFromLocale == 1) {
            return true;
        }
        return false;
    }

    /**
     * Corner values follow the GradientDrawable.setCornerRadii order: x/y pairs for top-left,
     * top-right, bottom-right and bottom-left. Type 0 rounds bottom-right, or bottom-left in RTL;
     * type 1 is flat; type 2 rounds top-right, or top-left in RTL.
     */
    @SuppressLint("WrongConstant")
    private float[] getRadiiByItemType() {
        float[] radii = null;
        if (itemType == 0) {
            if (getLocaleIsRTL()) {
                radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = radius;
                radii[7] = radius;
            } else {
                radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = radius;
                radii[5] = radius;
                radii[6] = 0;
                radii[7] = 0;
            }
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
            if (getLocaleIsRTL()) {
                radii = new float[8];
                radii[0] = radius;
                radii[1] = radius;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = 0;
                radii[5] = 0;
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
        // For a first item, type 0 keeps the same rounded corner as above, while every other type,
        // including 2, becomes fully flat; the array built here for type 3 is discarded below.
        if (firstItem) {
            if (itemType == 0) {
                if (getLocaleIsRTL()) {
                    radii = new float[8];
                    radii[0] = 0;
                    radii[1] = 0;
                    radii[2] = 0;
                    radii[3] = 0;
                    radii[4] = 0;
                    radii[5] = 0;
                    radii[6] = radius;
                    radii[7] = radius;
                } else {
                    radii = new float[8];
                    radii[0] = 0;
                    radii[1] = 0;
                    radii[2] = 0;
                    radii[3] = 0;
                    radii[4] = radius;
                    radii[5] = radius;
                    radii[6] = 0;
                    radii[7] = 0;
                }
            } else {
                radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = 0;
                radii[3] = 0;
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
     * Must run after initView, since it writes to itemText, lineLayout and rootLayout.
     */
    @SuppressLint("WrongConstant")
    private void initColorAndBackground() {
        // 设置背景
        float[] radii = getRadiiByItemType();
        // The root always takes the selected background color, whatever the type.
        if (selectedBackColor != null) {
            rootLayout.setBackgroundColor(selectedBackColor);
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.side_tab_selected_color_v2));
        }
        // For types 0 to 2 with radii this text color is final; type 3 gets its text color again
        // below from side_tab_text_selected_color.
        if (itemType == 3) {
            if (selectedTextColor != null) {
                itemText.setTextColor(selectedTextColor);
            } else {
                itemText.setTextColor(getResources().getColor(R.color.side_tab_selected_color));
            }
        } else if (normalTextColor != null) {
            itemText.setTextColor(normalTextColor);
        } else {
            itemText.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
        }
        // Passes CommonHelper a message saying whether radii exist, together with the class tag
        // and the type.
        CommonHelper.logBuilderInt(new StringBuilder("initColorAndBackground: ").append(radii != null).append(" "), "SideTabRankItem", itemType);
        // In every branch lineLayout receives the same fill color as the text view, so the two
        // stay matched.
        if (radii != null) {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setCornerRadii(radii);
            if (itemType == 3) {
                if (selectedBackColor != null) {
                    gd.setColor(selectedBackColor);
                    lineLayout.setBackgroundColor(selectedBackColor);
                } else {
                    gd.setColor(getResources().getColor(R.color.side_tab_selected_color_v2));
                    lineLayout.setBackgroundColor(getResources().getColor(R.color.side_tab_selected_color_v2));
                }
                if (selectedTextColor != null) {
                    itemText.setTextColor(selectedTextColor);
                } else {
                    itemText.setTextColor(getResources().getColor(R.color.side_tab_text_selected_color));
                }
            } else if (normalBackColor != null) {
                gd.setColor(normalBackColor);
                lineLayout.setBackgroundColor(normalBackColor);
            } else {
                gd.setColor(getResources().getColor(R.color.sort_let_bg_color));
                lineLayout.setBackgroundColor(getResources().getColor(R.color.sort_let_bg_color));
            }
            itemText.setBackground(gd);
        } else if (itemType == 3) {
            if (selectedBackColor != null) {
                itemText.setBackgroundColor(selectedBackColor);
                lineLayout.setBackgroundColor(selectedBackColor);
            } else {
                itemText.setBackgroundColor(getResources().getColor(R.color.side_tab_selected_color_v2));
                lineLayout.setBackgroundColor(getResources().getColor(R.color.side_tab_selected_color_v2));
            }

            if (selectedTextColor != null) {
                itemText.setTextColor(selectedTextColor);
            } else {
                itemText.setTextColor(getResources().getColor(R.color.side_tab_text_selected_color));
            }
        } else {
            if (normalBackColor != null) {
                itemText.setBackgroundColor(normalBackColor);
                lineLayout.setBackgroundColor(normalBackColor);
            } else {
                itemText.setBackgroundColor(getResources().getColor(R.color.white40));
                lineLayout.setBackgroundColor(getResources().getColor(R.color.white40));
            }

            if (normalTextColor != null) {
                itemText.setTextColor(normalTextColor);
            } else {
                itemText.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
            }
        }
    }

    /**
     * The stroke drawable is chosen once, from the locale direction at inflation; a later locale
     * change does not replace it.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_side_tab_item_new, this, true);
        rootLayout = findViewById(R.id.ll_root);
        lineView = findViewById(R.id.tv_line);
        lineLayout = findViewById(R.id.ll_line);
        itemText = findViewById(R.id.tv_item);
        if (getLocaleIsRTL()) {
            lineView.setBackgroundResource(R.drawable.rank_left_storke_rtl);
        } else {
            lineView.setBackgroundResource(R.drawable.rank_left_storke);
        }
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * The content description is languageString followed by the text; unlike setItemType, this
     * neither changes the stroke view's visibility nor calls setSelected.
     */
    public void init(int itemType, String text, String languageString) {
        this.itemType = itemType;
        itemText.setText(text);
        itemText.setContentDescription(languageString + text);

        initColorAndBackground();
    }

    /**
     * Read only during repaints, so call it before init or setItemType.
     */
    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    /**
     * Repaints, then shows the stroke view only for type 3; other types use INVISIBLE, so the
     * stroke still takes up its space in the layout.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
        initColorAndBackground();
        boolean selected = (3 == this.itemType);
        if (selected) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.INVISIBLE);
        }
        setSelected(selected);
    }

    /**
     * Stores a non-null override that replaces the resource default, then repaints.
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
     * Only stored; nothing is repainted until a later init, setItemType or color setter call.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Clicks go to the inflated root container, not to this LinearLayout.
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
