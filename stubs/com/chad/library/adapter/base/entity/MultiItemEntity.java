// Replacement for MultiItemEntity of BaseRecyclerViewAdapterHelper 2.x (no registry serves 2.x): an
// item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
