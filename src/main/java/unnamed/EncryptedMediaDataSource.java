/*
 * Serves an encrypted media file to the platform player from memory. loadData must run before any
 * read: it looks up the profile's current key version, loads the stored key, splits it, and
 * decrypts the whole file into a ByteBuffer. getSize and readAt then read that buffer, and close
 * drops it and marks the source closed.
 */
package unnamed;

import android.content.Context;
import android.media.MediaDataSource;

import com.misadex.ipspace.wallpaper.WallpaperUtils;
import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class EncryptedMediaDataSource extends MediaDataSource {

    private final String path;
    private final int profileId;
    private final Context context;
    private ByteBuffer buffer;
    private boolean closed;

    public EncryptedMediaDataSource(final Context context, final String path, final int profileId) {
        super();
        this.context = context;
        this.path = path;
        this.profileId = profileId;
    }

    @Override
    public void close() throws IOException {
        ModuleSharedComponents.logger.i("VideoPreview:EncSource", "close: ");
        this.buffer = null;
        this.closed = true;
    }

    @Override
    public long getSize() throws IOException {
        // Before loadData or after close the buffer is null, so this call throws a
        // NullPointerException.
        final long capacity = this.buffer.capacity();
        ModuleSharedComponents.logger.d("VideoPreview:EncSource", "getSize()=" + capacity);
        return capacity;
    }

    public boolean hasData() {
        final boolean hasBuffer = this.buffer != null;
        return hasBuffer;
    }

    public void loadData() throws Exception {
        // Repeated calls reuse the already decrypted buffer instead of decrypting again.
        if (this.buffer != null) {
            return;
        }

        final File file = new File(this.path);
        if (!file.exists()) {
            throw new FileNotFoundException("file not found:path=" + this.path);
        }

        final int profileId = this.profileId;
        final int roleKeyCurrentVersion = SpUtils.getRoleKeyCurrentVersion(profileId);
        final String splitKey = SafeKeyStore.loadKey(this.context, WallpaperUtils.getVideoSafeK(profileId, roleKeyCurrentVersion));
        // The stored key must contain exactly two comma-separated parts, passed in order to
        // decryptFileToStream; "a,b" proceeds, while "a" or "a,b,c" throws.
        final String[] keyParts = splitKey.split(",");
        if (keyParts.length != 2) {
            throw new IllegalStateException("saved key's format is invalid.");
        }
        ModuleSharedComponents.logger.d("VideoPreview:EncSource", "loadData() load key ok");
        this.buffer = AesUtil.decryptFileToStream(file, keyParts[0], keyParts[1]);
        ModuleSharedComponents.logger.d("VideoPreview:EncSource", "loadData() done");
    }

    @Override
    public int readAt(final long offset, final byte[] data, final int position, int size) throws IOException {
        final ByteBuffer byteBuffer = this.buffer;
        // closed is never cleared, so reads keep failing after close even if loadData fills the
        // buffer again.
        if (byteBuffer == null || this.closed) {
            throw new IOException("no data available");
        } else if (offset > byteBuffer.capacity()) {
            throw new IOException("position over capacity.");
        } else if (offset == byteBuffer.capacity()) {
            return -1;
        }

        this.buffer.position((int) offset);
        // The read is clamped to the remaining bytes; for example, capacity 100, offset 90 and
        // size 32 copy 10 bytes and return 10.
        if (this.buffer.remaining() < size) {
            size = this.buffer.remaining();
        }

        this.buffer.get(data, position, size);
        return size;
    }
}
