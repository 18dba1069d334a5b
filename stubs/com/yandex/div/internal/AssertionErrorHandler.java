// Stand-in for DivKit's AssertionErrorHandler (com.yandex.div:div-core, which no registry serves):
// receives the assertion failures DivKit's checks raise.
package com.yandex.div.internal;

public interface AssertionErrorHandler {
    void handleError(AssertionError assertionError);
}
