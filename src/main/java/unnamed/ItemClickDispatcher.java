/*
 * Routes an adapter-view item click to one of two static handlers, chosen by the selector given at
 * construction, passing along the stored target.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalMenuListView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int selector;
    public final Object target;

    public ItemClickDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Selector 0 goes to CardPagerAdapter; any other value, negatives included, goes to
        // HnNormalMenuListView.a. The target must match the chosen class or the cast throws.
        switch(this.selector) {
            case 0:
                CardPagerAdapter.dispatchItemClick((CardPagerAdapter)this.target, parent, view, position, id);
                break;
            default:
                HnNormalMenuListView.a((HnNormalMenuListView)this.target, parent, view, position, id);
                break;
        }
    }
}
