/*
 * Activity that hosts one fragment inside the shared activity_fragment_container layout. init runs
 * in a fixed order: the subclass initViews, then the fragment from createFragment is added to
 * fragment_container, then initLater.
 */
package com.wx.desktop.core.base.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.wx.desktop.core.R;

public abstract class BaseFragmentActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        addFragment();
        initLater();
    }

    protected abstract void initViews();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    /**
     * 加载更多 一些不是很紧急的初始化工作
     */
    public void initLater() {
    }

    protected abstract Fragment createFragment();

    /**
     * When createFragment returns null, no transaction runs. commit only schedules the add, so the
     * fragment's view does not exist yet when initLater is called.
     */
    private void addFragment() {
        Fragment fragment = createFragment();
        if (fragment != null) {
            FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
            manager.add(R.id.fragment_container, fragment);
            manager.commit();
        }
    }

    /**
     * Works only with the default layout, because it looks up layout_container in
     * activity_fragment_container.
     */
    public void setBackground(int drawableId) {
        View layout = findViewById(R.id.layout_container);
        layout.setBackgroundResource(drawableId);
    }
}
