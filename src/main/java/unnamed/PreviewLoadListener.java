/*
 * Image-load callback that PreviewGalleryAdapter.onBind creates for each inflated preview view.
 * Failures are only logged, and onStart does nothing. On success the listener asks the view, if it
 * implements ICroppedImage, to preload its cropped image, so cropping begins only after the source
 * image has loaded.
 */
package unnamed;

import android.widget.ImageView;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.entity.imageExt.api.ICroppedImage;
import com.hihonor.themes.imageloader.onImageLoadListener;

import org.jetbrains.annotations.Nullable;

final class PreviewLoadListener implements onImageLoadListener {

    /**
     * The same view instance handed to the loader, kept so onSuccess acts on the view that just
     * received the image.
     */
    final ImageView view;

    PreviewLoadListener(ImageView view) {
        this.view = view;
    }

    @Override
    public void onError(@Nullable String str) {
        CommonUtils2.logErrorMessage("load image failed, ", str, "BaseGalleryAdapter");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(@Nullable ImageRequest imageRequest, @Nullable SuccessResult successResult) {
        MyLog.info("BaseGalleryAdapter", "load image success, begin to preload crop");
        ImageView imageView = view;
        if (imageView instanceof ICroppedImage) {
            ((ICroppedImage) imageView).preloadCroppedImage();
        } else {
            LogUtil2.info("BaseGalleryAdapter", "previewImageView is not croppedImage");
        }
    }
}
