/*
 * Holds one InstanceFactory2, created when this class is first initialized and shared through the
 * static field.
 */
package unnamed;

final class SingletonHolder13 {
    static final InstanceFactory2 instance = new InstanceFactory2();
}
