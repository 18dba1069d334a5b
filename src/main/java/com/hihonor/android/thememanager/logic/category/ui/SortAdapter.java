/*
 * Binds each second-level sort tag to a card through data binding. The corner radius comes from
 * the device type and cornerStyle, the cover is loaded from the item's URL, and report data is
 * attached to the row. The click listener is attached in convert and removed in onViewRecycled.
 */
package com.hihonor.android.thememanager.logic.category.ui;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.common.Box;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.databinding.SortSingleItemBinding;
import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean;

import unnamed.AIMagicClickInfo;
import unnamed.GlideImageUtils;

public class SortAdapter extends BaseQuickAdapter<GetSortTagRspBean.TagList.SecondLevelTagList, BaseViewHolder> {
    private final int cornerStyle;

    public SortAdapter(int layoutResId, int cornerStyle) {
        super(layoutResId);
        this.cornerStyle = cornerStyle;
    }

    @Override
    protected final void convert(BaseViewHolder helper, GetSortTagRspBean.TagList.SecondLevelTagList item) {
        SortSingleItemBinding binding = DataBindingUtil.bind(helper.itemView);
        // bind returns null when the view is not a data binding layout, and such a row is left
        // unbound.
        if (binding == null) {
            return;
        }
        float radius = Box.magicCorners(DeviceBox.INSTANCE.getDeviceType(), cornerStyle);
        binding.cardView.setRadius(radius);
        binding.setViewModel(item);
        String url = item.getCoverFileUrl();
        GlideImageUtils.setImageView(binding.imageView, url, 0, 0, true);
        AIMagicClickInfo.saveReportDataToView(item, helper.itemView);

        // Because onViewRecycled clears the listener, hasOnClickListeners is false for a recycled
        // row and the item click listener is attached again here; a row that already has one is
        // not bound twice.
        if (getOnItemClickListener() != null && !helper.itemView.hasOnClickListeners()) {
            bindViewClickListener(helper);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        holder.itemView.setOnClickListener(null);
    }
}
