/*
 * Process-wide kicked-out flag held in one AtomicBoolean. markKickedOut and clearKickedOut each
 * log whether their call changed the state or found it already in place.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 处理踢下线保护态相关的共享状态。
 */
public final class SocketReconnectGuard {
    private static final AtomicBoolean KICKED_OUT = new AtomicBoolean(false);

    private SocketReconnectGuard() {
    }

    public static boolean isKickedOut() {
        return KICKED_OUT.get();
    }

    public static void markKickedOut(String reason) {
        // compareAndSet lets exactly one of several concurrent callers switch the flag on. The
        // others log that protection is already on.
        if (KICKED_OUT.compareAndSet(false, true)) {
            LogHelper.logJoined("开启踢下线保护态，from=", reason, ModuleSharedComponents.logger, "SocketReconnectGuard");
        } else {
            LogHelper.logJoined("踢下线保护态已开启，from=", reason, ModuleSharedComponents.logger, "SocketReconnectGuard");
        }
    }

    public static void clearKickedOut(String reason) {
        // Only the caller that actually turns the flag off logs the closing message. Calls made
        // while it is already off log the already-closed message instead.
        if (KICKED_OUT.compareAndSet(true, false)) {
            LogHelper.logJoined("关闭踢下线保护态，from=", reason, ModuleSharedComponents.logger, "SocketReconnectGuard");
        } else {
            LogHelper.logJoined("踢下线保护态已关闭，from=", reason, ModuleSharedComponents.logger, "SocketReconnectGuard");
        }
    }
}
