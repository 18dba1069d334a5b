/*
 * Wraps the new-style preview layout in a ConstraintLayout, inflating and binding it in every
 * constructor. setItemInfo then passes a theme item through the binding to the themeImageNew
 * child. The binding is created during construction, so setItemInfo can be called as soon as the
 * view exists.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.databinding.PreviewImageNewStyleBinding;

public class PreviewImageNew extends ConstraintLayout {
    private PreviewImageNewStyleBinding binding;

    public PreviewImageNew(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PreviewImageNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PreviewImageNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this view as the attached root, the inflated children land directly in this layout,
        // and the call returns this view.
        View inflate = LayoutInflater.from(context).inflate(2131559591, this);
        // Data binding identifies the layout from this tag, so the tag must be in place before
        // bind is called.
        inflate.setTag("layout/preview_image_new_style_0");
        binding = DataBindingUtil.bind(inflate);
        ListTrialProgressBarButton mTrialMark = findViewById(2131364563);
    }

    public void setItemInfo(ItemInfo itemInfo) {
        // A null item leaves the current preview unchanged.
        if (itemInfo != null) {
            binding.themeImageNew.setItemInfo(itemInfo);
        }
    }
}
