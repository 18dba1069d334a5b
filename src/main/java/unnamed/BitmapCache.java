/*
 * Loads whole files into byte arrays and can memoize them per path. getBitmapData finds or creates
 * a CachedBitmap under the cache lock, but reads the file after releasing that lock. This way a
 * slow read never blocks lookups for other paths, while each CachedBitmap serializes its own load.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

final class BitmapCache {
    final HashMap<String, CachedBitmap> cache = new HashMap<>();

    public synchronized void clear() {
        cache.clear();
    }

    public byte[] getBitmapData(String path, boolean couldCache) {
        CachedBitmap cachedBitmap;
        synchronized (this) {
            // With couldCache false a throwaway entry is made, so the file is reread on every
            // call.
            if (couldCache) {
                cachedBitmap = cache.get(path);
                if (cachedBitmap == null) {
                    CachedBitmap cachedBitmap2 = new CachedBitmap(path);
                    cache.put(path, cachedBitmap2);
                    cachedBitmap = cachedBitmap2;
                }
            } else {
                cachedBitmap = new CachedBitmap(path);
            }
        }
        return cachedBitmap.getBitmapData();
    }

    public synchronized void remove(String path) {
        this.cache.remove(path);
    }

    static final class CachedBitmap {
        byte[] bitmapData;
        String path;

        CachedBitmap(String path) {
            this.path = path;
        }

        public synchronized byte[] getBitmapData() {
            byte[] cached = this.bitmapData;
            // Only a successful earlier load returns early; a failed load leaves null, so the next
            // call tries again.
            if (cached != null) {
                return cached;
            }
            FileInputStream fis = null;
            try {
                File f = new File(this.path);
                fis = new FileInputStream(f);
                // The array is sized from File.length(); if the stream ends early the loop breaks
                // and the remaining bytes stay zero, for example 4 zero bytes when a 10-byte file
                // yields only 6.
                int length = (int) f.length();
                this.bitmapData = new byte[length];
                int read;
                for (int pos = 0; pos < length; pos += read) {
                    read = fis.read(this.bitmapData, pos, length - pos);
                    if (read == -1) {
                        break;
                    }
                }
            } catch (Throwable e) {
                // Unreadable file: nothing is cached
                this.bitmapData = null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return this.bitmapData;
        }
    }
}
