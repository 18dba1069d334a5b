/*
 * Output buffer base with an optional Bitmap. clear drops the bitmap reference first, then runs
 * the superclass clear, which overriders must also call.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

@UnstableApi
public abstract class RecyclableBitmapBase extends OutputBufferBase {

    @Nullable
    public Bitmap bitmap;

    @Override
    @CallSuper
    public void clear() {
        this.bitmap = null;
        super.clear();
    }
}
