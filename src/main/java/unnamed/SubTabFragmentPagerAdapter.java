/*
 * Extends the sub tab pager adapter in two ways: a tapped sub tab can switch the ViewPager without
 * the scroll animation, and each page change is passed to an optional listener. Only the
 * four-argument constructor sets the smooth-scroll flag and stores the pager. The other
 * constructors keep smoothScroll true and leave pager null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

/** The sub tab pager of the app's tabbed pages, telling a listener which page became current. */
public class SubTabFragmentPagerAdapter extends HwSubTabFragmentPagerAdapter {
    /** Told the position of each page that becomes current. */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private OnTabSelectedListener onTabSelectedListener;

    private ViewPager pager;

    private boolean smoothScroll = true;

    public SubTabFragmentPagerAdapter(FragmentActivity activity, ViewPager viewPager, HwSubTabWidget subTabWidget) {
        super(activity, viewPager, subTabWidget);
    }

    public SubTabFragmentPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, HwSubTabWidget subTabWidget) {
        super(fragmentManager, viewPager, subTabWidget);
    }

    /** With smoothScroll false, a tapped sub tab switches its page at once, without the scroll. */
    public SubTabFragmentPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, HwSubTabWidget subTabWidget,
            boolean smoothScroll) {
        super(fragmentManager, viewPager, subTabWidget);
        this.pager = viewPager;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void onSubTabSelected(HwSubTab tab, FragmentTransaction transaction) {
        int pos = tab.getPosition();
        // The bounds and current-item checks skip out-of-range positions and taps on the page
        // already shown. For example, with 3 pages, tapping tab 2 while page 0 shows jumps
        // straight to page 2 before the superclass handles the tab. pager is read only when
        // smoothScroll is false, which only the constructor that stores pager can arrange.
        if (!smoothScroll && pos >= 0 && pos < getCount() && pager.getCurrentItem() != pos) {
            pager.setCurrentItem(pos, false);
        }
        super.onSubTabSelected(tab, transaction);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The listener is optional and can be replaced or cleared at any time. When it is null,
        // the notification is skipped after the superclass has handled the page.
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(position);
        }
    }
}
