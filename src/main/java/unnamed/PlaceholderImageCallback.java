package unnamed;

import android.widget.ImageView;

/**
 * The load of the first full-screen preview page, shown over the opening view's image as its
 * placeholder; once loaded it is handled as every other page.
 */
final class PlaceholderImageCallback extends DefaultImageCallback {
    PlaceholderImageCallback(DetailFullScreenPageAdapter adapter, ImageView view) {
        super(adapter, view);
    }
}
