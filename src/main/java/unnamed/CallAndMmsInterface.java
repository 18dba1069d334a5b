/*
 * Receives counts of missed calls and unread messages through one setter each.
 */
package unnamed;

public interface CallAndMmsInterface {
    /**
     * 设置未接来电数量
     */
    void setMissedCall(int count);

    /**
     * 设置未读短信数量
     */
    void setUnreadMms(int count);

}
