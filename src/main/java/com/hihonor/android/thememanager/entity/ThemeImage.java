/*
 * Draws a rounded image with overlays on top of it: an optional full-canvas tint, a "current" mark
 * near the bottom end corner, a rank badge near the top, and, on API 31 and later, a blurred copy
 * of the view's own content clipped to a hole region. setItemInfo and setCurrent choose the mark
 * bitmaps, and setHoleRect chooses the blur region. onMeasure turns the measured size and
 * dimension resources into the offsets that onDraw uses to place everything. Mark bitmaps come
 * from drawable resources: vector drawables are rasterized into new bitmaps, while bitmap
 * drawables hand back their own bitmap.
 */
package com.hihonor.android.thememanager.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.dataupdate.R;

import java.util.HashMap;

import unnamed.ApiCompat;
import unnamed.LogUtil2;
import unnamed.RenderNodeCompat;

public class ThemeImage extends RoundedImageView {
    private static final String TAG = "ThemeImage";

    private ItemInfo info;
    private boolean isUpdate;
    /**
     * Bitmap drawn at the bottom end corner; null means no current mark is drawn.
     */
    private Bitmap mThemeMark = null;
    private Bitmap mRankMark = null;
    private int mLabelIconWidth = 0;
    private int mLabelIconHeight = 0;
    private int mLabelOffset = 0;
    /**
     * Cache of badge bitmaps for ranks 4 to 10, filled on first use by getMarkBitmap and kept for
     * the life of the view.
     */
    HashMap<Integer, Bitmap> markMap;
    int labelTopOffset = 0;
    private int mGapFix = 0;
    private int rankOffset = 0;
    /**
     * Blur region in this view's coordinates; it is empty until setHoleRect runs, and onDraw skips
     * the blur while its width is not positive.
     */
    RectF holeRect = new RectF();
    boolean isCircle = false;
    /**
     * Reused on every draw to record the base image that the blur effect is applied to.
     */
    private final RenderNode renderNode = new RenderNode("BlurLayer");

    public ThemeImage(Context context) {
        super(context);
    }

    public ThemeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThemeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a BitmapDrawable yields a bitmap (its own, not a copy); any other type, or null, gives
     * null, and the caller then simply has no mark to draw.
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
     * Rasterizes the drawable at its intrinsic size into a new ARGB_8888 bitmap, so a 24x24 vector
     * gives a 24x24 bitmap; Bitmap.createBitmap requires both intrinsic sizes to be positive.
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
     * Records only the superclass drawing, without marks or tint, into the render node with a
     * mirrored blur effect. It then clips the canvas to the hole shape and draws the node there.
     * The node is drawn only on hardware-accelerated canvases, and the save/restore pair in
     * finally keeps the clip from reaching later drawing.
     */
    @SuppressLint("WrongCall")
    @RequiresApi(31)
    private void drawBlurLayerS(Canvas canvas) {
        // draw blurLayer
        renderNode.setPosition(0, 0, getWidth(), getHeight());
        RenderNodeCompat.setRenderEffect(renderNode,
                ApiCompat.createBlurEffect(Shader.TileMode.MIRROR));
        super.onDraw(renderNode.beginRecording());
        renderNode.endRecording();
        canvas.save();
        try {
            Path path = new Path();
            if (isCircle) {
                // The circle uses the shorter side as its diameter, so a 100x80 hole gives a
                // radius of 40 around the hole's centre.
                float diameter = Math.min(holeRect.width(), holeRect.height());
                path.addCircle(holeRect.centerX(), holeRect.centerY(), diameter / 2, Path.Direction.CW);
            } else {
                path.addRoundRect(holeRect, 30, 30, Path.Direction.CW);
            }
            canvas.clipPath(path);
            if (canvas.isHardwareAccelerated()) {
                canvas.drawRenderNode(renderNode);
            }
        } finally {
            canvas.restore();
        }
    }

    /**
     * Returns null for any rank outside 4 to 10; the first call decodes all seven badges at once.
     */
    private Bitmap getMarkBitmap(int rank) {
        if (markMap == null) {
            markMap = new HashMap<Integer, Bitmap>();
            markMap.put(4, getMarkDrawable(2131234329));
            markMap.put(5, getMarkDrawable(2131234326));
            markMap.put(6, getMarkDrawable(2131234341));
            markMap.put(7, getMarkDrawable(2131234338));
            markMap.put(8, getMarkDrawable(2131234323));
            markMap.put(9, getMarkDrawable(2131234332));
            markMap.put(10, getMarkDrawable(2131234344));
        }
        return markMap.get(Integer.valueOf(rank));
    }

