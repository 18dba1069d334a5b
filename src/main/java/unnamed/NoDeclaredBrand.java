/*
 * Singleton marker meaning no brand is declared. The private constructor leaves INSTANCE as the
 * only instance, and toString always returns the fixed name.
 */
package unnamed;

public final class NoDeclaredBrand implements BrandDeclaration {
    public static final NoDeclaredBrand INSTANCE = new NoDeclaredBrand();

    private NoDeclaredBrand() {
    }

    @Override
    public final String toString() {
        return "NoDeclaredBrand";
    }
}
