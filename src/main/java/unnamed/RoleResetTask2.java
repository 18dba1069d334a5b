/*
 * ThrowingRunnable whose run only calls RoleChangeMgrImpl.logOnBathmosSetNewRoleDone and keeps no
 * state.
 */
package unnamed;

import com.wx.desktop.role.RoleChangeMgrImpl;

public final class RoleResetTask2 implements ThrowingRunnable {

    @Override // unnamed.ThrowingRunnable
    public final void run() {
        RoleChangeMgrImpl.logOnBathmosSetNewRoleDone();
    }
}
