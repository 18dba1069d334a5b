// Replacement for AppMetrica's network API (analytics-network-api, newer than the served 7.6.0; no
// registry serves it): one request, run by execute().
package io.appmetrica.analytics.networkapi;

public abstract class Call {
    public abstract Response execute();
}
