/*
 * Glide listener that sets an ImageView's visibility from the load outcome: GONE on failure,
 * VISIBLE on success. Each change is queued with View.post, so it runs on the view's UI thread
 * after the callback returns. Both callbacks return false so Glide still applies its own result or
 * error handling to the target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ImageViewRequestListener implements RequestListener<Drawable> {

    final ImageView imageView;

    /**
     * Static wrappers around the private visibility helpers, callable without a listener instance.
     */
    public static void runHide(ImageView imageView) {
        hideView(imageView);
    }

    public static void runShow(ImageView imageView) {
        showView(imageView);
    }

    private static void hideView(ImageView imageView) {
        imageView.setVisibility(View.GONE);
    }

    private static void showView(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
    }

    ImageViewRequestListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        LogUtil2.error("GlideUtils", "setImageView: elf imageView load failed, will hide.");
        imageView.post(() -> hideView(imageView));
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        LogUtil2.info("GlideUtils", "setImageView: elf imageView load success.");
        imageView.post(() -> showView(imageView));
        return false;
    }
}
