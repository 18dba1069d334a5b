/*
 * Draws a rounded image with only the "current" mark overlaid near the bottom end corner. The rank
 * is not drawn here: setItemInfo resolves it to a drawable resource id, which callers read through
 * getRankMarkResource, with -1 meaning no badge. onMeasure, which is final, computes the offsets
 * that onDraw uses to place the mark.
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

public class ThemeImageSubRanking extends RoundedImageView {
    private Bitmap currentMark = null;

    /**
     * Resource id of the rank badge, or -1 when the rank is outside 1 to 10 or none has been set.
     */
    private int rankResource = -1;

    private int labelIconWidth = 0;

    private int labelIconHeight = 0;

    private int labelOffset = 0;

    /**
     * Lazily built cache of badge bitmaps for ranks 4 to 10, filled once by getMarkBitmap.
     */
    HashMap<Integer, Bitmap> markMap;

    private int gapFix = 0;

    public ThemeImageSubRanking(Context context) {
        super(context);
    }

    public ThemeImageSubRanking(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThemeImageSubRanking(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the BitmapDrawable's own bitmap; any other drawable type, or null, yields null.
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
     * Draws the resource at its intrinsic size into a new ARGB_8888 bitmap; both intrinsic sizes
     * must be positive.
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
     * The first call decodes all seven badges; ranks outside 4 to 10 return null.
     */
    private Bitmap getMarkBitmap(int rank) {
        if (markMap == null) {
            markMap = new HashMap<>();
            markMap.put(4, getMarkDrawable(2131234331));
            markMap.put(5, getMarkDrawable(2131234328));
            markMap.put(6, getMarkDrawable(2131234343));
            markMap.put(7, getMarkDrawable(2131234340));
            markMap.put(8, getMarkDrawable(2131234325));
            markMap.put(9, getMarkDrawable(2131234334));
            markMap.put(10, getMarkDrawable(2131234346));
        }
        return markMap.get(rank);
    }

    /**
     * Vector drawables are rasterized into new bitmaps, and others go through conversionDrawable.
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
     * Returns the id chosen by the last setItemInfo call with a non-null info; a null info leaves
     * the earlier value unchanged.
     */
    public int getRankMarkResource() {
        return rankResource;
    }

    /**
     * Drawing errors from the base image are logged and swallowed so the current mark is still
     * drawn.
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
            LogUtil2.error("ThemeImageNew", "ThemeImageSubRanking do onDraw IllegalArgumentException!");
        } catch (Exception e) {
            LogUtil2.error("ThemeImageNew", "ThemeImageSubRanking do onDraw Exception!");
        }

        if (this.currentMark != null) {
            if (this.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                // In LTR the mark's right edge sits at labelIconWidth - labelOffset; width 280,
                // offset 16 and a 40 px mark give x = 224. RTL places it at x = labelOffset, and
                // both directions lift it by gapFix.
                canvas.drawBitmap(this.currentMark, labelIconWidth - this.currentMark.getWidth() - labelOffset,
                    labelIconHeight - currentMark.getHeight() - labelOffset - gapFix, null);
            } else {
                canvas.drawBitmap(this.currentMark, 0 + labelOffset,
                    labelIconHeight - currentMark.getHeight() - labelOffset - gapFix, null);
            }
        }
    }

    /**
     * The label area is the measured size minus two dimension resources; the (int) casts truncate
     * fractional pixels.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        labelIconWidth = getMeasuredWidth()
                - (int) getContext().getResources().getDimension(2131167734);
        labelIconHeight = getMeasuredHeight()
                - (int) getContext().getResources().getDimension(2131167733);
        labelOffset = (int) getContext().getResources().getDimension(R.dimen.magic_dimens_element_horizontal_middle);
    }

    /**
     * No invalidate is called, so the change shows on the next redraw; setItemInfo later overrides
     * it.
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
     * A null info returns early and keeps the earlier mark and rank id. The ids for ranks 4 to 10
     * are the same ones getMarkBitmap loads, so the two lists have to be edited together.
     */
    public void setItemInfo(ItemInfo info) {

        if (info == null) {
            LogUtil2.warn("ThemeImageNew", "setItemInfo --> null info!");
            return;
        }

        if (info.isCurrent()) {
            currentMark = getMarkDrawable(2131234410);
        } else {
            currentMark = null;
        }

        switch (info.rankFlag) {
            case 1:
                rankResource = 2131234337;
                break;
            case 2:
                rankResource = 2131234352;
                break;
            case 3:
                rankResource = 2131234349;
                break;
            case 4:
                rankResource = 2131234331;
                break;
            case 5:
                rankResource = 2131234328;
                break;
            case 6:
                rankResource = 2131234343;
                break;
            case 7:
                rankResource = 2131234340;
                break;
            case 8:
                rankResource = 2131234325;
                break;
            case 9:
                rankResource = 2131234334;
                break;
            case 10:
                rankResource = 2131234346;
                break;
            default:
                rankResource = -1;
                break;
        }
    }
}
