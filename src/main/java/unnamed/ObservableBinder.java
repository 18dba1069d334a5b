/*
 * Starts an ad session for a view. The config pair and view wrapper become request params, and the
 * held session holder creates a session with an observer built around this binder. The delegating
 * listener is then pointed at a delegate for that session, and the session's result is returned.
 */
package unnamed;

import android.view.View;

public final class ObservableBinder {
    private final AbstractSessionHolder sessionHolder;

    public ObservableBinder(AbstractSessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    public final Object bind(ConfigPair watcher,
                             AdConfig5 viewWrapper,
                             View targetView,
                             DelegatingViewListener delegatingViewListener) {
        SessionObserver observer = new SessionObserver(
                new NoopConfigHandler(this, viewWrapper),
                null);
        AdRequestPair params = new AdRequestPair(watcher, viewWrapper, null);
        AdSession session = sessionHolder.createSession(params, observer);
        delegatingViewListener.setDelegate(new SessionDelegate(this, session));
        return session.getResult();
    }
}
