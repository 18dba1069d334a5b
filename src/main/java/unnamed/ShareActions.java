/*
 * Contract for sharing text, an image, or with options; each method takes a Context and a channel
 * string.
 */
package unnamed;

import android.content.Context;

public interface ShareActions {

    void shareText(Context context, String text, String title, String channel);

    void shareImage(Context context, String title, String text, String channel);

    void shareWithOptions(Context context, boolean local, String title, String channel, String sharePath);
}
