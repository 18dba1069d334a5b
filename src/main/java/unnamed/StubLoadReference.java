/*
 * LoadReference whose cancel only calls DivRequestExecutor$Companion$STUB$1.a(); it holds no state
 * of its own.
 */
package unnamed;

import com.yandex.div.core.DivRequestExecutor$Companion$STUB$1;
import com.yandex.div.core.images.LoadReference;

public final class StubLoadReference implements LoadReference {
    @Override
    public final void cancel() {
        DivRequestExecutor$Companion$STUB$1.a();
    }
}