    /**
     * The drawable is loaded once to test its type, and vector resources are then loaded again
     * inside conversionVectorDrawable to rasterize them.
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
     * Drawing order is base image, update tint, current mark, rank badge, then blur, so later
     * layers cover earlier ones. Exceptions from the superclass drawing are logged and swallowed
     * so the overlays are still drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            LogUtil2.error(TAG, "onDraw --> null canvas!");
            return;
        }
        try {
            super.onDraw(canvas);
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "ThemeImage do onDraw IllegalArgumentException!");
        } catch (Exception e) {
            LogUtil2.error(TAG, "ThemeImage do onDraw Exception!");
        }

        if (isUpdate) {
            // Fills the whole canvas with the colour resource on top of the image; how much of the
            // image still shows depends on that colour's alpha.
            canvas.drawColor(getResources().getColor(2131099825, null));
        }

        if (mThemeMark != null) {
            // In LTR the mark's right edge sits at mLabelIconWidth - mLabelOffset; for example,
            // width 280, offset 16 and a 40 px mark give x = 224. In RTL it mirrors to x =
            // mLabelOffset, and both directions use the same y, raised by mGapFix.
            if (this.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                canvas.drawBitmap(mThemeMark,
                        mLabelIconWidth - mThemeMark.getWidth() - mLabelOffset,
                        mLabelIconHeight - mThemeMark.getHeight() - mLabelOffset - mGapFix, null);
            } else {
                canvas.drawBitmap(mThemeMark, 0 + mLabelOffset,
                        mLabelIconHeight - mThemeMark.getHeight() - mLabelOffset - mGapFix, null);
            }
        }

        if (mRankMark != null && info != null) {
            if (this.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                // Ranks above 3 sit flush at x = 0, while ranks 1 to 3 are shifted in by
                // rankOffset. RTL mirrors this against mLabelIconWidth: with width 280, a 60 px
                // badge and rankOffset 16, rank 2 lands at 204 and rank 5 at 220.
                canvas.drawBitmap(mRankMark, (info.rankFlag > 3 ? 0 : rankOffset), labelTopOffset,
                        null);
            } else {
                canvas.drawBitmap(mRankMark,
                        mLabelIconWidth - (info.rankFlag > 3
                                ? mRankMark.getWidth() : rankOffset + mRankMark.getWidth()),
                        labelTopOffset,
                        null);
            }
        }

        // The blur needs API 31 for RenderEffect, and a hole with positive width from setHoleRect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && holeRect.width() > 0) {
            drawBlurLayerS(canvas);
        }
    }

    /**
     * The offsets are recomputed on every measure from the measured size minus dimension
     * resources, and the (int) casts truncate the float pixel values.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mLabelIconWidth = getMeasuredWidth()
                - (int) getContext().getResources().getDimension(2131167734);
        mLabelIconHeight = getMeasuredHeight()
                - (int) getContext().getResources().getDimension(2131167733);
        mLabelOffset = (int) getContext().getResources().getDimension(
                R.dimen.magic_dimens_element_horizontal_middle);
        rankOffset = (int) getContext().getResources().getDimension(
                R.dimen.magic_dimens_element_horizontal_middle);
        labelTopOffset = (int) getContext().getResources().getDimension(2131167735);
    }

    /**
     * Neither this setter nor setItemInfo calls invalidate, so a change appears only on the next
     * redraw; a later setItemInfo call replaces the mark chosen here.
     */
    public void setCurrent(boolean isCurrent) {
        if (isCurrent) {
            mThemeMark = getMarkDrawable(2131234410);
        } else {
            mThemeMark = null;
        }
    }

    public void setGapFix(int value) {
        mGapFix = value;
    }

    /**
     * Moves the other view's bounds into this view's coordinates by subtracting this view's left
     * and top, which matches only when both are laid out in the same parent. It then grows the
     * bounds by displacement on every side: bounds (50,60,150,160), this view at (40,40) and
     * displacement 8 give (2,12,118,128). A null view keeps the previous hole.
     */
    public void setHoleRect(View breends, float displacement, boolean isCircle) {
        if (breends == null) {
            return;
        }
        Rect br = new Rect(breends.getLeft(), breends.getTop(), breends.getRight(),
                breends.getBottom());
        br.offset(-getLeft(), -getTop());
        RectF rF = new RectF(br);
        rF.inset(-displacement, -displacement);
        holeRect = rF;
        this.isCircle = isCircle;
        invalidate();
    }

    /**
     * info is stored even when null, which stops the rank badge from drawing because onDraw checks
     * info, but it leaves the previous mark bitmaps in place. Ranks 1 to 3 load their own
     * resources, ranks 4 to 10 come from the cache, and any other rank clears the badge.
     */
    public void setItemInfo(ItemInfo itemInfo) {
        info = itemInfo;
        if (itemInfo == null) {
            LogUtil2.warn(TAG, "setItemInfo --> null info!");
            return;
        }
        if (itemInfo.isCurrent()) {
            mThemeMark = getMarkDrawable(2131234410);
        } else {
            mThemeMark = null;
        }

        switch (itemInfo.rankFlag) {
            case 1:
                mRankMark = getMarkDrawable(2131234335);
                break;
            case 2:
                mRankMark = getMarkDrawable(2131234350);
                break;
            case 3:
                mRankMark = getMarkDrawable(2131234347);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                mRankMark = getMarkBitmap(itemInfo.rankFlag);
                break;
            default:
                mRankMark = null;
                break;
        }
    }

    public void setNeedUpdate(boolean needUpdate) {
        isUpdate = needUpdate;
    }
}
