/*
 * Contract for a list adapter backed by data binding. It holds a list of items and an
 * ItemViewHolder, creates a ViewDataBinding for a layout resource, and binds the item at a
 * position into that binding under a variable id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.util.List;

public interface BindingItemAdapter<T> {
    T getAdapterItem(int position);

    @NonNull
    ItemViewHolder<? super T> getItemBinding();

    void onBindBinding(@NonNull ViewDataBinding binding, int variableId, @LayoutRes int layoutRes, int position, T item);

    @NonNull
    ViewDataBinding onCreateBinding(@NonNull LayoutInflater inflater, @LayoutRes int layoutRes, @NonNull ViewGroup parent);

    void setItemBinding(@NonNull ItemViewHolder<? super T> itemBinding);

    void setItems(@Nullable List<T> items);
}
