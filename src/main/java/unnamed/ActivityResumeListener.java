package unnamed;

import android.app.Activity;

/**
 * Told each time an activity of the app resumes (the activity manager keeps a list of these).
 */
public interface ActivityResumeListener {
    void onActivityResume(Activity activity);
}
