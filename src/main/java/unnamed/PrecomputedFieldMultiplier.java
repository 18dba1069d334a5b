/*
 * Builds a precomputed point form from ten-limb field elements: y+x, y-x, a copy of z, and the
 * limbs multiplied by a constant table. multiplyByZ then multiplies by the stored z copy.
 */
package unnamed;

final class PrecomputedFieldMultiplier extends PrecompPoint {
    private final long[] product;

    PrecomputedFieldMultiplier(CoordinateState coordinateState) {
        // field element buffers
        long[] sum = new long[10];
        long[] difference = new long[10];
        long[] productValues = new long[10];
        long[] scaled = new long[10];
        super(sum, difference, scaled);
        product = productValues;
        FieldBuffer buffer = coordinateState.elements;
        // compute field values
        Curve25519Field.add(sum, buffer.y, buffer.x);
        Curve25519Field.subtract(difference, buffer.y, buffer.x);
        // Copying means later changes to the source buffer do not alter this precomputed value.
        System.arraycopy(buffer.z, 0, product, 0, 10);
        Curve25519Field.multiply(scaled, coordinateState.limbs, Curve25519Tables.twoDTable);
    }

    @Override
    public final void multiplyByZ(long[] x, long[] y) {
        Curve25519Field.multiply(x, y, product);
    }
}
