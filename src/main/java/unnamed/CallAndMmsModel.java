package unnamed;

import android.content.Context;

/**
 * The missed-call and unread-message counts of the lock screen: EngineManager registers its
 * engine's listener and asks for the counts again on resume.
 */
public interface CallAndMmsModel {
    void setContext(Context context);

    void register(BadgeCountListener listener);

    void unregister(BadgeCountListener listener);

    void refreshDataOnResume();
}
