/*
 * Base for turning a luminance source into black and white bit data. Subclasses supply the whole
 * matrix or a single row, and createBinarizer builds a new instance over another source. Width and
 * height are read through from the source given at construction.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public abstract class Binarizer {
    private final FlowInput luminanceSource;

    protected Binarizer(FlowInput luminanceSource) {
        this.luminanceSource = luminanceSource;
    }

    public abstract Binarizer createBinarizer(FlowInput flowInput);

    public abstract BitMatrix getBlackMatrix() throws NotFoundException;

    public abstract BitArray getBlackRow(int y, BitArray bitArray) throws NotFoundException;

    public final int getHeight() {
        return this.luminanceSource.getHeight();
    }

    public final FlowInput getLuminanceSource() {
        return this.luminanceSource;
    }

    public final int getWidth() {
        return this.luminanceSource.getWidth();
    }
}
