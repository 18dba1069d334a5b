package unnamed;

import android.content.Intent;

/**
 * Lock activity controller
 */
public interface LockActivityController {
    /**
     * Start activity
     *
     * @param intent Intent
     */
    void startActivity(Intent intent);

    /**
     * Unlock with start activity
     *
     * @param intent Intent
     */
    void unLockWithStartActivity(Intent intent);

    /**
     * Unlock
     */
    void unLock();
}
