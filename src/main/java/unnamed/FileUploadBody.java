/*
 * Exposes an existing file as a streamable upload part, supplying its name, byte length, MIME type
 * and contents. The constructor rejects null or missing files, while the name and MIME type are
 * derived on first request and cached in the fields. onWriteBinary copies the file into the given
 * stream in 8 KB chunks and closes its input in a finally block.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.hihonor.framework.common.IoUtils;
import com.hihonor.framework.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUploadBody implements StreamableResource {
    private static final String FILEBINARY_TAG = "FileBinary";
    public static final String HEAD_VALUE_CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
    private File file;
    private String fileName;
    private String mimeType;

    public FileUploadBody(File file) {
        // file.getName() runs before the null check in the other constructor, so a null file here
        // throws NullPointerException rather than IllegalArgumentException.
        this(file, file.getName(), null);
    }

    public FileUploadBody(File file, String fileName, String mimeType) {
        if (file == null) {
            throw new IllegalArgumentException(ComponentAdapter.concatStrings("File is null: ", fileName));
        }
        // Existence is checked only here; if the file disappears later, getInputStream throws and
        // getLenth returns 0.
        if (file.exists()) {
            this.file = file;
            this.fileName = fileName;
            this.mimeType = mimeType;
            return;
        }
        throw new IllegalArgumentException(ComponentAdapter.concatStrings("File not found: ", fileName));
    }

    @Override // unnamed.StreamableResource
    public String getFileName() {
        // A null or empty name becomes the current time in milliseconds as digits, and is stored
        // so later calls return that same name.
        if (TextUtils.isEmpty(this.fileName)) {
            this.fileName = Long.toString(System.currentTimeMillis());
        }
        return this.fileName;
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(this.file);
    }

    @Override // unnamed.StreamableResource
    public long getLenth() {
        return this.file.length();
    }

    @Override // unnamed.StreamableResource
    public String getMimeType() {
        String fileName = getFileName();
        // The extension comes from the name, so "photo.png" gives "png", which maps to
        // "image/png"; an unknown or absent extension yields null.
        if (TextUtils.isEmpty(this.mimeType) && !TextUtils.isEmpty(fileName)) {
            this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName));
        }
        // Falls back to the octet-stream type when neither an explicit nor a derived type is
        // available.
        if (TextUtils.isEmpty(this.mimeType)) {
            this.mimeType = "application/octet-stream";
        }
        return this.mimeType;
    }

    @Override // unnamed.StreamableResource
    public void onWriteBinary(OutputStream outputStream) {
        InputStream inputStream = null;
        try {
            try {
                inputStream = getInputStream();
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 only at end of stream; a read of 0 bytes writes nothing and
                    // loops again.
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        return;
                    }
                }
            } catch (IOException e) {
                Logger.w(FILEBINARY_TAG, "the file is reading but has error!");
            }
        } finally {
            // Runs after the normal return and after a caught failure; inputStream is still null
            // if opening the file threw.
            IoUtils.closeSecure(inputStream);
        }
    }
}
