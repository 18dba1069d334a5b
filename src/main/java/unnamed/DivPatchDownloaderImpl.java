/*
 * Implements DivDownloader by passing the view, patch string and callback of downloadPatch
 * unchanged to the interface's static a method and returning the LoadReference it gives back.
 */
package unnamed;

import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.core.downloader.DivPatchDownloadCallback;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;

public final class DivPatchDownloaderImpl implements DivDownloader {
    @Override
    public final LoadReference downloadPatch(Div2View div2View, String str, DivPatchDownloadCallback divPatchDownloadCallback) {
        return DivDownloader.a(div2View, str, divPatchDownloadCallback);
    }
}
