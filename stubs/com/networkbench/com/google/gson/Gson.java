// Stand-in for the Gson copy the networkbench (TingYun) APM agent bundles (no registry serves the
// agent): it hands each call on to the served com.google.gson.Gson.
package com.networkbench.com.google.gson;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
