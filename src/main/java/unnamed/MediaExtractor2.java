/*
 * A contract for a media extractor. It is opened with a reader, URI, headers, start position,
 * length and output sink, then read repeatedly through a PositionHolder, with seek, reset and
 * release available.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface MediaExtractor2 {

    void open(ByteReader5 reader, Uri uri, Map headers,
              long position, long length, ExtractorSink output
    ) throws IOException;

    int read(PositionHolder holder) throws IOException;

    void seek(long position, long time);

    void release();

    void reset();

    long getDuration();
}
