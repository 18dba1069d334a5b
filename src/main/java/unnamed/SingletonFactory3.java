/*
 * Stateless Defaults implementation with a private constructor, reachable only through INSTANCE.
 */
package unnamed;

final class SingletonFactory3 implements Defaults {

    private SingletonFactory3() {
    }

    static final SingletonFactory3 INSTANCE = new SingletonFactory3();
}
