/*
 * Filter whose BinaryBitmap is built from flowInput.invert(), so the decoder works on the inverted
 * input.
 */
package unnamed;

public class InvertingFilter extends FilterBase {

    public InvertingFilter(BarcodeDecoder barcodeDecoder) {
        super(barcodeDecoder);
    }

    @Override
    protected final BinaryBitmap createFilter(FlowInput flowInput) {
        return new BinaryBitmap(new FlowWrapper(flowInput.invert()));
    }
}
