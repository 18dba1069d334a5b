/*
 * Draws the bottom sheet's scrim as a coloured layer over its own bounds, with the area of a given
 * sheet view clipped out using rounded top corners. The parent calls drawByParent with a fraction
 * that scales the scrim colour's alpha. The linked HwBottomSheet, when set, supplies the corner
 * radii and the visual top, and decides whether the curvature helper or a plain rounded path does
 * the clipping. When coverAlphaClip is off and nightBlur is on, a thin strip along the sheet's top
 * edge gets separate handling.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwbottomsheet.R;

/**
 * Bottom Sheet蒙版子View，便于scrim颜色的管理
 *
 */
public class CoverAlphaView extends View {

    /**
     * Mask that keeps the red, green and blue bits of a colour and drops its alpha byte.
     */
    private static final int OPAQUE_WHITE = 0x00ffffff;

    /**
     * Mask that keeps only the alpha byte.
     */
    private static final int OPAQUE_BLACK = 0xff000000;

    private static final String logTag = "CoverAlphaView";

    /**
     * Reused on every draw and reset at the start of drawByParent.
     */
    private final Path clipPath = new Path();

    /**
     * When null, drawByParent uses fixed radii, the clip view's own top and the curvature clip.
     */
    private HwBottomSheet bottomSheet;

    private int radius;

    private int coverColor;

    private boolean coverAlphaClip = true;

    private boolean nightBlur = false;

    private RectF clipRect = new RectF();

    private RectF nightBlurRect = new RectF();

    public CoverAlphaView(Context context) {
        this(context, null);
    }

    /**
     * CoverAlphaView
     *
     * @param context context
     * @param attrs attrs
     */
    public CoverAlphaView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * CoverAlphaView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public CoverAlphaView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadStyleValues();
    }

    private void loadStyleValues() {
        radius = getResources().getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);
        coverColor = getResources().getColor(R.color.magic_mask_thin);
    }

    /**
     * Multiplies the alpha byte by scale and keeps the colour bits. A scale outside 0 to 1 returns
     * the colour unchanged, and so does NaN, because Float.compare ranks it above 1. Example:
     * 0x80123456 with scale 0.5 gives alpha 128 * 0.5 = 64, so the result is 0x40123456.
     */
    private int scaleColorAlpha(final float scale, final int colorBase) {
        if (Float.compare(scale, 0f) < 0 || Float.compare(scale, 1f) > 0) {
            return colorBase;
        }
        return (OPAQUE_BLACK & ((int) ((colorBase >>> 24) * scale) << 24)) + (colorBase & OPAQUE_WHITE);
    }

    /**
     * drawByParent
     *
     * @param canvas canvas
     * @param scale scale
     * @param clipRelativeView clipRelativeView
     */
    public void drawByParent(final Canvas canvas, final float scale, final View clipRelativeView) {
        // A gone view draws nothing, and its background keeps its last colour.
        if (getVisibility() == View.GONE) {
            return;
        }
        // The scaled colour is set as the background so that the draw call below paints it.
        setBackgroundColor(scaleColorAlpha(scale, coverColor));

        // Every clip applied below is undone by the matching restore after drawing.
        canvas.save();
        clipPath.reset();
        float top = clipRelativeView.getTop();
        float[] radii;
        if (bottomSheet != null && bottomSheet.getBottomSheetStyle() != null) {
            radii = bottomSheet.getBottomSheetStyle().getRadiusDeformation(radius);
            top = bottomSheet.getBottomSheetStyle().getVisualTopDeformation(clipRelativeView.getTop());
        } else {
            // Corner pairs run top-left, top-right, bottom-right, bottom-left, so only the two top
            // corners are rounded.
            radii = new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f};
        }

        // 根据等级裁剪画布
        boolean ifUseRenderClip = bottomSheet == null || (bottomSheet.isUseRoundCorner()
                && (bottomSheet.isCurvatureClipWhileDragging()
                || bottomSheet.getSheetState() != HwBottomSheet.SheetState.DRAGGING));
        // 夜间模糊且蒙版不裁剪时，顶部额外留出间隙
        int yogaChange = 0;
        // The 2-pixel offset moves the clipped-out area down, so a strip of that height above the
        // sheet view is painted by the scrim.
        if (!coverAlphaClip && nightBlur) {
            yogaChange = 2;
        }

        if (ifUseRenderClip) {
            // Region.Op.DIFFERENCE removes the sheet view's rounded area, moved by its
            // translationY, so the scrim paints only around it.
            clipRect.set(
                    clipRelativeView.getLeft(),
                    top + yogaChange + clipRelativeView.getTranslationY(),
                    clipRelativeView.getRight(),
                    clipRelativeView.getBottom() + clipRelativeView.getTranslationY());
            HnCurvatureRoundUtils.clipCanvasWithType(getContext(), canvas, clipPath,
                    HnCurvatureRoundUtils.getWidgetsRoundType(this), clipRect, radii, Region.Op.DIFFERENCE);
        } else {
            // Plain path branch, used when the sheet has no round corner, or when it is dragging
            // and curvature clipping while dragging is off.
            final float l = clipRelativeView.getLeft();
            final float t = top + yogaChange + clipRelativeView.getTranslationY();
            final float r = clipRelativeView.getRight();
            final float b = clipRelativeView.getBottom() + clipRelativeView.getTranslationY();
            clipPath.addRoundRect(l, t, r, b, radii, Path.Direction.CW);
            final StringBuilder sb = new StringBuilder();
            sb.append("path, l=").append(l).append(", t=").append(t).append(", r=").append(r)
                    .append(", b=").append(b).append(", d=").append(radii[0]).append(", ")
                    .append(radii[1]);
            HnLogger.info(logTag, sb.toString());
            canvas.clipOutPath(clipPath);
        }

        if (!coverAlphaClip && nightBlur) {
            // Removes the middle of the top strip, inset by radius from each side, so only the
            // parts next to the two corners stay painted by the scrim.
            nightBlurRect.set(
                    clipRelativeView.getLeft() + radius,
                    top + clipRelativeView.getTranslationY(),
                    clipRelativeView.getRight() - radius,
                    top + yogaChange + clipRelativeView.getTranslationY());
            canvas.clipRect(nightBlurRect, Region.Op.DIFFERENCE);
        }

        // Paints the background colour set above, limited to what the clips leave.
        draw(canvas);

        canvas.restore();
    }

    /**
     * getHonorWidgetName
     *
     * @return String
     */
    public String getHonorWidgetName() {
        return CoverAlphaView.class.getName();
    }

    /**
     * Supplies the sheet whose style and state drive the clipping; passing null brings back the
     * fixed radii.
     */
    public void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    /**
     * setCoverAlphaClip
     *
     * @param coverAlphaClip coverAlphaClip
     */
    public void setCoverAlphaClip(boolean coverAlphaClip) {
        this.coverAlphaClip = coverAlphaClip;
    }

    /**
     * setCoverColor
     *
     * @param coverColor coverColor
     */
    public void setCoverColor(final int coverColor) {
        this.coverColor = coverColor;
    }

    /**
     * setNightBlur
     *
     * @param pNightBlur pNightBlur
     */
    void setNightBlur(boolean pNightBlur) {
        nightBlur = pNightBlur;
    }
}
