package unnamed;

public interface CallListener {
    /**
     * Receives the ResponseInfo produced for a call.
     */
    void onCall(ResponseInfo responseInfo);
}
