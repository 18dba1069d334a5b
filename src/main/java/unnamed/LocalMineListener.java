/*
 * One object serves as both the scroll listener and the list item click listener for a fragment.
 * Each callback passes its arguments unchanged, together with the held fragment, to a static
 * handler on LocalMineFragment, so all the logic lives there.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment;

public final class LocalMineListener implements NestedScrollView.OnScrollChangeListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Fragment that every forwarded call acts on.
     */
    public final LocalMineFragment fragment;

    public LocalMineListener(LocalMineFragment localMineFragment) {
        this.fragment = localMineFragment;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        LocalMineFragment.handleItemClick(this.fragment, baseQuickAdapter, view, position);
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        LocalMineFragment.handleScrollChange(this.fragment, nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
