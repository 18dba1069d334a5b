package com.hihonor.membercard.entity;

/**
 * A map app the location dialog offers: its label and package name.
 */
public class McMapEntity {
    private final String name;
    private final String packageName;

    public McMapEntity(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
