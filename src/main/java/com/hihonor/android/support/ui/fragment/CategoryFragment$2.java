/*
 * Supplies CategoryFragment's paged menu with the category item layout and, for each item view, a
 * CategoryFragment$2$1 holder that gets this creator.
 */
package com.hihonor.android.support.ui.fragment;

import android.view.View;

import com.hihonor.android.support.R;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;

/**
 * Makes the product category items of CategoryFragment's paged menu.
 */
class CategoryFragment$2 implements PageMenuViewHolderCreator {
    /**
     * Holders reach the fragment through this field, for example to get its activity on a tap.
     */
    final CategoryFragment this$0;

    CategoryFragment$2(CategoryFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public AbstractHolder createHolder(View itemView) {
        return new CategoryFragment$2$1(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_item;
    }
}
