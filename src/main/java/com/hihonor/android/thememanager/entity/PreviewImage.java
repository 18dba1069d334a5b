/*
 * Hosts a data-bound preview layout inside a ConstraintLayout so that a theme item can be
 * previewed by passing it an ItemInfo. Every constructor inflates the layout and binds it before
 * returning, which means binding is always set when setItemInfo forwards the item to the bound
 * image child.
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
import com.hihonor.android.thememanager.databinding.PreviewImageBinding;

public class PreviewImage extends ConstraintLayout {
    private PreviewImageBinding binding;

    public PreviewImage(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PreviewImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PreviewImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Because this view is passed as the root and attached, the layout's views become children
        // of this view, and the returned view is this view itself.
        View inflate = LayoutInflater.from(context).inflate(2131559589, this);
        // The tag must be set before bind, since the generated binding recognises the layout by
        // this tag.
        inflate.setTag("layout/preview_image_0");
        binding = DataBindingUtil.bind(inflate);
        ListTrialProgressBarButton mTrialMark = findViewById(2131364563);
    }

    public void setItemInfo(ItemInfo itemInfo) {
        // A null item is ignored, so the image keeps whatever it showed before.
        if (itemInfo != null) {
            binding.themeImage.setItemInfo(itemInfo);
        }
    }
}
