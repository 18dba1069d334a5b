/*
 * Adapts a list fragment to two callbacks. A load-more request from the adapter goes to the
 * fragment's static invokeInitData, and the measure-finished event goes to
 * invokeSetContainerMeasuredCallBack, each called with the held fragment.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;

public final class FragmentListener implements BaseQuickAdapter.RequestLoadMoreListener, HnContainerMeasuredCallBack {
    public final BaseOnlineListFragment fragment;
    public FragmentListener(BaseOnlineListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onFinishMeasure() {
        BaseOnlineListFragment.invokeSetContainerMeasuredCallBack(this.fragment);
    }
    @Override
    public void onLoadMoreRequested() {
        BaseOnlineListFragment.invokeInitData(this.fragment);
    }
}
