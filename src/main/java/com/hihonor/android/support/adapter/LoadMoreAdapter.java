/*
 * Lists ProblemKnowBean entries in activity_problem_item_list rows, showing each knowledge title
 * as plain text, and mixes in LoadMoreModule for paged loading.
 */
package com.hihonor.android.support.adapter;

import android.text.Html;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.module.LoadMoreModule;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.ProblemKnowBean;

import org.jetbrains.annotations.NotNull;

public class LoadMoreAdapter extends BaseQuickAdapter<ProblemKnowBean, BaseViewHolder> implements LoadMoreModule {

    public LoadMoreAdapter() {
        super(R.layout.activity_problem_item_list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, ProblemKnowBean problemKnowBean) {
        // Html.fromHtml parses the title markup and toString keeps only its text, dropping any
        // styling spans.
        baseViewHolder.setText(R.id.tv_title,
                Html.fromHtml(problemKnowBean.getKnowledgeTitle()).toString());
    }

}
