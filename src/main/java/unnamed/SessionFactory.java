/*
 * Static helpers that build Session objects in a chosen state and read their status. Each reader
 * forwards directly to the Session method of the same name.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class SessionFactory {
    /**
     * Only this factory method passes nId; the other two use the two-argument constructor.
     */
    public static Session create(int track, int play, String nId) {
        return new Session(track, play, nId);
    }

    /**
     * Activates the session before storing play as its active value. createPaused follows the same
     * pattern with pause and the paused value.
     */
    public static Session createActive(int track, int play) {
        Session session = new Session(track, play);
        session.activate();
        session.setActiveValue(play);
        return session;
    }

    public static Session createPaused(int track, int play) {
        Session session = new Session(track, play);
        session.pause();
        session.setPausedValue(play);
        return session;
    }

    public static boolean isRunning(Session session) {
        return session.isRunning();
    }

    public static int getState(Session session) {
        return session.getState();
    }

    public static boolean isReady(Session session) {
        return session.isReady();
    }

    public static boolean isClosed(Session session) {
        return session.isClosed();
    }

    public static int getCount(Session session) {
        return session.getCount();
    }

    public static boolean isEnabled(Session session) {
        return session.isEnabled();
    }
}
