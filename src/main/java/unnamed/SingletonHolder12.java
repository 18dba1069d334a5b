/*
 * Holds one eagerly created instance that getInstance returns on every call.
 */
package unnamed;

public final class SingletonHolder12 {
    private static volatile SingletonHolder12 INSTANCE = new SingletonHolder12();

    public static SingletonHolder12 getInstance() {
        return INSTANCE;
    }
}
