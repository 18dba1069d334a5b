/*
 * Wraps the sub-ranking preview layout in a ConstraintLayout. Each constructor inflates that
 * layout into this view and binds it, and setItemInfo relays a theme item to the bound
 * themeImageSubRanking child. Because binding happens during construction, callers can set the
 * item immediately after creating the view.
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
import com.hihonor.android.thememanager.databinding.PreviewImageSubRankingBinding;

public class PreviewImageSubRanking extends ConstraintLayout {
    private PreviewImageSubRankingBinding binding;

    public PreviewImageSubRanking(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PreviewImageSubRanking(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PreviewImageSubRanking(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot makes this view the parent of the layout's views and returns
        // this view.
        View inflate = LayoutInflater.from(context).inflate(2131559592, this);
        // The binding is resolved by matching this tag, so it has to be set before
        // DataBindingUtil.bind runs.
        inflate.setTag("layout/preview_image_sub_ranking_0");
        binding = DataBindingUtil.bind(inflate);
        ListTrialProgressBarButton mTrialMark = findViewById(2131364563);
    }

    public void setItemInfo(ItemInfo itemInfo) {
        // A null item is skipped, and the previously shown preview stays.
        if (itemInfo != null) {
            binding.themeImageSubRanking.setItemInfo(itemInfo);
        }
    }
}
