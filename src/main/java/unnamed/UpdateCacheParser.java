package unnamed;

import android.text.TextUtils;

import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.hitop.entity.GetVersionRspBean;
import com.hihonor.android.thememanager.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the fonts (resType 4) of the cached version response that UpdateCheck writes, the way
 * WallpaperCacheParser reads its wallpapers. A null path, a missing file, empty content or JSON
 * that yields null all give an empty list.
 */
public class UpdateCacheParser {
    public static List<FontInfo> parseUpdateCacheFile(String path) {
        List<FontInfo> fonts = new ArrayList<>();
        File file;
        if (path == null || !(file = new File(path)).exists()) {
            return fonts;
        }
        StringBuffer fileContent = FileUtil2.getFileContent(file);
        if (TextUtils.isEmpty(fileContent)) {
            return fonts;
        }
        GetVersionRspBean getVersionRspBean = GsonUtils.fromJson(fileContent.toString(), GetVersionRspBean.class);
        if (getVersionRspBean == null || getVersionRspBean.getResourceList() == null) {
            return fonts;
        }
        for (GetVersionRspBean.ResourceListBean resource : getVersionRspBean.getResourceList()) {
            if (resource.getResType() != 4) {
                continue;
            }
            FontInfo fontInfo = new FontInfo();
            fontInfo.setTitle(resource.getTitle());
            fontInfo.setRescType(resource.getResType());
            fontInfo.setDesigner(resource.getDesignerName());
            fontInfo.setServiceId(MathUtils3.parseInt(resource.getHitopId(), -1));
            fontInfo.setVersion(resource.getVersion());
            fonts.add(fontInfo);
        }
        return fonts;
    }
}
