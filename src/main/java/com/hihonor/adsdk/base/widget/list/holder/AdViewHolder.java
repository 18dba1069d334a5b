package com.hihonor.adsdk.base.widget.list.holder;

import android.view.View;

import androidx.annotation.IdRes;

import com.hihonor.adsdk.base.widget.action.ActionTriggerListener;

/**
 * Holds the views of one ad (twin of the overseas SDK's BaseAdAdapter.ViewHolder): looks its views
 * up in the root view and hands clicks on to the action listener.
 */
public abstract class AdViewHolder {
    protected final View rootView;

    private ActionTriggerListener actionListener;

    public AdViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * A holder built with a null view finds nothing.
     */
    protected View findView(@IdRes int viewId) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(viewId);
    }

    public void setActionListener(ActionTriggerListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * A click on the ad; 3 is the click action's code. Without a listener the click is dropped.
     */
    protected void handleClick(View clickView) {
        if (actionListener != null) {
            actionListener.onActionTrigger(clickView, 3);
        }
    }
}
