package unnamed;

/**
 * Answer of the account service's login-state query: whether an account is logged in, and its
 * security level; timeout when the service does not answer.
 */
public interface LoginStateListener {
    void result(boolean isLogin, int level);

    default void timeout() {
    }
}
