/*
 * Single-method callback that takes a content payload and returns a ContentInfoCompat.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;

public interface ContentReceiver2 {
    ContentInfoCompat onReceiveContent(ContentInfoCompat payload);
}
