/*
 * Forwards two callbacks to static methods on the held MyCreationFragment. When container
 * measurement finishes, it calls updateContainerHeight. When MyCreationResAdapter reports a
 * red-dot state change, it calls refreshTabRedDot.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationFragment;
import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationResAdapter;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;

public final class MyCreationCallbacks implements MyCreationResAdapter.RedDotStateListener, HnContainerMeasuredCallBack {
    public final MyCreationFragment fragment;

    public MyCreationCallbacks(MyCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinishMeasure() {
        MyCreationFragment.updateContainerHeight(fragment);
    }

    @Override
    public void onRedDotStateChanged() {
        MyCreationFragment.refreshTabRedDot(fragment);
    }
}
