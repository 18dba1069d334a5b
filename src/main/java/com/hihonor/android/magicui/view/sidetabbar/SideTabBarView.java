/*
 * Builds a side tab bar beside a content area. Each title becomes a SideTabItem in a vertical
 * container inside a SpringScrollView, followed by one blank item and a filler view. The tab at
 * each position shows the fragment at that same position in a shared FrameLayout. The init method
 * that takes a FragmentManager must run first, because tab switching and the color setters depend
 * on the manager and lists it stores. Clicks, setPosition and init all route through tabChange,
 * which commits the fragment swap and then restyles every item around the selection. Touch moves
 * on the scroll view are passed on to an optional listener.
 */
package com.hihonor.android.magicui.view.sidetabbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.view.sidetabbar.view.SpringScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有滚动条（SpringScrollView）的侧边栏
 *
 */
@NBSInstrumented
public class SideTabBarView extends LinearLayout {

    // 最后的占位布局
    private View lastItemSpacer;
    /**
     * fragment
     */
    private ArrayList<Fragment> fragments;

    /**
     * fragment 管理器
     */
    private FragmentManager fragmentManager;

    /**
     * 未选中的背景颜色
     */
    private int normalBackColor = getResources().getColor(R.color.side_tab_unselected_color);

    /**
     * 当前选中的position
     */
    private int currentPosition = 0;

    /**
     * 之前的高度
     */
    private int lastLayoutHeight = 0;

    /**
     * layout是否再次布局
     */
    boolean layoutReady = true;

    /**
     * 是否是夜间模式
     */
    private boolean nightMode = false;

    /**
     * 标签
     */
    private ArrayList<String> tabTitles;
    /**
     * Kept from the constructor so that init and setLastSideTabItemMinHeight can create child
     * views later.
     */
    private Context context;
    /**
     * 最后一项，占位布局
     */
    private SideTabItem lastItem;
    private RelativeLayout rootLayout;
    /**
     * Holds the real tab items, then the blank item, then the filler, in that order, so the index
     * of a real item here equals its title index.
     */
    private LinearLayout tabContainer;

    /**
     * Set by setSideTabWidth, and its move events are passed on to touchMoveListener.
     */
    private SpringScrollView scrollView;

    /**
     * Its id, fl_content, is the container that addOrShowFragment adds every fragment to.
     */
    private FrameLayout contentFrame;

    public SideTabBarView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 设置右侧展示的fragment
     *
     * @param titles
     *            标签
     * @param fragmentList
     *            fragment集合
     */
    public void init(ArrayList<String> titles, final ArrayList<Fragment> fragmentList) {
    }

