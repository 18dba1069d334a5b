/*
 * Holds one shared OdFactory2, created when this class is first initialized.
 */
package unnamed;

final class SingletonHolder7 {
    static final OdFactory2 INSTANCE = new OdFactory2();
}
