/*
 * Stateless ValueMapper singleton; the private constructor leaves INSTANCE as its sole instance.
 */
package unnamed;

final class ConstantProvider implements ValueMapper {
    static final ValueMapper INSTANCE = new ConstantProvider();

    private ConstantProvider() {
    }
}
