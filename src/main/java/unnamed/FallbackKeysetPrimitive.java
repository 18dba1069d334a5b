/*
 * Static factory that builds a byte primitive from a key wrapper, pairing a primary primitive with
 * a secondary one when the secondary can be made.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class FallbackKeysetPrimitive implements BytePrimitive {

    // Combines the primary primitive with a secondary one when the latter can be built
    public static BytePrimitive createFallbackPrimitive(KeyWrapper primitives) throws GeneralSecurityException {
        // A failure in the primary factory reaches the caller. Only a failure of the secondary
        // factory is absorbed, and then the primary is returned alone.
        BytePrimitive primary = PrimaryPrimitiveFactory.create(primitives);
        try {
            BytePrimitive secondary = SecondaryPrimitiveFactory.create(primitives);
            return new CombinedPrimitive(primary, secondary);
        } catch (GeneralSecurityException e) {
            return primary;
        }
    }

    @Override
    public final byte[] computeBytes(byte[] bytes, int i) throws GeneralSecurityException {
        throw null;
    }
}
