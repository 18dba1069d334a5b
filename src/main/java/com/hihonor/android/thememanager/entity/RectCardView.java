/*
 * A card view that derives its height from its width according to a shape mode. Square copies the
 * width spec, rectangular scales the width by heightWeight/widthWeight, and any other mode leaves
 * the parent's specs untouched. Shape and weights come from XML attributes or from setShape and
 * setWeight. onMeasure reads them on every pass, and the setters do not request a layout
 * themselves, so changes take effect on the next measure pass.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public class RectCardView extends HwCardView {
    /**
     * These are the values of the shape attribute and setShape; any value outside them is measured
     * like SHAPE_OTHER.
     */
    public static final int SHAPE_OTHER = 2;
    public static final int SHAPE_RECTANGULAR = 1;
    public static final int SHAPE_SQUARE = 0;

    private int shape = SHAPE_SQUARE;
    private int widthWeight = 1;
    private int heightWeight = 1;

    public RectCardView(@NonNull Context context) {
        super(context);
    }

    public RectCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * This constructor and the two-argument one read the styleable attributes. The one-argument
     * constructor keeps the square shape and 1:1 weights.
     */
    public RectCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (context != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.RectCardView);
            // A missing attribute falls back to the square shape or to a weight of 1.
            shape = attrArray.getInt(1, SHAPE_SQUARE);
            widthWeight = attrArray.getInt(2, 1);
            heightWeight = attrArray.getInt(0, 1);
            // The TypedArray goes back to the shared pool and must not be read after this call.
            attrArray.recycle();
        }
    }

    public void setWeight(int widthWeight, int heightWeight) {
        this.widthWeight = widthWeight;
        this.heightWeight = heightWeight;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (shape) {
            case SHAPE_RECTANGULAR:
                // Non-positive weights skip the rescale, which avoids division by zero and keeps
                // the parent's height spec. With width 300 and weights 4:3, the height is 300*3/4
                // = 225, forced EXACTLY; integer division truncates, so width 301 also gives 225.
                if (widthWeight > 0 && heightWeight > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            MeasureSpec.getSize(widthMeasureSpec) * heightWeight / widthWeight,
                            MeasureSpec.EXACTLY);
                }
                break;
            case SHAPE_SQUARE:
                // Copying the whole spec gives the height the same mode and size as the width, so
                // a 300px EXACTLY width yields a 300px EXACTLY height.
                heightMeasureSpec = widthMeasureSpec;
                break;
            case SHAPE_OTHER:
            default:
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RectCardView setShape(int shape) {
        this.shape = shape;
        // Returns this so the call can be chained.
        return this;
    }
}
