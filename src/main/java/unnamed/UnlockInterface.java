package unnamed;

import android.content.Intent;

/**
 * What the lock-screen engine asks of its host (BaseMsgHandler): start an activity, unlock, or
 * unlock and then start an activity.
 */
public interface UnlockInterface {
    void startActivity(Intent intent);

    void unLock();

    void unLockWithStartActivity(Intent intent);
}
