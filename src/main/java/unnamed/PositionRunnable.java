/*
 * Holds a gallery, a page position and a kind for a later run. run acts only for kind 3, and every
 * other kind does nothing.
 */
package unnamed;

import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;

/**
 * A delayed gallery step; kind 3 scrolls the gallery to the page (DetailHorizontalGallery.onScrollToNewPage).
 */
public final class PositionRunnable implements Runnable {
    private final DetailHorizontalGallery gallery;
    /**
     * The position is passed unchanged to the scroll, with no range check here.
     */
    private final int position;
    private final int kind;

    public PositionRunnable(DetailHorizontalGallery gallery, int position, int kind) {
        this.gallery = gallery;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            DetailHorizontalGallery.scrollGalleryToPosition(gallery, position);
        }
    }
}
