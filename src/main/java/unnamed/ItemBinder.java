/*
 * Callback that fills a view holder with the item at a position.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ItemBinder<T> {
    void onItemBind(@NonNull ItemViewHolder holder, int position, T item);
}
