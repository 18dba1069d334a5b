package com.hihonor.android.support.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * A tap on a product category opens its problem list. No "type" extra is passed, so the list
 * queries problem knowledge by category (ProblemListActivity.TYPE_DEVICE is for devices).
 */
class CategoryFragment$2$1$2 implements View.OnClickListener {
    final CategoryFragment$2$1 holder;

    final CategoryBean data;

    CategoryFragment$2$1$2(CategoryFragment$2$1 holder, CategoryBean data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Activity activity = holder.parent.this$0.getActivity();
        // A detached fragment has no activity; the tap then does nothing.
        if (activity != null && data != null) {
            Intent intent = new Intent(activity, ProblemListActivity.class);
            intent.putExtra("productCategoryCode", data.getProductCategoryCode());
            intent.putExtra("productCategoryName", data.getProductCategoryName());
            activity.startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
