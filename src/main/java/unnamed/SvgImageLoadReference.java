/*
 * Cancelling calls the static SvgDivImageLoader.c(). The reference holds no state of its own.
 */
package unnamed;

import com.yandex.div.core.images.LoadReference;
import com.yandex.div.svg.SvgDivImageLoader;

public final class SvgImageLoadReference implements LoadReference {
    @Override
    public final void cancel() {
        SvgDivImageLoader.c();
    }
}
