/*
 * Logging target contract: initialise it with a Context and a string, then print entries.
 */
package unnamed;

import android.content.Context;

public interface LogSink {
    void init(Context context, String str);

    void print(String str, int mark, String text, String content);
}
