/*
 * Captures the arguments of a load error so they can be delivered later. accept casts its argument
 * to PlayerEventListener3, throwing ClassCastException for anything else. It then passes the
 * stored chunk info, request, schema, exception and cancelled flag unchanged to onLoadError.
 */
package unnamed;

import java.io.IOException;

final class LoadErrorNotifier implements ResultCallback6 {
    private final BufferedChunkInfo chunkInfo;
    private final LoadRequest loadRequest;
    private final ExtensionSchema extensionSchema;
    private final IOException error;
    private final boolean cancelled;

    LoadErrorNotifier(BufferedChunkInfo bufferedChunkInfo, LoadRequest chunkStream, ExtensionSchema extensionSchema, IOException iOException, boolean z) {
        this.chunkInfo = bufferedChunkInfo;
        this.loadRequest = chunkStream;
        this.extensionSchema = extensionSchema;
        this.error = iOException;
        this.cancelled = z;
    }

    @Override
    public final void accept(Object obj) {
        PlayerEventListener3 playerEventListener = (PlayerEventListener3) obj;
        playerEventListener.onLoadError(chunkInfo, loadRequest, extensionSchema, error, cancelled);
    }
}
