/*
 * Holds one shared EmptySignalFactory, created when this holder class is first initialized.
 */
package unnamed;

final class DefaultHolder4 {
    static final EmptySignalFactory instance = new EmptySignalFactory();
}
