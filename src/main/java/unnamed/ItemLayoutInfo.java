package unnamed;

/**
 * The preview size of a detail gallery's pages, as computePreviewSize works it out: width and
 * height in pixels, and whether the preview is laid out for an unfolded (expanded) screen.
 */
public final class ItemLayoutInfo {

    public final int width;

    public final int height;

    public final boolean foldExpandPreview;

    public ItemLayoutInfo(int width, int height, boolean foldExpandPreview) {
        this.width = width;
        this.height = height;
        this.foldExpandPreview = foldExpandPreview;
    }
}
