package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Whether the app runs inside another app's sandbox (a virtual-app container): its data directory
 * is then not the system's own one for its package (/data/user/N/pkg, /data/user_de/N/pkg or
 * /data/data/pkg).
 */
public final class SandboxDetector {
    private SandboxDetector() {
    }

    public static boolean isSandbox(Context context) {
        if (context == null) {
            return false;
        }
        File dataDir = context.getApplicationContext().getFilesDir().getParentFile();
        if (dataDir == null) {
            return false;
        }
        String path = dataDir.getAbsolutePath();
        String pkg = context.getPackageName();
        if (!path.endsWith("/" + pkg)) {
            return true;
        }
        return !(path.startsWith("/data/user/") || path.startsWith("/data/user_de/") || path.startsWith("/data/data/"));
    }
}
