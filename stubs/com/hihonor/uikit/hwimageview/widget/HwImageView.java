// Stand-in for the vendor UI kit's image view (com.hihonor.uikit.hwimageview, no registry serves
// it): a plain AppCompat image view with the kit's widget name and input detector hooks.
package com.hihonor.uikit.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwCompoundEventDetector;

public class HwImageView extends AppCompatImageView {
    public HwImageView(Context context) {
        this(context, null);
    }

    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwImageView.class.getName();
    }

    protected HwCompoundEventDetector createCompoundEventDetector() {
        return new HwCompoundEventDetector(getContext());
    }
}
