package unnamed;

import androidx.lifecycle.Observer;

import com.hihonor.android.thememanager.mvvm.download.MyDownloadFragment;
import com.hihonor.android.thememanager.search.entity.BlurBean;
import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationFragment;

/**
 * A live-data value handed to the fragment that observes it, chosen by kind: 3 the blur top of the
 * my-creation list, 4 the sort change of a my-download list (it loads again). The target and the
 * value must match the classes of their kind, or the cast throws.
 */
public final class FragmentObserver2 implements Observer<Object> {
    private final Object target;

    private final int kind;

    public FragmentObserver2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 3) {
            MyCreationFragment.applyBlurTopPadding((MyCreationFragment) target, (BlurBean) value);
        } else if (kind == 4) {
            MyDownloadFragment.handleRetryFlag((MyDownloadFragment) target, (Boolean) value);
        }
    }
}
