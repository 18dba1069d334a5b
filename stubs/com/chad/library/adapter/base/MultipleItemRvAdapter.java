// Replacement for MultipleItemRvAdapter of BaseRecyclerViewAdapterHelper 2.x (no registry serves
// 2.x): an adapter whose rows are bound by one registered BaseItemProvider per view type.
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;
import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** To be called from the subclass's constructor once registerItemProvider can run. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    /** The view type of an item: the viewType() of the provider that binds it. */
    protected abstract int getViewType(T t);

    /** Registers the providers with mProviderDelegate.registerProvider. */
    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? getViewType(item) : -255;
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            return createBaseViewHolder(new View(parent.getContext()));
        }
        provider.mContext = parent.getContext();
        return createBaseViewHolder(parent, provider.layout());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(@NonNull V helper, T item) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(helper.getItemViewType());
        if (provider == null) {
            return;
        }
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convertPayloads(@NonNull V helper, T item, @NonNull List<Object> payloads) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(helper.getItemViewType());
        if (provider == null) {
            return;
        }
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convertPayloads(helper, item, position, payloads);
    }

    /** Item clicks go to the provider of the row's type unless an item click listener is set. */
    @SuppressWarnings("unchecked")
    @Override
    protected void bindViewClickListener(BaseViewHolder helper) {
        super.bindViewClickListener(helper);
        if (helper == null) {
            return;
        }
        final V holder = (V) helper;
        if (getOnItemClickListener() == null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                position -= getHeaderLayoutCount();
                BaseItemProvider provider = mProviderDelegate.getItemProviders().get(holder.getItemViewType());
                if (provider != null) {
                    provider.onClick(holder, mData.get(position), position);
                }
            });
        }
        if (getOnItemLongClickListener() == null) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                position -= getHeaderLayoutCount();
                BaseItemProvider provider = mProviderDelegate.getItemProviders().get(holder.getItemViewType());
                return provider != null && provider.onLongClick(holder, mData.get(position), position);
            });
        }
    }
}
