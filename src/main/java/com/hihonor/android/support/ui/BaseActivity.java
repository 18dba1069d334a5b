package com.hihonor.android.support.ui;

import android.app.Activity;
import android.view.View;

import com.hihonor.android.support.utils.device.NetworkUtil;

import java.util.List;

/**
 * Base of the help and feedback pages: the page title, the data a page task hands back
 * (viewUpdate), and the page content that is hidden while there is no network and reloaded when
 * the network is back.
 */
public abstract class BaseActivity extends Activity {
    private String topBarTitle;

    private boolean waitingForNetwork;

    protected void setTopBarTitle(String title) {
        topBarTitle = title;
        setTitle(title);
    }

    protected String getTopBarTitle() {
        return topBarTitle;
    }

    /** Receives the list a page task or fragment loaded, with the class of its items. */
    public abstract void viewUpdate(List list, Class clazz);

    /** Shows or hides the page content. */
    protected abstract void setChildVisibility(int visibility);

    /** Called when the network is back after the page was shown without it. */
    public void reloadWhenNetworkReady() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtil.isNetworkAvailable(this)) {
            setChildVisibility(View.VISIBLE);
            if (waitingForNetwork) {
                waitingForNetwork = false;
                reloadWhenNetworkReady();
            }
        } else {
            waitingForNetwork = true;
            setChildVisibility(View.GONE);
        }
    }
}
