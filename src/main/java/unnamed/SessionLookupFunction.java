/*
 * Kotlin Function1 that takes a String and routes it, together with the stored
 * LockscreenSessionManager, to one of two static handlers chosen by kind. It returns that
 * handler's result.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.lockscreen.session.LockscreenSessionManager;

import kotlin.jvm.functions.Function1;

public final class SessionLookupFunction implements Function1 {
    public final int kind;
    public final LockscreenSessionManager manager;

    public SessionLookupFunction(LockscreenSessionManager lockscreenSessionManager, int i) {
        this.kind = i;
        this.manager = lockscreenSessionManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LockscreenSessionManager lockscreenSessionManager;
        int i = this.kind;
        lockscreenSessionManager = this.manager;
        // The argument is cast before the switch, so an input that is not a String throws
        // ClassCastException whatever the kind.
        String str = (String) obj;
        switch (i) {
            case 0:
                return LockscreenSessionManager.onRemoteRoleRefreshRequested(lockscreenSessionManager, str);
            // Every kind other than 0, for example 1, reaches handleSingleWallpaperUnlockedEvent.
            default:
                return LockscreenSessionManager.handleSingleWallpaperUnlockedEvent(lockscreenSessionManager, str);
        }
    }
}
