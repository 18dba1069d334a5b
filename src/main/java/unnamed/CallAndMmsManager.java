/*
 * Keeps the latest missed-call and unread-message counts in one lazily created instance and hands
 * both counts to each registered BadgeCountListener on the main thread. A new count, a new
 * registration or a resume each post a delivery through the main-looper Handler. Each delivery
 * checks, when it runs, that its listener is still registered.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the missed-call and unread-message counts the lock-screen host hands in (message 18,
 * setCallAndSmsNumber: type 0 calls, 1 messages) and gives them to the registered engines on the
 * main thread.
 */
public final class CallAndMmsManager implements CallAndMmsModel {
    public static final int TYPE_CALL_INFO = 0;
    public static final int TYPE_SMS_INFO = 1;
    /**
     * Volatile, so the double check in getInstance never hands out a half-built instance.
     */
    private static volatile CallAndMmsManager instance;

    /**
     * Copy-on-write, so notifyListeners can iterate while other threads register or unregister; a
     * repeated listener is kept once.
     */
    private final CopyOnWriteArraySet<BadgeCountListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private volatile int missedCall;
    private volatile int unreadMms;

    private CallAndMmsManager() {
    }

    public static CallAndMmsManager getInstance() {
        if (instance == null) {
            synchronized (CallAndMmsManager.class) {
                if (instance == null) {
                    instance = new CallAndMmsManager();
                }
            }
        }
        return instance;
    }

    /** The count value of the given type; any other type is ignored. */
    public void setCallAndMms(int type, int value) {
        if (type == TYPE_CALL_INFO) {
            missedCall = value;
        } else if (type == TYPE_SMS_INFO) {
            unreadMms = value;
        } else {
            // Any other type, such as 2, returns here without changing a count or notifying.
            return;
        }
        notifyListeners();
    }

    @Override
    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void register(BadgeCountListener listener) {
        // add returns false for a listener already held, so registering it twice posts nothing
        // more.
        if (listener != null && listeners.add(listener)) {
            post(listener);
        }
    }

    @Override
    public void unregister(BadgeCountListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void refreshDataOnResume() {
        notifyListeners();
    }

    private void notifyListeners() {
        for (BadgeCountListener listener : listeners) {
            post(listener);
        }
    }

    private void post(final BadgeCountListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips a listener unregistered between the post and its run.
                if (listeners.contains(listener)) {
                    // Counts are read when the post runs, so setCallAndMms(0, 3) then (0, 5)
                    // before either post runs delivers 5 twice.
                    listener.setMissedCall(missedCall);
                    listener.setUnreadMms(unreadMms);
                }
            }
        });
    }
}
