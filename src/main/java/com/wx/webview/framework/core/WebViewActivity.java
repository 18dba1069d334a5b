package com.wx.webview.framework.core;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wx.webview.framework.R;

import java.util.List;

/**
 * Host of a stack of web fragments. It opens the fragment a route names ("$webext_fragment") for
 * the route's URI and extra arguments, and keeps the pages that the fragments push on top of it.
 */
public class WebViewActivity extends AppCompatActivity implements IFragmentHost {
    private boolean saveWebViewState = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout decor = new FrameLayout(this);
        decor.setId(R.id.webview_activity_decor);
        setContentView(decor);
        if (savedInstanceState != null) {
            return;
        }
        Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra("$webext_fragment");
        if (fragmentClass == null || !WebViewFwFragment.class.isAssignableFrom(fragmentClass)) {
            // A subclass opened with no route (the character home) shows its own content instead.
            if (fragmentClass != null || getClass() == WebViewActivity.class) {
                finish();
            }
            return;
        }
        Uri uri = getIntent().getParcelableExtra(WebViewFwFragment.KEY_FRAGMENT_URI);
        WebViewFwFragment fragment = new WebViewFwFragment.Builder()
                .addBundle(getIntent().getBundleExtra("$webext_ext_bundle"))
                .setUri(uri)
                .build(this, fragmentClass);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.webview_activity_decor, fragment)
                .commit();
    }

    /**
     * Whether the web fragments save their WebView state with the activity's state.
     */
    public void setWebViewToSaveInstanceState(boolean save) {
        saveWebViewState = save;
    }

    public boolean isWebViewToSaveInstanceState() {
        return saveWebViewState;
    }

    @Override
    public void push(WebViewFwFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.webview_activity_decor, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Takes one fragment off; the activity closes with its last page.
     */
    @Override
    public void pop(WebViewFwFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (countPages() <= 1) {
            finish();
        } else if (fragment == top() && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void popBack() {
        WebViewFwFragment top = top();
        if (top == null) {
            finish();
        } else {
            pop(top);
        }
    }

    @Override
    public void popAll() {
        finish();
    }

    @Nullable
    @Override
    public WebViewFwFragment top() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof WebViewFwFragment) {
                return (WebViewFwFragment) fragments.get(i);
            }
        }
        return null;
    }

    private int countPages() {
        int count = 0;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFwFragment) {
                count++;
            }
        }
        return count;
    }
}
