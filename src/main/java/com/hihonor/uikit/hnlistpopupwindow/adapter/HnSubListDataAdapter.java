/*
 * Extends HnListDataAdapter with a parent id that is read from the sub-list callback each time it
 * is requested. The same callback object is also given to the base constructor as its list
 * callback.
 */
package com.hihonor.uikit.hnlistpopupwindow.adapter;

import android.content.Context;

import com.hihonor.uikit.hnlistpopupwindow.widget.HnListDataAdapter;

/**
 * 子列表数据适配器，提供父级id
 *
 */
public class HnSubListDataAdapter extends HnListDataAdapter {

    HnSubListDataCallback subListCallback;

    /**
     * 适配器构造函数
     *
     * @param context 上下文环境
     * @param callback 回调函数
     */
    public HnSubListDataAdapter(Context context, HnSubListDataCallback callback) {
        super(context, callback);
        this.subListCallback = callback;
    }

    /**
     * 获取父级id
     *
     * @return 父级id，没有回调则返回0
     */
    public int getParentId() {
        // Falls back to 0 when the adapter was built with a null callback, so that case looks the
        // same as a real parent id of 0.
        if (subListCallback == null) {
            return 0;
        }
        return subListCallback.getParentId();
    }

    /**
     * 子列表回调
     */
    public interface HnSubListDataCallback extends HnListDataAdapter.HnListDataCallback {
        /**
         * 获取父级id
         *
         */
        int getParentId();
    }
}
