package unnamed;

import android.content.Context;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.util.ContextUtil;

import java.io.File;

/**
 * The app's cache as the H5 page sees it: clearCache empties the internal and external cache
 * folders, keeping the folders themselves.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        Context context = ContextUtil.getContext();
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        try {
            FileUtils6.deleteDirs(dir.getAbsolutePath(), false);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "clearCache " + dir, e);
        }
    }
}
