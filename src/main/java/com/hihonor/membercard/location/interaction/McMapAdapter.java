/*
 * Binds each map-app entry to a list row by setting its name into the tv_item_name text view of
 * the given layout.
 */
package com.hihonor.membercard.location.interaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.membercard.R;
import com.hihonor.membercard.entity.McMapEntity;

import java.util.List;

public class McMapAdapter extends BaseQuickAdapter {
    public McMapAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected final void convert(@NonNull BaseViewHolder holder, Object item) {
        // Every item in data must be a McMapEntity, otherwise this cast throws ClassCastException.
        McMapEntity mapEntity = (McMapEntity) item;
        holder.setText(R.id.tv_item_name, mapEntity.getName());
    }
}
