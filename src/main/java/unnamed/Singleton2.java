/*
 * Creates the single instance when the class is initialized; the package-private getInstance
 * returns it without locking.
 */
package unnamed;

/**
 * 单例模式，使用一个私有构造函数、一个静态变量以及一个静态的共有函数来实现
 *
 */
public final class Singleton2 {

    private static final Singleton2 INSTANCE;

    static {
        INSTANCE = new Singleton2();
    }

    private Singleton2() {
    }

    static Singleton2 getInstance() {
        return INSTANCE;
    }
}
