package unnamed;

/**
 * Receives the missed-call and unread-message counts that the lock screen engine shows.
 */
public interface BadgeCountListener {
    void setMissedCall(int val);

    void setUnreadMms(int val);
}
