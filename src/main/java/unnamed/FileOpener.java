/*
 * Opens a FileOutputStream for the file, in append mode when the options contain zzgyq.APPEND and
 * otherwise writing from the start.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvw;
import com.google.android.gms.internal.ads.zzgyq;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class FileOpener {

    public static final FileOutputStream openFileOutput(File file, zzgvw options, FileOpenContext openContext)
        throws IOException {
        return new FileOutputStream(file, options.contains(zzgyq.APPEND));
    }
}
