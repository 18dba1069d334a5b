/*
 * Receiver of timestamped Bitmaps and a disable notice. NO_OP ignores both calls.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface ImageListener {
    ImageListener NO_OP = new ImageListener() {
        @Override
        public void onDisabled() {
        }

        @Override
        public void onImageAvailable(long timestamp, Bitmap bitmap) {
        }
    };

    void onDisabled();

    void onImageAvailable(long timestamp, Bitmap bitmap);
}
