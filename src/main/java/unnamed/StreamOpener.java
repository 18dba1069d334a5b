/*
 * Single-method contract for opening a source; failure raises IOException.
 */
package unnamed;

import java.io.IOException;

public interface StreamOpener {
    com.google.android.gms.internal.ads.dz open() throws IOException;
}
