/*
 * Casts each consumed object to File and passes it to Tf.a.
 */
package unnamed;

import io.appmetrica.analytics.coreapi.internal.backport.Consumer;
import io.appmetrica.analytics.impl.Tf;

import java.io.File;

public final class FileCleanupConsumer implements Consumer
{
    @Override
    public final void consume( Object obj )
    {
        Tf.a( (File) obj );
    }
}
