package com.hihonor.framework.network.grs.local.model;

/** The application entry of a route config: the app name that an "applications" entry gives. */
public class ApplicationBean {
    private final String name;

    public ApplicationBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
