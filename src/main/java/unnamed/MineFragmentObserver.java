/*
 * Forwards every value the observed data emits, unchanged, to LocalMineFragment's static toast
 * helper.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment;

public final class MineFragmentObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        LocalMineFragment.showToastFromObject(obj);
    }
}
