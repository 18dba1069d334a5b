/*
 * Holds one DefaultHolder2, created when the class is initialized and shared through instance.
 */
package unnamed;

final class SingletonHolder2 {

    static final DefaultHolder2 instance = new DefaultHolder2();
}
