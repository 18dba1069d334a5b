/*
 * Redeclares the three ShareActions share methods with identical signatures, so an implementer
 * supplies shareWithOptions, shareText and shareImage, each taking a Context first.
 */
package unnamed;

import android.content.Context;

public interface FileOperationCallback extends ShareActions {

    @Override
    void shareWithOptions(Context context, boolean style, String supportedWallpaperType, String wallpaperType, String oldFilePath);

    @Override
    void shareText(Context context, String url, String displayName, String previewImagePath);

    @Override
    void shareImage(Context context, String url, String displayName, String previewImagePath);
}
