/*
 * Binds one gallery preview click to the adapter's static handler. The position and image view are
 * fixed when the listener is made, not looked up at click time.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.android.thememanager.entity.gallery.impl.AbstractGalleryAdapter;

/**
 * Click on one gallery preview, handed to AbstractGalleryAdapter.handleItemClick.
 */
public final class ItemClickAction implements View.OnClickListener {
    private final AbstractGalleryAdapter adapter;
    private final int position;
    private final ImageView imageView;

    public ItemClickAction(AbstractGalleryAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view along with the captured adapter, position and image.
        AbstractGalleryAdapter.handleItemClick(adapter, position, imageView, view);
    }
}
