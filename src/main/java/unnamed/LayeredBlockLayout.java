/*
 * Extends BitsAndPoints with three values fixed at construction: a compact flag, a data block
 * count and a layer count, each returned unchanged by its getter.
 */
package unnamed;

public final class LayeredBlockLayout extends BitsAndPoints {
    private final boolean compact;
    private final int nbDatablocks;
    private final int nbLayers;

    /**
     * The matrix and corner points go to the superclass; the counts are stored without range
     * checks.
     */
    public LayeredBlockLayout(BitMatrix bmp, PatternPoint[] corners, boolean compact, int nbDatablocks, int nbLayers) {
        super(bmp, corners);
        this.compact = compact;
        this.nbDatablocks = nbDatablocks;
        this.nbLayers = nbLayers;
    }

    public int getNbDatablocks() {
        return nbDatablocks;
    }

    public int getNbLayers() {
        return nbLayers;
    }

    public boolean isCompact() {
        return compact;
    }
}
