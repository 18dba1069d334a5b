package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.style.StyleType;

public class HnMaskTextView extends HwTextView {

    /**
     * The active color for the text when selected.
     */
    private int activeColor;

    /**
     * The default color for the text when not selected.
     */
    private int defaultColor;

    /**
     * The style type used for rendering.
     */
    private StyleType styleType;

    /**
     * The machine config.
     */
    private final MachineConfig machineConfig;

    /**
     * The mask path
     */
    private Path maskPath;
    /**
     * True only while setDrawColor is running. invalidate() checks it to drop redraw requests made
     * during onDraw.
     */
    private boolean drawingColorLocked;

    /**
     * Constructor for HnMaskTextView.
     *
     * @param context the context
     */
    public HnMaskTextView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Constructor for HnMaskTextView.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnMaskTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for HnMaskTextView.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public HnMaskTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The machine config is read once here; onDraw uses it to decide between plain and masked
        // drawing.
        this.machineConfig = MachineConfig.getInstance(context);
    }

    private void setDrawColor(int color) {
        // Skipping an unchanged color avoids a needless setTextColor call on every pass.
        if (getCurrentTextColor() == color) {
            return;
        }
        drawingColorLocked = true;
        // The finally block always releases the lock, even if setTextColor throws, so invalidate()
        // cannot stay disabled.
        try {
            // Suppress the invalidate triggered by setTextColor() while drawing.
            setTextColor(color);
        } finally {
            drawingColorLocked = false;
        }
    }

    /**
     * Clear the mask path
     */
    public void clearMask() {
        updateMaskPath(null);
    }

    @Override
    public void invalidate() {
        // While locked, the color change made inside onDraw does not schedule another frame, so
        // drawing does not loop.
        if (drawingColorLocked) {
            return;
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!HnBottomNaviUtils.shouldUseTransparentDraw(machineConfig, styleType)) {
            super.onDraw(canvas);
            return;
        }

        // With no mask, the whole text is drawn once in the default color.
        if (maskPath == null) {
            setTextColor(defaultColor);
            super.onDraw(canvas);
            return;
        }
        // Two passes: the text outside the mask is drawn in the default color, then the text
        // inside it in the active color. Each pass sits in its own save/restore so one clip does
        // not leak into the next.
        canvas.save();
        // Canvas.clipOutPath is available from API level 26.
        canvas.clipOutPath(maskPath);
        setDrawColor(defaultColor);
        super.onDraw(canvas);
        canvas.restore();
        canvas.save();
        canvas.clipPath(maskPath);
        setDrawColor(activeColor);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Method to set the active color for the text.
     *
     * @param color The color value to set as the active color.
     */
    public void setActiveColor(int color) {
        activeColor = color;
        // Setters only store the value and invalidate. The color is applied during the next
        // onDraw.
        invalidate();
    }

    /**
     * Method to set the default color for the text.
     *
     * @param color The color value to set as the default color.
     */
    public void setDefaultColor(int color) {
        defaultColor = color;
        invalidate();
    }

    /**
     * Method to set the style type for rendering.
     *
     * @param styleType The style type to be used.
     */
    public void setStyleType(@Nullable StyleType styleType) {
        this.styleType = styleType;
        invalidate();
    }

    /**
     * Update the mask path with the given mask
     *
     * @param mask the new mask path
     */
    public void updateMaskPath(Path mask) {
        maskPath = mask;
        invalidate();
    }
}
