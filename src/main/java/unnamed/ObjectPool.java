/*
 * Fixed-capacity stack of reusable instances: release pushes onto the array and acquire pops the
 * instance released most recently.
 */
package unnamed;

public class ObjectPool<T> implements InstancePool<T> {
    private final Object[] pool;
    private int size;

    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxPoolSize];
    }

    private boolean isInPool(T element) {
        // Compares by identity, not equals, across the occupied slots, so each release scans up to
        // size entries.
        for (int i = 0; i < size; i++) {
            if (pool[i] == element) {
                return true;
            }
        }
        return false;
    }

    @Override
    public T acquire() {
        if (size > 0) {
            final int lastPooledIdx = size - 1;
            T instance = (T) pool[lastPooledIdx];
            // The freed slot is nulled so the pool keeps no reference to an instance it has handed
            // out.
            pool[lastPooledIdx] = null;
            size--;
            return instance;
        }
        // An empty pool returns null rather than creating an instance.
        return null;
    }

    @Override
    public boolean release(T instance) {
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        // When the pool is full, the instance is dropped and false is returned. For example, with
        // capacity 2 and two instances already pooled, a third release returns false.
        if (size < pool.length) {
            pool[size] = instance;
            size++;
            return true;
        }
        return false;
    }
}
