/*
 * Eagerly creates one shared instance at class load, which getInstance returns.
 */
package unnamed;

public final class SingletonHolder11 {
    private static volatile SingletonHolder11 instance = new SingletonHolder11();

    public static SingletonHolder11 getInstance() {
        return instance;
    }
}
