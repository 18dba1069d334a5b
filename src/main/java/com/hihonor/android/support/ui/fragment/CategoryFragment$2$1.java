/*
 * Binds one product-category menu item. initView looks up the icon and title views, and bindView
 * fills them for a CategoryBean. bindView loads the icon through Glide with a placeholder and a
 * listener that colours the icon background, then attaches a click listener built from the item's
 * data. The activity for Glide is reached through parent.
 */
package com.hihonor.android.support.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;

/**
 * 产品分类菜单项
 */
class CategoryFragment$2$1 extends AbstractHolder<CategoryBean> {
    final CategoryFragment$2 parent;

    CategoryFragment$2$1(CategoryFragment$2 parent, View view) {
        super(view);
        this.parent = parent;
    }

    /**
     * Static accessor that gives the Glide listener class CategoryFragment$2$1$1 the private icon
     * view, so it can set that view's background.
     */
    static ImageView getEntranceIconImageView(CategoryFragment$2$1 holder) {
        return holder.entranceIconImageView;
    }

    /**
     * bindView uses both views, so they must be found before the first bind.
     */
    @Override
    protected void initView(View view) {
        this.entranceIconImageView = view.findViewById(R.id.iv_icon);
        this.entranceNameTextView = view.findViewById(R.id.tv_title);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, CategoryBean data, int position) {
        entranceNameTextView.setText(data.getProductCategoryName());
        Glide.with(parent.this$0.getActivity())
                .load(data.getIcon())
                .placeholder(R.drawable.ic_bg_default)
                .listener(new CategoryFragment$2$1$1(this))
                .into(entranceIconImageView);
        // A new listener replaces the old one on each bind, so a reused item view always opens the
        // category it now shows.
        holder.itemView.setOnClickListener(new CategoryFragment$2$1$2(this, data));
    }

    /**
     * 菜单项图标控件
     */
    private ImageView entranceIconImageView;

    /**
     * 菜单项名字控件
     */
    private TextView entranceNameTextView;

}
