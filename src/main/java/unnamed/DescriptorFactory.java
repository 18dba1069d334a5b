/*
 * Builds a Descriptor whose kind follows the mode fixed at construction.
 */
package unnamed;

public final class DescriptorFactory {

    private final int mode;

    public DescriptorFactory(int mode) {
        this.mode = mode;
    }

    public final Descriptor descr(int i, int[] values) {
        switch (this.mode) {
            case 0:
                return new CipherDescriptor(new KeyedBlockCipher(i, values));
            // Any nonzero mode ignores i and values.
            default:
                return new ByteSlicer();
        }
    }
}