    /**
     * 设置右侧展示的fragment
     *
     * @param fm
     *            fm管理器
     * @param titles
     *            标签
     * @param fragmentList
     *            fragment集合
     * @param pkg
     *            传给每个标签项的字符串
     * @param index
     *            位置
     */
    public void init(FragmentManager fm, ArrayList<String> titles, final ArrayList<Fragment> fragmentList,
        String pkg, int index) {
        // Without a manager nothing is touched, and any existing tabs stay as they were.
        if (fm == null) {
            return;
        }
        // The old tabs and the filler are cleared before the empty check, so empty titles or
        // fragments leave an empty bar, and the setters then return early.
        tabContainer.removeAllViews();
        this.fragmentManager = fm;
        this.tabTitles = titles;
        this.fragments = fragmentList;
        if (titles == null || titles.isEmpty() || fragmentList == null || fragmentList.isEmpty()) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            SideTabItem sideTabItem = new SideTabItem(context);

            // 设置选中项的颜色
            int type = 1;
            // Starts with the same before/selected rule as tabChange: index gets 3, index - 1 gets
            // 0, and the rest get 1. For example, index 2 of four titles gives 1, 0, 3, 1. The
            // item after the selection stays 1 until tabChange(index) sets it to 2.
            if (i == index) {
                type = 3;
            } else if (i == index - 1) {
                type = 0;
            }
            // Copied into a final local so each click handler reports its own index.
            final int position = i;

            // The external listener runs before the switch, so it still sees the previous
            // getCurrentPosition value.
            sideTabItem.setRootViewOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(v, position);
                }
                tabChange(position);
                NBSActionInstrumentation.onClickEventExit();
            });
            sideTabItem.init(type, tabTitles.get(i), pkg);

            tabContainer.addView(sideTabItem);
        }
        // The blank item is a SideTabItem, so tabChange styles it too, giving it type 2 when the
        // last real tab is selected.
        lastItem = new SideTabItem(context);
        lastItem.init(1, "", "");
        tabContainer.addView(lastItem);
        // Reuses a filler made earlier by setLastSideTabItemMinHeight, so a minimum height set
        // before init survives.
        if (lastItemSpacer == null) {
            lastItemSpacer = new View(context);
            lastItemSpacer.setBackgroundColor(normalBackColor);
        }
        tabContainer.addView(lastItemSpacer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        // pop掉详情页
        int backStackEntryCount = fm.getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            fm.popBackStack();
        }

        tabChange(index);
    }

    public SideTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SideTabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @SuppressLint("NewApi")
    public SideTabBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_side_tabbar, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        tabContainer = (LinearLayout) findViewById(R.id.ll_side_tabbar);
        scrollView = (SpringScrollView)findViewById(R.id.ssv_tab);
        contentFrame = (FrameLayout) findViewById(R.id.fl_content);
        // The listener field is read when each move event arrives, so setOnTouchMoveListener works
        // after construction, and events are dropped while it is null.
        scrollView.setOnTouchMoveListener(new SpringScrollView.OnTouchMoveListener() {
            @Override
            public void OnMove(float x, float y) {
                if (touchMoveListener != null) {
                    touchMoveListener.OnMove(x, y);
                }
            }
        });
    }

    /**
     * 处理tab切换事件
     *
     * @param position
     *            切换后的position
     */
    private void tabChange(int position) {
        // Nothing can be selected until init has stored non-empty titles and fragments.
        if (tabTitles == null || tabTitles.isEmpty() || fragments == null || fragments.isEmpty()) {
            return;
        }
        // Positions at or past the fragment count are ignored and leave currentPosition unchanged.
        if (position >= fragments.size()) {
            return;
        }
        // Recorded before the commit attempt, so it changes even when a missing manager stops the
        // restyling.
        currentPosition = position;
        if (!addOrShowFragment(fragments.get(position))) {
            return;
        }
        // Styles each item by its offset from the selection. For position 1, the items at 0, 1 and
        // 2 get 0, 3 and 2, and the others get 1. Child 0 is always flagged as first, and the
        // filler is skipped.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            if (tabContainer.getChildAt(i) instanceof SideTabItem) {
                SideTabItem sideTabItem = (SideTabItem)tabContainer.getChildAt(i);
                if (i == 0) {
                    // 第一项
                    sideTabItem.setFirstItem(true);
                } else {
                    sideTabItem.setFirstItem(false);
                }
                if (i == position - 1) {
                    sideTabItem.setItemType(0);
                    // 选中项的前一项
                } else if (i == position) {
                    // 当前选中项
                    sideTabItem.setItemType(3);
                } else if (i == position + 1) {
                    sideTabItem.setItemType(2);
                    // 选中项的后一项
                } else {
                    sideTabItem.setItemType(1);
                    // 其余未选中项
                }
            }
        }
    }

    /**
     * 根据fragment是否已添加，添加或显示，其余fragment隐藏
     *
     * @param fragment
     *            fragment
     *
     * @return 操作是否成功
     */
    public boolean addOrShowFragment(Fragment fragment) {
        if (fragmentManager == null) {
            return false;
        }
        // Every fragment the manager holds is hidden, including ones not passed to init, so only
        // the target remains visible.
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        // 隐藏其它，
        for (Fragment f : fragmentList) {
            mFragmentTransaction.hide(f);
        }
        // 显示需要添加。
        if (!fragmentList.contains(fragment)) {
            mFragmentTransaction.add(R.id.fl_content, fragment);
        } else {
            mFragmentTransaction.show(fragment);
        }

        // 提交，立即提交失败时改为异步提交
        try {
            // Commits synchronously so the new tab's content is visible at once. If the manager
            // throws IllegalStateException, for example while already executing transactions, the
            // same transaction is scheduled to run later instead.
            mFragmentTransaction.commitNowAllowingStateLoss();
        } catch (java.lang.IllegalStateException e) {
            mFragmentTransaction.commitAllowingStateLoss();
        }
        // Returns true whenever a manager exists, whichever commit path ran.
        return true;
    }

    /**
     * 获取当前position
     *
     * @return 当前position
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取屏幕剩余高度
     *
     * @return 剩余高度
     */
    public int getSurplusHeight() {
        // Returns zero until init has created both the blank item and the filler.
        if (lastItem == null || lastItemSpacer == null) {
            return 0;
        }
        // The space under the real tabs is the blank item plus the filler, for example 120 + 400 =
        // 520 pixels.
        return lastItem.getHeight() + lastItemSpacer.getHeight();
    }

    @Override
    public void onLayout(boolean reset, int left, int top, int right, int bottom) {

        super.onLayout(reset, left, top, right, bottom);
        // layoutReady starts true and this class never sets it false, so the growth below needs
        // other code in the package to clear it.
        if (!layoutReady) {
            if (bottom != lastLayoutHeight) {
                // For example, a bottom moving from 1000 to 1200 gives 200. On the first pass
                // lastLayoutHeight is 0, so the whole bottom value is added.
                int heightInterval = bottom - lastLayoutHeight;
                // 最后一项占位布局，增加相同的高度
                ViewGroup.LayoutParams spacerParams = lastItemSpacer.getLayoutParams();
                // Only LinearLayout params, as init sets on the filler, are resized; the filler
                // grows by the same delta.
                if (spacerParams instanceof LayoutParams) {
                    ((LayoutParams)spacerParams).width = LayoutParams.MATCH_PARENT;
                    ((LayoutParams)spacerParams).height = lastItemSpacer.getHeight() + heightInterval;
                    lastItemSpacer.setLayoutParams(spacerParams);
                }
                // 整个tab区域增加相同的高度
                ViewGroup.LayoutParams params = tabContainer.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = tabContainer.getHeight() + heightInterval;
                tabContainer.setLayoutParams(params);
                // Recorded so that a later layout pass with the same bottom changes nothing.
                lastLayoutHeight = bottom;
            }
        }
    }

    /**
     * 移除内容区域的所有View
     */
    public void removeFragment() {
        // Clears only the views inside the content frame and makes no fragment transaction.
        contentFrame.removeAllViews();
    }

    /**
     * 设置当前是否是黑色模式
     *
     * @param nightMode
     *            true为是黑色模式,false为不是
     */
    public void setIsNightMode(boolean nightMode) {
        // Used only by setNormalBackColor, so it must be set before that call.
        this.nightMode = nightMode;
    }

    /**
     * item的点击事件
     */
    public interface ItemClickListener {
        void OnItemClick(View v, int position);
    }

    /**
     * The click handlers read this field at click time, so a listener set after init still
     * receives clicks.
     */
    private ItemClickListener itemClickListener;

    /**
     * 设置item的点击事件
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置item圆角
     *
     * @param radius
     *            半径
     */
    public void setItemRadius(float radius) {
        // Each item's current type is passed back in after the radius is set, so its type-based
        // styling is applied again with the new radius. Non-item children are skipped.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            if (tabContainer.getChildAt(i) instanceof SideTabItem) {
                SideTabItem sideTabItem = (SideTabItem)tabContainer.getChildAt(i);
                sideTabItem.setRadius(radius);
                sideTabItem.setItemType(sideTabItem.getItemType());
            }
        }
    }

    /**
     * 侧边栏最后一项的最小的高度
     *
     * @param minHeight
     *            最小高度
     */
    public void setLastSideTabItemMinHeight(int minHeight) {
        // Can run before init, which then reuses this filler. Its background takes the
        // normalBackColor value current at creation.
        if (lastItemSpacer == null) {
            lastItemSpacer = new View(context);
            lastItemSpacer.setBackgroundColor(normalBackColor);
        }
        lastItemSpacer.setMinimumHeight(minHeight);
    }

    /**
     * 设置Item背景的颜色,未被选中时的背景颜色
     *
     * @param color
     *            颜色值
     */
    public void setNormalBackColor(int color) {
        // Returns early before init, so neither the items nor the stored color change until tabs
        // exist.
        if (tabTitles == null || tabTitles.isEmpty()) {
            return;
        }
        // In night mode the whole root is painted black.
        if (this.nightMode) {
            rootLayout.setBackgroundColor(0xff000000);
        }
        int childCount = tabContainer.getChildCount();
        // Stored so a filler created afterwards starts with this color.
        normalBackColor = color;
        for (int i = 0; i < childCount; i++) {
            if (tabContainer.getChildAt(i) instanceof SideTabItem) {
                SideTabItem item = (SideTabItem)tabContainer.getChildAt(i);
                item.setNormalBackColor(color);
            } else {
                // The filler is the last child, so every item has already received the caller's
                // color before the local is switched to transparent in night mode.
                if (this.nightMode) {
                    color = Color.TRANSPARENT;
                }
                tabContainer.getChildAt(i).setBackgroundColor(color);
            }
        }
    }

    /**
     * 设置Item的文字颜色:未被选中时的文字颜色
     *
     * @param color
     *            颜色值
     */
    public void setNormalTextColor(int color) {
        // Only items carry text, so the filler is skipped.
        if (tabTitles == null || tabTitles.isEmpty()) {
            return;
        }
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (tabContainer.getChildAt(i) instanceof SideTabItem) {
                SideTabItem item = (SideTabItem)tabContainer.getChildAt(i);
                item.setNormalTextColor(color);
            }
        }
    }

    private SpringScrollView.OnTouchMoveListener touchMoveListener;

    /**
     * 设置滑动监听
     *
     * @param touchMoveListener
     *            监听
     */
    public void setOnTouchMoveListener(SpringScrollView.OnTouchMoveListener touchMoveListener) {
        this.touchMoveListener = touchMoveListener;
    }

    /**
     * 设置选中的position
     *
     * @param position
     *            position
     */
    public void setPosition(final int position) {
        // Posted to the view's message queue, so the switch runs later on the UI thread after work
        // already queued there.
        post(new Runnable() {
            @Override
            public void run() {
                tabChange(position);
            }
        });
    }

    /**
     * 设置Item的背景:被选中时的背景颜色
     *
     * @param color
     *            颜色值
     */
    public void setSelectedBackColor(int color) {
        // Reaches only items already built, so call it after init.
        if (tabTitles == null || tabTitles.isEmpty()) {
            return;
        }
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (tabContainer.getChildAt(i) instanceof SideTabItem) {
                SideTabItem item = (SideTabItem)tabContainer.getChildAt(i);
                item.setSelectedBackColor(color);
            }
        }
    }

    /**
     * 设置选中Item的文字颜色:被选中时的文字颜色
     *
     * @param color
     *            颜色值
     */
    public void setSelectedTextColor(int color) {
        // Like the other color setters, this does nothing before init and leaves the filler alone.
        if (tabTitles == null || tabTitles.isEmpty()) {
            return;
        }
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (tabContainer.getChildAt(i) instanceof SideTabItem) {
                SideTabItem item = (SideTabItem)tabContainer.getChildAt(i);
                item.setSelectedTextColor(color);
            }
        }
    }

    /**
     * 设置侧边栏宽度
     *
     * @param width
     *            宽度
     */
    public void setSideTabWidth(int width) {
        // Sets the width of the scrolling tab column and forces its height to fill the parent.
        ViewGroup.LayoutParams mLp = scrollView.getLayoutParams();
        mLp.width = width;
        mLp.height = LayoutParams.MATCH_PARENT;
        scrollView.setLayoutParams(mLp);
    }
}
