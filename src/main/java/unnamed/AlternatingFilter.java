/*
 * Wraps each input in a BinaryBitmap, switching on every call between the inverted source and the
 * unchanged source. The first call after construction uses the inverted one, so calls run
 * inverted, plain, inverted, and so on.
 */
package unnamed;

public class AlternatingFilter extends FilterBase {
    private boolean toggle = true;

    public AlternatingFilter(BarcodeDecoder previous) {
        super(previous);
    }

    @Override
    protected final BinaryBitmap createBitmap(FlowInput source) {
        if (this.toggle) {
            this.toggle = false;
            FlowInput flip = source.invert();
            return new BinaryBitmap(new FlowWrapper(flip));
        } else {
            FlowInput same = source;
            this.toggle = true;
            return new BinaryBitmap(new FlowWrapper(same));
        }
    }
}
