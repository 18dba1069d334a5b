package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.upstream.Loader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Abstract loadable chunk.
 */
@UnstableApi
public abstract class LoadableChunk implements Loader.Loadable {
    /** The format of the track to which this chunk belongs. */
    public final Format trackFormat;

    /** The reason for selecting the track. */
    public final int trackSelectionReason;

    /** Optional data associated with the track selection. */
    @Nullable
    public final Object trackSelectionData;

    /** The start time of the chunk in microseconds. */
    public final long startTimeUs;

    /** The end time of the chunk in microseconds. */
    public final long endTimeUs;
    /**
     * Every getter below reads from this wrapper, so load() must read through it for bytesLoaded,
     * getUri and getResponseHeaders to reflect the load.
     */
    protected final DataSourceWrapper dataSource;

    /**
     * @param dataSource The source from which data should be loaded.
     * @param dataSpec Defines the data to be loaded.
     * @param trackType The track type.
     * @param trackFormat The format of the stream to which this chunk belongs.
     * @param trackSelectionReason A selection reason.
     * @param trackSelectionData Optional data associated with the selection.
     * @param startTimeUs The media time of the start of the chunk, in microseconds.
     * @param endTimeUs The media time of the end of the chunk, in microseconds.
     */
    public LoadableChunk(DataSource dataSource,
                         DataSpec dataSpec,
                         int trackType,
                         Format trackFormat,
                         int trackSelectionReason,
                         @Nullable Object trackSelectionData,
                         long startTimeUs,
                         long endTimeUs) {
        // Wrapping the caller's source lets this chunk count bytes and keep the last URI and
        // headers without the subclass tracking them.
        this.dataSource = new DataSourceWrapper(dataSource);
        Checks.checkNotNull(dataSpec);
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        DataSpecRequest.getNewId();
    }

    /** Returns the number of bytes that have been loaded. */
    public final long bytesLoaded() {
        // Counts only bytes read through the wrapper, so during load() this is the progress so
        // far.
        return dataSource.getBytesRead();
    }

    @Override
    public abstract void cancelLoad();

    /**
     * Returns the duration of the chunk in microseconds.
     */
    public final long getDurationUs() {
        // Both bounds are taken as given, e.g. start 1,000,000 and end 3,500,000 give 2,500,000
        // µs.
        return endTimeUs - startTimeUs;
    }

    /** After a {@link #load()} call, returns the URI from which data was loaded. */
    public final Uri getUri() {
        return dataSource.getLastOpenedUri();
    }

    /** After a {@link #load()} call, returns the response headers that were returned. */
    public final Map<String, List<String>> getResponseHeaders() {
        return dataSource.getLastResponseHeaders();
    }

    @Override
    public abstract void load() throws IOException;
}
