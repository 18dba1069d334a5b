package com.hihonor.android.support.pagemenu.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */
public class PageViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    /**
     * 有参构造
     *
     * @param viewList 数据集
     */
    public PageViewPagerAdapter(List<View> viewList) {
        // A null list is replaced by an empty one, so later methods need no null check.
        mViewList = viewList;
        if (viewList == null) {
            mViewList = new ArrayList<>();
        }
    }

    /**
     * 获取items总数
     *
     * @return int
     */
    @Override
    public int getCount() {
        if (mViewList.isEmpty()) {
            return 0;
        }
        return mViewList.size();
    }

    /**
     * 是否是view
     *
     * @param view   子View
     * @param object view的一个标记
     * @return boolean
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page key is the View itself, as returned by instantiateItem.
        return view == object;
    }

    /**
     * 销毁元素
     *
     * @param container 父容器
     * @param position  位置
     * @param object    元素
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    /**
     * 实例化元素
     *
     * @param container 父容器
     * @param position  位置
     * @return Object
     */
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Positions past the end wrap around. With 3 views, position 5 uses view 2. An empty list
        // makes this a division by zero.
        int realPosition = position % mViewList.size();
        View view = mViewList.get(realPosition);
        // destroyItem leaves views attached, so a view may still sit in this container. Adding it
        // again without removing it throws IllegalStateException.
        if (container.equals(view.getParent())) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }
}
