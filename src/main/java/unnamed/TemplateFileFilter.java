/*
 * FileFilter that accepts a file exactly when TemplateConstants.isAiWallpaperFile returns true for
 * it.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.TemplateConstants;

import java.io.File;
import java.io.FileFilter;

/**
 * 模板文件过滤器
 */
public final class TemplateFileFilter implements FileFilter {
    @Override
    public final boolean accept(File aiFile) {
        return TemplateConstants.isAiWallpaperFile(aiFile);
    }
}
