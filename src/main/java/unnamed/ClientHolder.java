/*
 * Holds one AdResponseProvider2 fixed at construction and returns that same instance on every
 * getClient() call.
 */
package unnamed;

/**
 * 客户端保持
 */
public final class ClientHolder {
    private final AdResponseProvider2 client;

    public ClientHolder(AdResponseProvider2 client) {
        this.client = client;
    }

    /**
     * 获取客户端实例
     */
    public final AdResponseProvider2 getClient() {
        return this.client;
    }
}
