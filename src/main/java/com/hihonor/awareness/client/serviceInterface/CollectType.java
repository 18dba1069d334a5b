package com.hihonor.awareness.client.serviceInterface;

/**
 * Where the awareness service collects data: on the device.
 */
public enum CollectType {
    LOCAL_COLLECT(0);

    private final int type;

    CollectType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
