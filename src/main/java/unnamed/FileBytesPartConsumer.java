package unnamed;

import android.content.Context;

import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import okhttp3.MultipartBody;

/**
 * One Consumer for the forEach calls of several owners: kind picks the handler, and the two values
 * captured when it is built are handed on with each item.
 */
public final class FileBytesPartConsumer implements Consumer<Object> {
    private final int kind;
    private final Object first;
    private final Object second;

    /**
     * Kind 2: multipart builder and data name; 5: template and counter; 7: list of installed
     * themes and context (kind 3, PluginMetaDataUtil's, stands in the left-out
     * FileBytesPartConsumerOtherCases).
     */
    public FileBytesPartConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object item) {
        switch (kind) {
            case 2:
                HttpUtils.addByteArrayPart((MultipartBody.Builder) first, (String) second,
                        (com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest.FileBytesInfo) item);
                return;
            case 5:
                TemplateInfo.refreshWallpaperEntry((TemplateInfo) first, (AtomicInteger) second,
                        (CloudTourWallpaperEntity) item);
                return;
            case 7:
                ThemeHelper.cleanInvalidTheme((List<ThemeInfo>) first, (Context) second, (ThemeInfo) item);
                return;
            default:
                throw new IllegalArgumentException("FileBytesPartConsumer kind " + kind);
        }
    }
}
