/*
 * Callback contract invoked with the Activity that is being paused.
 */
package unnamed;

import android.app.Activity;

public interface ActivityPauseListener {
    public void onActivityPause(Activity activity);
}
