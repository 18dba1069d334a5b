/*
 * Contract that maps a String key to a zzt object from the Google ads client util package.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.zzt;

public interface ResultResolver {
    zzt resolve(String key);
}
