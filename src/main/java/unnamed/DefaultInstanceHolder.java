/*
 * Holds one shared ConstantFactory, created when this class is first initialized.
 */
package unnamed;

final class DefaultInstanceHolder {

    static final ConstantFactory INSTANCE = new ConstantFactory();
}
