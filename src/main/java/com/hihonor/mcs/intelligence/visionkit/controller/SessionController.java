/*
 * Keeps a lock-guarded registry of running sessions keyed by id, each with a context that can be
 * cancelled. addSession registers a context, and cancelSession or cancelAllSession cancel contexts
 * and drop them from the registry. isSessionCanceled and getAllSessionId read the same map, so a
 * session counts as cancelled once its id is gone. Every access holds the instance lock.
 */
package com.hihonor.mcs.intelligence.visionkit.controller;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.SessionContext;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * sessionControler.
 */
@SuppressLint("RestrictedApi")
public class SessionController {
    private static final String TAG = "SessionController";
    /**
     * Holds only live sessions; removal is what marks a session as cancelled.
     */
    private final Map<String, SessionContext> sessionCtxMap = new HashMap<>();

    /**
     * add session info.
     *
     * @param sessionId session identity
     * @param sessionCtx session context for cancel
     * @return add session success true
     */
    public boolean addSession(String sessionId, SessionContext sessionCtx) {
        synchronized (this) {
            if (sessionId == null || sessionId.isEmpty() || sessionCtx == null) {
                VisionLog.error(TAG, "session id or session ctx is invalid");
                return false;
            }

            // A duplicate id keeps the first context and returns false, so the second caller's
            // context is never tracked or cancelled here.
            if (!sessionCtxMap.containsKey(sessionId)) {
                sessionCtxMap.put(sessionId, sessionCtx);
                VisionLog.debug(TAG, "add " + sessionId + ", after add " + sessionCtxMap.keySet().toString());
                return true;
            } else {
                VisionLog.error(TAG, "duplicate session id.");
            }
        }
        return false;
    }

    /**
     * cancelAll session.
     */
    public synchronized void cancelAllSession() {
        VisionLog.info(TAG, "cancel all session");
        // Each context is cancelled while the lock is held, and the map is cleared afterwards, so
        // later queries report every session as cancelled.
        sessionCtxMap.forEach((sessionId, sessionContext) -> {
            if (sessionContext != null) {
                sessionContext.cancel();
            }
        });
        sessionCtxMap.clear();
    }

    /**
     * cancel session by id.
     *
     * @param sessionId session identity
     * @return int cancel ret
     */
    public int cancelSession(String sessionId) {
        synchronized (this) {
            // Null, empty or unregistered ids return 200, which includes an id that was already
            // cancelled; success returns 0.
            if (sessionId == null  || TextUtils.isEmpty(sessionId) || !sessionCtxMap.containsKey(sessionId)) {
                VisionLog.error(TAG, "session id is invalid or not contains is ctx map.");
                return 200;
            }
            VisionLog.info(TAG, sessionId + "need cancel, session ctx map before cancel " + sessionCtxMap.keySet().toString());
            // Removing before cancelling means isSessionCanceled already reports true for callers
            // waiting on the lock.
            SessionContext sessionContext = sessionCtxMap.remove(sessionId);
            if (sessionContext != null) {
                sessionContext.cancel();
            }
            VisionLog.debug(TAG, "session ctx map after cancel " + sessionCtxMap.keySet().toString());
        }
        return 0;
    }

    /**
     * getAllSessionId.
     *
     * @return id
     */
    public synchronized Set<String> getAllSessionId() {
        // Returns a copy, so callers can iterate without the lock while sessions are added or
        // removed.
        return new HashSet<>(sessionCtxMap.keySet());
    }

    /**
     * isSessionCanceled.
     *
     * @param sessionId session identity
     * @return true if is canceled
     */
    public synchronized boolean isSessionCanceled(@NonNull String sessionId) {
        VisionLog.debug(TAG, "is " + sessionId + " canceled, session ctx map " + sessionCtxMap.keySet().toString());
        // An id that was never added also reports true.
        return !sessionCtxMap.containsKey(sessionId);
    }
}
