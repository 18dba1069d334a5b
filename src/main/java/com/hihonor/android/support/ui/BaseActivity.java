package com.hihonor.android.support.ui;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.utils.device.NetworkUtil;
import com.hihonor.android.widget.HwToolbar;

import java.util.List;

/**
 * Base of the help and feedback pages: the page title (on the page's top-bar toolbar, when it has
 * one), the data a page task hands back (viewUpdate), the grey page of the "grey_theme" component,
 * and the page content that is hidden while there is no network and reloaded when the network is
 * back.
 */
public abstract class BaseActivity extends Activity {
    private static final String GREY_THEME = "grey_theme";

    /** The top bar's toolbar of the page's layout (support_toolbar); null when it has none. */
    protected HwToolbar mToolbar;

    private String topBarTitle;

    private boolean waitingForNetwork;

    protected void setTopBarTitle(String title) {
        topBarTitle = title;
        setTitle(title);
        View toolbar = findViewById(R.id.support_toolbar);
        if (toolbar instanceof HwToolbar) {
            mToolbar = (HwToolbar) toolbar;
            mToolbar.setTitle(title);
        }
    }

    /**
     * Whether the configuration's "grey_theme" component is on; when it is, the page is drawn in
     * grey.
     */
    protected boolean isGreyTheme() {
        Object function = CoreManager.getComponentsConfig().get(GREY_THEME);
        if (!(function instanceof Function) || !((Function) function).isEnable()) {
            return false;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        return true;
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
