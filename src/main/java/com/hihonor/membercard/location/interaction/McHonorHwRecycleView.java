/*
 * A HwRecyclerView whose over-scroll and physical-fling behaviour are set from XML attributes.
 * Each constructor chains into the three-argument one, which reads the MbHonorHwRecycleView
 * styleable and passes both flags to the parent class once, during construction.
 */
package com.hihonor.membercard.location.interaction;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.membercard.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * desc RecycleView
 */
public class McHonorHwRecycleView extends HwRecyclerView {
    /**
     * Taken from enableOverScroll in XML, false when the attribute is absent.
     */
    private boolean overScrollEnabled;

    private boolean physicalFlingEnabled;

    public McHonorHwRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public McHonorHwRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the attributes only after super has run, so the parent view already exists when the
     * flags are applied.
     */
    public McHonorHwRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewType(context, attrs, defStyleAttr);
    }

    private void initScrollState(boolean overScrollEnabled,
            boolean physicalFlingEnabled) {
        super.enableOverScroll(overScrollEnabled);
        super.enablePhysicalFling(physicalFlingEnabled);
    }

    private void initViewType(Context context, AttributeSet attrs, int defStyleAttr) {
        // A null attrs is allowed and gives the false defaults below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MbHonorHwRecycleView, defStyleAttr, 0);
        overScrollEnabled = ta.getBoolean(R.styleable.MbHonorHwRecycleView_enableOverScroll, false);
        physicalFlingEnabled = ta.getBoolean(R.styleable.MbHonorHwRecycleView_enablePhysicalFling, false);
        // The TypedArray is released before the flags are used, because the values have already
        // been copied into fields.
        ta.recycle();

        // Applied through super directly, so the parent's scroll behaviour is set even if those
        // methods are overridden.
        initScrollState(overScrollEnabled, physicalFlingEnabled);
    }

}
