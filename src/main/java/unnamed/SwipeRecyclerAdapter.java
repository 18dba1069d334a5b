/*
 * Base RecyclerView adapter whose rows can be swiped open. Every open, close, mode and open-list
 * call is forwarded to one SwipeItemMangerImpl built with this adapter, which holds the swipe
 * state; subclasses supply view holders, binding and a swipe layout resource id for each position.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * The Swipe Recycler Adapter class
 *
 * @param <VH> The ViewHolder
 */
public abstract class SwipeRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements SwipeItemManager, SwipeLayoutResolver {

    /**
     * Built at field initialisation with this adapter; being public and not final, replacing it
     * sends all later swipe calls to the new object.
     */
    public SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    @Override
    public void closeAllExcept(SwipeLayout layout){
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems(){
        mItemManger.closeAllItems();
    }

    @Override
    public void closeItem(int position){
        mItemManger.closeItem(position);
    }

    @Override
    public void openItem(int position){
        mItemManger.openItem(position);
    }

    @Override
    public boolean isOpen(int position){
        return mItemManger.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode(){
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode){
        mItemManger.setMode(mode);
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(VH vh, int position);

    @Override
    public abstract int getSwipeLayoutResourceId(int position);

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }
}
