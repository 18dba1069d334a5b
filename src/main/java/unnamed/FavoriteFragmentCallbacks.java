/*
 * Routes two UI callbacks to static methods of the held favorites fragment: the container-measured
 * callback goes to bindContainerHeight, and the adapter's load-more request goes to loadNextPage.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.android.thememanager.logic.favorite.fm.MyFavoriteFM;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;

public final class FavoriteFragmentCallbacks implements HnContainerMeasuredCallBack, BaseQuickAdapter.RequestLoadMoreListener {
    public final MyFavoriteFM fragment;

    public FavoriteFragmentCallbacks(MyFavoriteFM fragment) {
        this.fragment = fragment;
    }

    @Override // com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack
    public final void onFinishMeasure() {
        // The only state passed on is the fragment from construction. This class keeps nothing of
        // its own between calls.
        MyFavoriteFM.bindContainerHeight(fragment);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
    public final void onLoadMoreRequested() {
        MyFavoriteFM.loadNextPage(fragment);
    }
}
