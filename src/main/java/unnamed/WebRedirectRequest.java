/*
 * Wraps a Chromium WebResourceRequest boundary interface and delegates isRedirect to it.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.chromium.support_lib_boundary.WebResourceRequestBoundaryInterface;

public class WebRedirectRequest {
    private final WebResourceRequestBoundaryInterface boundary;

    public WebRedirectRequest(@NonNull WebResourceRequestBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public boolean isRedirect() {
        return this.boundary.isRedirect();
    }
}
