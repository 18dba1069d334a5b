/*
 * Links a recyclable object to its pool, so release hands this instance back through pool.recycle.
 */
package unnamed;

final class PoolReleaser extends RecyclableBitmapBase {

    final RecyclablePool pool;

    PoolReleaser(RecyclablePool pool) {
        this.pool = pool;
    }

    @Override
    public void release() {
        this.pool.recycle(this);
    }
}
