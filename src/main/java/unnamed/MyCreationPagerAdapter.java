/*
 * Supplies ViewPager2 pages, one per entry in resIds. Each page is a new MyCreationFragment whose
 * arguments carry that entry and the page position.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationFragment;

public class MyCreationPagerAdapter extends FragmentStateAdapter {
    private final int[] resIds;

    public MyCreationPagerAdapter(@NonNull FragmentActivity fragmentActivity, int[] resIds) {
        super(fragmentActivity);
        this.resIds = resIds;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // Returns a new fragment on every call because FragmentStateAdapter manages fragment state
        // itself. position must lie within resIds, e.g. 0 to 2 for three ids.
        Fragment fragment = new MyCreationFragment();
        fragment.setArguments(MyCreationFragment.buildDownloadArgument(resIds[position], position));
        return fragment;
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }
}
