/*
 * Draws a rounded image with a "current" mark near the bottom end corner and a rank badge near the
 * top left or top right. setItemInfo or setCurrent pick the mark bitmaps from drawable resources.
 * onMeasure, which is final here, computes the offsets that onDraw then uses to place both marks
 * for the current layout direction.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.dataupdate.R;

import java.util.HashMap;

import unnamed.LogUtil2;

public class ThemeImageNew extends RoundedImageView {
    private ItemInfo itemInfo;

    private Bitmap currentMark = null;

    private Bitmap rankMark = null;

    private int labelIconWidth = 0;

    private int labelIconHeight = 0;

    private int labelOffset = 0;

    /**
     * Lazily built cache of badge bitmaps for ranks 4 to 10, filled once by getMarkBitmap.
     */
    HashMap<Integer, Bitmap> markMap;

    private int gapFix = 0;

    private int rankOffset = 0;

    public ThemeImageNew(Context context) {
        super(context);
    }

    public ThemeImageNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThemeImageNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the drawable's own bitmap only for a BitmapDrawable; other types and null give null,
     * so no mark is drawn.
     */
    private Bitmap conversionDrawable(Drawable drawable) {
        BitmapDrawable bitmapDrawable = null;
        if (drawable instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) drawable;
        }
        if (bitmapDrawable != null) {
            return bitmapDrawable.getBitmap();
        }
        return null;
    }

    /**
     * Rasterizes the resource at its intrinsic size into a new ARGB_8888 bitmap; both intrinsic
     * sizes must be positive for createBitmap.
     */
    private Bitmap conversionVectorDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        final Drawable drawable = context.getDrawable(resId);
        if (drawable == null) {
            return null;
        }
        final Bitmap bitmap = Bitmap.createBitmap(
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The first call decodes all seven badges; any rank outside 4 to 10 returns null.
     */
    private Bitmap getMarkBitmap(int rank) {
        if (markMap == null) {
            markMap = new HashMap<>();
            markMap.put(4, getMarkDrawable(2131234330));
            markMap.put(5, getMarkDrawable(2131234327));
            markMap.put(6, getMarkDrawable(2131234342));
            markMap.put(7, getMarkDrawable(2131234339));
            markMap.put(8, getMarkDrawable(2131234324));
            markMap.put(9, getMarkDrawable(2131234333));
            markMap.put(10, getMarkDrawable(2131234345));
        }
        return markMap.get(rank);
    }

    /**
     * Vector drawables are rasterized into new bitmaps, and every other drawable goes through
     * conversionDrawable.
     */
    private Bitmap getMarkDrawable(int drawableRes) {
        Drawable drawable = getContext().getDrawable(drawableRes);
        if (drawable instanceof VectorDrawable) {
            return conversionVectorDrawable(getContext(), drawableRes);
        } else {
            return conversionDrawable(drawable);
        }
    }

    /**
     * Exceptions from the base image drawing are logged and swallowed so the marks are still drawn
     * on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            LogUtil2.error("ThemeImageNew", "onDraw --> null canvas!");
            return;
        }
        try {
            super.onDraw(canvas);
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeImageNew", "ThemeImage do onDraw IllegalArgumentException!");
        } catch (Exception e) {
            LogUtil2.error("ThemeImageNew", "ThemeImage do onDraw Exception!");
        }

        if (currentMark != null) {
            if (this.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                // The LTR mark's right edge sits at labelIconWidth - labelOffset; width 280,
                // offset 16 and a 40 px mark give x = 224. RTL uses x = labelOffset, and both
                // directions lift the mark by gapFix.
                canvas.drawBitmap(currentMark, labelIconWidth - currentMark.getWidth() - labelOffset,
                    labelIconHeight - currentMark.getHeight() - labelOffset - gapFix, null);
            } else {
                canvas.drawBitmap(currentMark, 0 + labelOffset,
                    labelIconHeight - currentMark.getHeight() - labelOffset - gapFix, null);
            }
        }

        if (rankMark != null && itemInfo != null) {
            if (this.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                // In LTR the badge always starts at x = rankOffset, and ranks above 3 also move
                // down by rankOffset; with an offset of 16, rank 2 lands at (16,0) and rank 6 at
                // (16,16). In RTL y is always 0, and only ranks 1 to 3 are pulled left by
                // rankOffset from the right edge.
                canvas.drawBitmap(rankMark, rankOffset, itemInfo.rankFlag > 3 ? rankOffset : 0, null);
            } else {
                canvas.drawBitmap(rankMark,
                    itemInfo.rankFlag > 3 ? labelIconWidth - rankMark.getWidth()
                            : labelIconWidth - rankMark.getWidth() - rankOffset,
                    0, null);
            }
        }
    }

    /**
     * Subtracts dimension resources from the measured size to get the label area, then reads the
     * shared element spacing for both offsets; the (int) casts truncate the values.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        labelIconWidth = getMeasuredWidth()
                - (int) getContext().getResources().getDimension(2131167734);
        labelIconHeight = getMeasuredHeight()
                - (int) getContext().getResources().getDimension(2131167733);
        labelOffset = (int) getContext().getResources().getDimension(R.dimen.magic_dimens_element_horizontal_middle);
        rankOffset = (int) getContext().getResources().getDimension(R.dimen.magic_dimens_element_horizontal_middle);
    }

    /**
     * No invalidate is called here, so the mark changes on the next redraw; setItemInfo later
     * overrides it.
     */
    public void setCurrent(boolean isCurrent) {
        if (isCurrent) {
            currentMark = getMarkDrawable(2131234410);
        } else {
            currentMark = null;
        }
    }

    public void setGapFix(int gapFix) {
        this.gapFix = gapFix;
    }

    /**
     * A null info is stored but leaves the current bitmaps in place, and onDraw then skips the
     * badge. Ranks 1 to 3 load their own resources, ranks 4 to 10 use the cache, and other values
     * clear the badge.
     */
    public void setItemInfo(ItemInfo info) {
        itemInfo = info;
        if (info == null) {
            LogUtil2.warn("ThemeImageNew", "setItemInfo --> null info!");
            return;
        }

        if (itemInfo.isCurrent()) {
            currentMark = getMarkDrawable(2131234410);
        } else {
            currentMark = null;
        }

        switch (info.rankFlag) {
            case 1:
                rankMark = getMarkDrawable(2131234336);
                break;
            case 2:
                rankMark = getMarkDrawable(2131234351);
                break;
            case 3:
                rankMark = getMarkDrawable(2131234348);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                rankMark = getMarkBitmap(info.rankFlag);
                break;
            default:
                rankMark = null;
                break;
        }
    }
}
