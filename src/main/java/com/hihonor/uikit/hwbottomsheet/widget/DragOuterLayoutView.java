/*
 * Frame layout that clips its children to a rectangle with rounded top corners, using the bottom
 * sheet's drag view radius. The parent HwBottomSheet, picked up when the view is attached, decides
 * whether a plain rounded path or the curvature helper does the clip.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hwbottomsheet.R;

/**
 * Draglayout简单逻辑extend
 *
 */
public class DragOuterLayoutView extends FrameLayout {

    private final Path clipPath = new Path();

    private HwBottomSheet bottomSheet;

    private int radius;

    private RectF clipRect = new RectF();

    public DragOuterLayoutView(Context context) {
        this(context, null);
    }

    /**
     * DragOuterLayoutView
     *
     * @param context context
     * @param attrs attrs
     */
    public DragOuterLayoutView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * DragOuterLayoutView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public DragOuterLayoutView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadStyleValues();
    }

    private void loadStyleValues() {
        radius = getResources().getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        canvas.save();

        clipPath.reset();

        // Only the top-left and top-right corners get the radius; the bottom edge stays square.
        final float[] radii = new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f};

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // 根据等级裁剪画布
        if (bottomSheet != null && (!bottomSheet.isUseRoundCorner()
                || !bottomSheet.isCurvatureClipWhileDragging()
                && bottomSheet.getSheetState() == HwBottomSheet.SheetState.DRAGGING)) {
            // Because && binds before ||, the plain path is used when round corners are off, or
            // when the sheet is dragging and curvature clipping while dragging is off. This is the
            // exact opposite of the curvature test in CoverAlphaView.
            clipPath.addRoundRect(0, 0, width, height, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        } else {
            // Also taken before attachment, or when the parent is not an HwBottomSheet, since
            // bottomSheet is then null.
            clipRect.set(0, 0, width, height);
            HnCurvatureRoundUtils.clipCanvasWithType(getContext(), canvas, clipPath,
                    HnCurvatureRoundUtils.getWidgetsRoundType(this), clipRect, radii);
        }
        // Children draw inside the clip, which the restore below removes.
        super.dispatchDraw(canvas);

        canvas.restore();
    }

    /**
     * getHonorWidgetName
     *
     * @return String
     */
    public String getHonorWidgetName() {
        return DragOuterLayoutView.class.getName();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // bottomSheet is set only here, so it stays null until the view is attached under an
        // HwBottomSheet parent.
        if (getParent() instanceof HwBottomSheet) {
            bottomSheet = (HwBottomSheet) getParent();
        }
    }

}
