/*
 * Provider whose get() builds a new AdSessionHolder on every call; getInstance() returns the value
 * kept in SingletonHolder13.
 */
package unnamed;

//实例工厂
public final class InstanceFactory2 implements Provider2 {
    public static InstanceFactory2 getInstance() {
        return SingletonHolder13.instance;
    }

    @Override
    public final Object get() {
        return new AdSessionHolder();
    }
}
