/*
 * Holds one RxaFactory, created when this holder class is first initialized.
 */
package unnamed;

final class SingletonHolder {
    static final RxaFactory INSTANCE = new RxaFactory();
}
