/*
 * Callback for a new bind that takes a string and an Intent and returns an int.
 */
package unnamed;

import android.content.Intent;

public interface BindListener {
    int onNewBind(String s, Intent i);
}
