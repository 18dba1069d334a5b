/*
 * Supplies the content of a host ad view: the host asks createViewHolder for a holder of the
 * current viewType, adds its root view, then calls onBindDataToHolder. Observers registered here
 * are told through notifyDataSetChanged when the data changes, which lets the host rebuild its
 * content. ViewHolder wraps the root view and offers size helpers, view lookup, a stored click
 * listener and two release hooks.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AppLog;
import unnamed.DataSetObservable;
import unnamed.DataSetObserver;

/**
 * 广告视图适配器
 *
 */
@Keep
public abstract class BaseGWViewAdapter<VH extends BaseGWViewAdapter.ViewHolder> {
    private static final String LOG_TAG = "BaseAdViewAdapter";

    /**
     * Read by the host each time it builds a holder; changing it does not notify observers, so
     * call notifyDataSetChanged afterwards for it to take effect.
     */
    public int viewType;

    public DataSetObservable mAdapterDataSetObservable = new DataSetObservable();

    /**
     * 设置类型
     *
     * @param viewType viewType
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * 获取类型
     *
     * @return 视图类型
     */
    public int getViewType() {
        return viewType;
    }

    /**
     * Holder 创建
     *
     * @param context context
     * @param viewType view type
     * @return holder
     */
    @Nullable
    public abstract VH createViewHolder(int viewType, @NonNull Context context);

    /**
     * Called after the holder's root view has been added, and again on configuration rebinds
     * without a new holder.
     */
    public abstract void onBindDataToHolder(@NonNull VH holder);

    public void registerDataObserver(@NonNull DataSetObserver observer) {
        // The contains check makes registering the same observer twice a no-op.
        if (mAdapterDataSetObservable.contains(observer)) {
            return;
        }
        mAdapterDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataObserver(@NonNull DataSetObserver observer) {
        // Unregistering an observer that was never registered is a no-op.
        if (!mAdapterDataSetObservable.contains(observer)) {
            return;
        }
        mAdapterDataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mAdapterDataSetObservable.notifyChanged();
    }

    @Keep
    public abstract static class ViewHolder {

        public View mRootView;

        public ViewHolder(View view) {
            mRootView = view;
        }

        public void setViewWidth(View view, int width) {
            AppLog.info(LOG_TAG, "Call set view width.");
            // A null view only logs a warning; a non-null view must already have layout params.
            if (view == null) {
                AppLog.warn(LOG_TAG, "target view is null!");
                return;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            // Setting the params back makes the view request a new layout with the changed width.
            view.setLayoutParams(layoutParams);
        }

        public void setViewHeight(View view, int height) {
            AppLog.info(LOG_TAG, "Call set view height.");
            if (view == null) {
                AppLog.warn(LOG_TAG, "target view is null!");
                return;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }

        public void setClickListener(View.OnClickListener listener) {
            this.mClickListener = listener;
        }

        public void triggerClick(View clickView) {
            // Without a listener set, the click is dropped.
            if (mClickListener != null) {
                mClickListener.onClick(clickView);
            }
        }

        public View getRootView() {
            return mRootView;
        }

        /**
         * Returns null when there is no root view; the result is cast to whatever T the caller
         * expects.
         */
        public <T extends View> T findViewById(@IdRes int id) {
            if (mRootView == null) {
                return null;
            }
            return mRootView.findViewById(id);
        }

        /**
         * The host calls this from its own release.
         */
        public void release(){
            // 供子类重写
        }

        /**
         * The host calls this on the old holder just before removing its views to build a new one.
         */
        public void releaseListener(){
        }

        public View.OnClickListener mClickListener;
    }
}
