package unnamed;

/**
 * Result callback of a push client request (token, notification switch): onSuccess with the
 * result, or onFailure with the push SDK's error code and message.
 */
public interface AdRequest3<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
