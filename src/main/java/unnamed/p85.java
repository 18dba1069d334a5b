/*
 * Static wrappers that open and close a named android.os.Trace section. Each beginSection call
 * must be paired with endSection on the same thread.
 */
package unnamed;

import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
final class p85 {

    private p85() {
        // Prevent instantiation.
    }

    public static void beginSection(@NonNull String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
