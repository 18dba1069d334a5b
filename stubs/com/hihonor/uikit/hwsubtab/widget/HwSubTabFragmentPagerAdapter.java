// Stand-in for the vendor UI kit's HwSubTabFragmentPagerAdapter (com.hihonor.uikit.hwsubtab): one
// fragment page per sub tab, keeping the ViewPager and the HwSubTabWidget in step.
package com.hihonor.uikit.hwsubtab.widget;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;

public class HwSubTabFragmentPagerAdapter extends FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener, HwSubTabListener {
    private final ViewPager viewPager;
    private final HwSubTabWidget subTabWidget;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<HwSubTabListener> tabListeners = new ArrayList<>();

    public HwSubTabFragmentPagerAdapter(FragmentActivity activity, ViewPager viewPager, HwSubTabWidget subTabWidget) {
        this(activity.getSupportFragmentManager(), viewPager, subTabWidget);
    }

    public HwSubTabFragmentPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, HwSubTabWidget subTabWidget) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        this.subTabWidget = subTabWidget;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
    }

    public void addSubTab(HwSubTab subTab, Fragment fragment, Bundle args, boolean setSelected) {
        if (args != null) {
            fragment.setArguments(args);
        }
        fragments.add(fragment);
        tabListeners.add(subTab.getCallback());
        subTab.setSubTabListener(this);
        notifyDataSetChanged();
        subTabWidget.addSubTab(subTab, setSelected);
    }

    public void removeAllSubTabs() {
        fragments.clear();
        tabListeners.clear();
        subTabWidget.removeAllSubTabs();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onSubTabSelected(HwSubTab tab, FragmentTransaction transaction) {
        int pos = tab.getPosition();
        if (pos >= 0 && pos < getCount() && viewPager.getCurrentItem() != pos) {
            viewPager.setCurrentItem(pos);
        }
        HwSubTabListener l = pos >= 0 && pos < tabListeners.size() ? tabListeners.get(pos) : null;
        if (l != null) {
            l.onSubTabSelected(tab, transaction);
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab tab, FragmentTransaction transaction) {
        int pos = tab.getPosition();
        HwSubTabListener l = pos >= 0 && pos < tabListeners.size() ? tabListeners.get(pos) : null;
        if (l != null) {
            l.onSubTabUnselected(tab, transaction);
        }
    }

    @Override
    public void onSubTabReselected(HwSubTab tab, FragmentTransaction transaction) {
        int pos = tab.getPosition();
        HwSubTabListener l = pos >= 0 && pos < tabListeners.size() ? tabListeners.get(pos) : null;
        if (l != null) {
            l.onSubTabReselected(tab, transaction);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        subTabWidget.selectSubTab(subTabWidget.getSubTabAt(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing to do
    }
}
