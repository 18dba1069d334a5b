/*
 * When run, calls RoleChangeMgrImpl's static logRecoverRoleDone and nothing else.
 */
package unnamed;

import com.wx.desktop.role.RoleChangeMgrImpl;

public final class RoleResetTask implements ThrowingRunnable {

    @Override
    public final void run() {
        RoleChangeMgrImpl.logRecoverRoleDone();
    }
}
