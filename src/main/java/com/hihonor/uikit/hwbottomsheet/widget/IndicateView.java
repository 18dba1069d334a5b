/*
 * Draws a horizontal pill-shaped handle centred over the ImageView's own content and keeps its
 * accessibility description in step with the bottom sheet. Sizes come from dp constants times the
 * display density at construction. The pill rectangle is recomputed on each size change and drawn
 * after the image. setOffset picks the fold, half or full description from the sheet's state and
 * the anchor fraction.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwbottomsheet.R;

/**
 * View of indicator arrow
 */
public class IndicateView extends ImageView {
    private static final float DEFAULT_ANCHOR = 0.5f;
    private static final float DEFAULT_STROKE = 2f;

    private static final int ARROW_WIDTH_DP = 14;
    private static final float ARROW_HEIGHT_DP = 4f;
    /**
     * Density used for the arrow sizes only when the constructor gets no Context.
     */
    private static final float DEFAULT_DENSITY = 3.0f;

    // Percentage expanded
    private float anchor = DEFAULT_ANCHOR;
    // Fold offset
    private float offset;
    /**
     * The field initializer runs before the constructor body, so the paint already exists when
     * initFromContext configures it.
     */
    private Paint paint = new Paint();
    // Half width of arrow
    private float arrowWidth;
    // Height of arrow
    private float arrowHeight;
    /**
     * Pill bounds; set in onSizeChanged, or built lazily in drawIndicator if a draw happens before
     * any size change.
     */
    private RectF rect;
    private float density = DEFAULT_DENSITY;
    /**
     * Optional; when it is set and reports ANCHORED, setOffset uses the half description whatever
     * the offset is.
     */
    private HwBottomSheet bottomSheet;
    private String foldDescription;
    private String halfDescription;
    private String fullDescription;

    public IndicateView(Context context) {
        this(context, null);
    }

    private void initFromContext(Context context) {
        paint.setColor(getResources().getColor(R.color.bottom_sheet_indicate_view_color));
        paint.setStyle(Paint.Style.FILL);
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // At density 3, arrowHeight is 12 px and arrowWidth is 42 px; arrowWidth is used as the
        // half-length measured out from the centre.
        arrowHeight = ARROW_HEIGHT_DP * density;
        arrowWidth = ARROW_WIDTH_DP * density;

        foldDescription = getResources().getString(R.string.hwbottomsheet_indicatearrow_fold);
        halfDescription = getResources().getString(R.string.hwbottomsheet_indicatearrow_half);
        fullDescription = getResources().getString(R.string.hwbottomsheet_indicatearrow_full);
    }

    public IndicateView(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public IndicateView(Context context, @Nullable AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initFromContext(context);
    }

    private void drawIndicator(Canvas canvas) {
        canvas.save();
        float halfDiffHeight = arrowHeight / 2;
        if (rect == null) {
            // The rectangle reaches arrowWidth plus half the height on each side of the centre,
            // and half the height above and below it; at density 3 in a 200x40 view that is left
            // 52, top 14, right 148, bottom 26.
            rect = new RectF(getWidth() / 2f - arrowWidth - halfDiffHeight, getHeight() / 2f - halfDiffHeight,
                    getWidth() / 2f + arrowWidth + halfDiffHeight, getHeight() / 2f + halfDiffHeight);
        }
        // A corner radius equal to half the height turns both short ends into semicircles.
        canvas.drawRoundRect(rect, halfDiffHeight, halfDiffHeight, paint);
        canvas.restore();
    }

    private void setIndicateViewContentDescription(String content) {
        // Empty strings are ignored, so an empty resource text leaves the previous description in
        // place.
        if (!TextUtils.isEmpty(content)) {
            setContentDescription(content);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Accessibility services are given the plain View class name instead of ImageView's.
        return View.class.getName();
    }

    /**
     * Get the percent in the view.
     *
     * @return Percentage expanded
     */
    public float getAnchor() {
        return anchor;
    }

    public String getHonorWidgetName() {
        return IndicateView.class.getName();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        float halfDiffHeight = arrowHeight / 2;
        if (rect == null) {
            rect = new RectF();
        }
        // Recomputed on every size change so the pill stays centred in the new bounds.
        rect.set(newWidth / 2f - arrowWidth - halfDiffHeight, newHeight / 2f - halfDiffHeight,
            newWidth / 2f + arrowWidth + halfDiffHeight, newHeight / 2f + halfDiffHeight);
    }

    /**
     * Set the Anchor! sets the percent in the view.
     *
     * @param anchors Percent relative to the height of layout
     */
    public void setAnchor(float anchors) {
        // Only values strictly between 0 and 1 are kept; 0, 1, anything outside that range and NaN
        // (which Float.compare orders above 1) reset the anchor to 0.5.
        if (Float.compare(anchors, 1f) < 0 && Float.compare(anchors, 0f) > 0) {
            anchor = anchors;
        } else {
            anchor = DEFAULT_ANCHOR;
        }
    }

    void setBottomSheet(HwBottomSheet sheet) {
        bottomSheet = sheet;
    }

    /**
     * Sets the color of bottom sheet
     *
     * @param color Color value to fill the paint
     */
    public void setColor(@ColorInt int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    /**
     * Set the offset.
     *
     * @param offsets  Fold offset
     */
    public void setOffset(float offsets) {
        offset = offsets;
        // With anchor 0.5, an offset of 0.3 selects the fold text, while 0.5 or 0.8 selects the
        // full text; an ANCHORED sheet overrides both.
        if (bottomSheet != null && bottomSheet.getSheetState() == HwBottomSheet.SheetState.ANCHORED) {
            setIndicateViewContentDescription(halfDescription);
        } else if (Float.compare(anchor, offset) > 0) {
            setIndicateViewContentDescription(foldDescription);
        } else {
            setIndicateViewContentDescription(fullDescription);
        }
    }
}
