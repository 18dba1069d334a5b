package unnamed;

public final class Size2 {
    public final int height;
    public final int width;

    /**
     * Takes width first, then height, which is the reverse of the field order.
     */
    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
