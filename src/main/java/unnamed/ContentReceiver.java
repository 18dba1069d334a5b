/*
 * Callback that takes content offered to a view and returns a ContentInfoCompat.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ContentInfoCompat;

public interface ContentReceiver {
    ContentInfoCompat onReceiveContent(View view, ContentInfoCompat contentInfoCompat);
}
