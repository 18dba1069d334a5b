// Replacement for AppMetrica's network API (analytics-network-api, newer than the served 7.6.0; no
// registry serves it): a client that makes a Call for each Request, with its settings.
package io.appmetrica.analytics.networkapi;

public abstract class NetworkClient {
    private final NetworkClientSettings settings;

    protected NetworkClient(NetworkClientSettings settings) {
        this.settings = settings;
    }

    public NetworkClientSettings getSettings() {
        return settings;
    }

    public abstract Call newCall(Request request);
}
