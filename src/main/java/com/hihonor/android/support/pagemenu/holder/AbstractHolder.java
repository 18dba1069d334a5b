package com.hihonor.android.support.pagemenu.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * SELF列表ViewHolder基类
 *
 * @param <T> Item的类型
 */
public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {

    /**
     * 初始化参数
     *
     * @param itemView 布局
     */
    public AbstractHolder(@NonNull View itemView) {
        super(itemView);
        // Runs from the superclass constructor, before subclass field initializers. A field with
        // an initializer that initView assigns is overwritten afterwards.
        initView(itemView);
    }

    /**
     * 初始化控件
     *
     * @param itemView 布局
     */
    protected abstract void initView(View itemView);

    /**
     * 给控件赋值
     *
     * @param holder   Holder
     * @param elements Element(数据集)
     * @param position 位置
     */
    public abstract void bindView(RecyclerView.ViewHolder holder, T elements, int position);
}
