package unnamed;

import android.widget.ImageView;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.hihonor.android.thememanager.entity.imageExt.api.ICroppedImage;
import com.hihonor.themes.imageloader.onImageLoadListener;

import org.jetbrains.annotations.Nullable;

/**
 * A full-screen preview page's image load: once the image is in, a cropping image view preloads
 * its cropped image at the adapter's crop height. Failures are logged only.
 */
class DefaultImageCallback implements onImageLoadListener {
    private static final String TAG = "DetailFullScreenPageAdapter";

    final DetailFullScreenPageAdapter adapter;

    final ImageView view;

    DefaultImageCallback(DetailFullScreenPageAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onError(@Nullable String message) {
        CommonUtils2.logErrorMessage("load image failed, ", message, TAG);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(@Nullable ImageRequest imageRequest, @Nullable SuccessResult successResult) {
        if (view instanceof ICroppedImage) {
            ((ICroppedImage) view).preloadCroppedImage(LocalPagerAdapter.readCropHeight(adapter));
        } else {
            LogUtil2.info(TAG, "previewImageView is not croppedImage");
        }
    }
}
