// Stand-in for the scene engine's live-wallpaper helper (com.quadetia.framework.live_wallpaper), which
// ships in the engine's own app (com.zkhn.uiengine): onInit hands the apply to that app's copy when
// it is installed, and answers false when it is not.
package com.quadetia.framework.live_wallpaper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class HelpWallpaper {
    private static final String TAG = "HelpWallpaper";
    private static final String ENGINE_PACKAGE = "com.zkhn.uiengine";

    public boolean onInit(Context context, boolean haveVoice, int flag) {
        try {
            Context engine = context.getApplicationContext().createPackageContext(ENGINE_PACKAGE,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            Class<?> cls = engine.getClassLoader().loadClass(HelpWallpaper.class.getName());
            Object helper = cls.newInstance();
            Object result = cls.getMethod("onInit", Context.class, boolean.class, int.class)
                    .invoke(helper, context, haveVoice, flag);
            return Boolean.TRUE.equals(result);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "scene engine not installed");
            return false;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "onInit failed: " + e);
            return false;
        }
    }
}
