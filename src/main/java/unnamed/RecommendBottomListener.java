package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendBottomFm;

/**
 * recomm bottom list listener
 *
 */
public final class RecommendBottomListener implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * recomm bottom fragment
     */
    public final RecommendBottomFm onBottomListFragment;

    /**
     * constructor function
     *
     * @param recommendBottomFm recommend fragment see RecommendBottomFm
     */
    public RecommendBottomListener(RecommendBottomFm recommendBottomFm) {
        onBottomListFragment = recommendBottomFm;
    }

    /**
     * listener for click
     *
     * @param adapter recommend adapter
     * @param view    item view
     * @param position item position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Delegates to a static helper on the fragment and passes the fragment in explicitly. All
        // click handling for child views lives in that helper.
        RecommendBottomFm.onItemChildClickLambda(onBottomListFragment, adapter, view, position);
    }

    /**
     * run task on load data
     */
    @Override
    public void onLoadMoreRequested() {
        // A load-more request reruns the fragment's data-init task.
        RecommendBottomFm.runInitDataTask(onBottomListFragment);
    }
}
