/*
 * Creates the one HeldSingleton when this holder class is first initialized.
 */
package unnamed;

final class SingletonHolder4 {
    static final HeldSingleton INSTANCE = new HeldSingleton();
}
