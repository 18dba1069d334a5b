package com.hihonor.iap.framework.data;

/**
 * The purchase service API level an event type needs. Every event type the SDK sends is served
 * from the first level on.
 */
public final class APILevel {
    public static final int API_LEVEL_1 = 1;

    private APILevel() {
    }

    public static int getRequireApiLevel(@MsgType String eventType) {
        return API_LEVEL_1;
    }
}
