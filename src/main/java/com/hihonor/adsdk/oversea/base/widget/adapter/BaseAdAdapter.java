/*
 * Holds one ad and renders it through a single view holder: a subclass builds the holder from a
 * Context in createViewHolder, then fills it in bindViewHolder. Callers register DataObserver
 * instances, and notifyDataSetChanged hands change notices to the shared AdDataObservable
 * registry. The holder wraps one root view, looks up child views inside it, and forwards clicks
 * and other actions to an optional ActionTriggerListener. onAttached and onDetached are empty
 * hooks that subclasses may override.
 */
package com.hihonor.adsdk.oversea.base.widget.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.oversea.base.widget.base.AdFlagCloseView;

/**
 * <p>
 * 广告适配器，基于广告的基础父类进行渲染.
 * 动作转发，会将动作转发至设置的动作监听器
 * 适配器是单视图的，写子类的时候，一定要注意，是单视图的广告
 */
public abstract class BaseAdAdapter<VH extends BaseAdAdapter.ViewHolder> {
    /**
     * Each adapter owns its own registry, so observers hear only about this adapter's ad.
     */
    private final AdDataObservable observers = new AdDataObservable();

    /**
     * 广告数据模型.
     */
    protected final BaseAd ad;

    /**
     * 创建视图.
     *
     * @param context 上下文
     * @return VH
     */
    public abstract VH createViewHolder(@NonNull final Context context);

    /**
     * 绑定视图.
     *
     * @param holder 视图持有者
     */
    public abstract void bindViewHolder(@NonNull VH holder);

    /**
     * 通知数据更新.
     */
    public void notifyDataSetChanged() {
        // Delegates to the registry that registerObserver and unregisterObserver maintain.
        observers.notifyChanged();
    }

    /**
     * 注册数据监听.
     *
     * @param observer observer
     */
    public void registerObserver(DataObserver observer) {
        // Registering the same observer twice is a no-op, so it is not added to the registry
        // again.
        if (observers.hasObserver(observer)) {
            return;
        }

        observers.registerObserver(observer);
    }

    
    /**
     * The ad field is final, so showing a different ad needs a new adapter.
     */
    public BaseAdAdapter(@NonNull BaseAd ad) {
        this.ad = ad;
    }
    
    /**
     * 取消注册监听器.
     *
     * @param observer observer
     */
    public void unregisterObserver(DataObserver observer) {
        // Unregistering an observer that was never added returns quietly.
        if (!observers.hasObserver(observer)) {
            return;
        }
        
        observers.unregisterObserver(observer);
    }
    
    
    /**
     * 渲染器.
     */
    public abstract static class ViewHolder {
        protected final View itemView;
        /**
         * Not set here; subclasses assign it, and getFlagCloseView returns null until they do.
         */
        protected AdFlagCloseView flagCloseView;
        /**
         * While null, dispatchClick and dispatchAction drop every event.
         */
        private ActionTriggerListener actionListener;
        
        public AdFlagCloseView getFlagCloseView() {
            return flagCloseView;
        }
        
        @Nullable
        protected <T extends View> T findViewById(@IdRes int viewId) {
            // A holder built with a null view returns null from lookups instead of throwing.
            if (itemView == null) {
                return null;
            }
            return itemView.findViewById(viewId);
        }
        
        /**
         * 设置动作监听器.
         *
         * @param actionListener 动作监听器
         */
        public void setActionListener(ActionTriggerListener actionListener) {
            // Replaces any earlier listener; passing null stops dispatch.
            this.actionListener = actionListener;
        }
        
        /**
         * 如果点击事件，被传递至此，表明点击广告.
         *
         * @param clickView 点击view
         */
        protected void dispatchClick(View clickView) {
            // Same as dispatchAction with a fixed code; without a listener the click is ignored.
            if (actionListener != null) {
                // 3 为点击动作编码
                actionListener.onActionTriggered(clickView, 3);
            }
        }
        
        /**
         * 通用的事件触发.
         *
         * @param actionView 触发对象
         * @param actionCode 动作编码
         */
        protected void dispatchAction(View actionView, int actionCode) {
            if (actionListener != null) {
                // The code is passed through unchanged, and the listener decides what it means.
                actionListener.onActionTriggered(actionView, actionCode);
            }
        }
        
        /**
         * 构造器.
         *
         * @param view 广告view
         */
        public ViewHolder(View view) {
            // The view may be null, and findViewById handles that case.
            itemView = view;
        }
        
        public View getItemView() {
            return itemView;
        }
        
        /**
         * 通知，在view 展示时的处理事件.
         */
        public void onAttached() {
        }
        
        
        /**
         * 视图解除时的处理.
         */
        public void onDetached() {
        }
    }
}
