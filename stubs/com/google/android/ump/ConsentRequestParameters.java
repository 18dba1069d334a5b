// Stand-in for Google's User Messaging Platform (consent SDK, which no registry serves): the parameters of a
// consent information update; here consent is never required, so they hold nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
