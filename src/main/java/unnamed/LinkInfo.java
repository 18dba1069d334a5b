/*
 * A mutable data holder for a link or media item's text, state flags, URIs, type and cache size.
 * It has no logic. The explicit false and null initialisers match Java defaults.
 */
package unnamed;

import android.net.Uri;

public class LinkInfo {
    public String label;
    public String description;
    public String summary;
    public String author;
    public String title;

    public boolean isEnabled = false;
    public boolean isReady;
    public boolean isLocal;
    public boolean isCached;

    public boolean isVisible = false;
    public boolean isPlaying = false;
    public boolean isLoaded = false;
    public boolean isMuted = false;

    public Uri thumbnailUri = null;
    public Uri posterUri = null;

    public boolean isDirty;
    public int position;

    public Uri uri;
    public String mimeType;
    public int cacheSize;
}
