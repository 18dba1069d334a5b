// Stand-in for Google's User Messaging Platform (consent SDK, which no registry serves): here consent
// is never required; debug settings are built and ignored.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public int getDebugGeography() {
        return 0;
    }

    public boolean isTestDevice() {
        return false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
