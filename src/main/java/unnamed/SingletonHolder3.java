/*
 * Holds one SingletonValue, created when this holder class is first initialized.
 */
package unnamed;

final class SingletonHolder3 {
    static final SingletonValue instance = new SingletonValue();
}
