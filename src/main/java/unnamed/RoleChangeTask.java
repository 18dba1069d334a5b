/*
 * Runnable that runs one of three role-manager actions chosen by an action code given at
 * construction: code 0 checks the role-expiry tip, code 1 runs the wallpaper or pendant launch
 * check, and any other code restores the role.
 */
package unnamed;

import com.wx.desktop.role.RoleChangeMgrImpl;

public final class RoleChangeTask implements Runnable {
    public final int action;
    public final RoleChangeMgrImpl roleChangeMgr;

    public RoleChangeTask(RoleChangeMgrImpl roleChangeMgrImpl, int i) {
        this.action = i;
        this.roleChangeMgr = roleChangeMgrImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        RoleChangeMgrImpl roleChangeMgrImpl = this.roleChangeMgr;
        switch (i) {
            case 0:
                RoleChangeMgrImpl.runCheckShowRoleExpireTip(roleChangeMgrImpl);
                return;
            case 1:
                RoleChangeMgrImpl.runWallpaperOrPendantLaunchCheck(roleChangeMgrImpl);
                return;
            // Every code other than 0 and 1 restores the role, so 2 and 9 behave the same.
            default:
                RoleChangeMgrImpl.runRestoreRole(roleChangeMgrImpl);
                return;
        }
    }
}
