/*
 * Returns a private app directory named by the framework's app tag followed by the given path.
 * Context.getDir creates the directory if it does not exist.
 */
package unnamed;

import android.content.Context;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.velvotia.framework.dirgetter.IDirGetter;

import java.io.File;

public class AppDirGetter implements IDirGetter {

    @Override
    public File getDir(Context context, String privatePath) {
        String dirPath = FrameworkCfg.getAppTag() + privatePath;
        return context.getDir(dirPath, Context.MODE_PRIVATE);
    }
}
