package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The detail page's preview gallery adapter: it makes one view per preview and puts them in the
 * gallery's container. The browse view hooks do nothing unless an adapter needs them.
 */
public interface GalleryAdapter {
    void addViewsToContainer(ViewGroup viewGroup);

    int getSize();

    View createView(int position);

    void setGalleryOnItemClickListener(OnGalleryItemClickListener listener);

    default void updateBrowseView(int position) {
    }

    default void removeBrowseView() {
    }
}
