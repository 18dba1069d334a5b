package unnamed;

/**
 * Returns the unchanged URL when preparing the click URL fails, reporting the error if enabled.
 */
final class ClickUrlErrorHandler implements Transformer3 {
    private final String fallbackUrl;

    ClickUrlErrorHandler(String url) {
        this.fallbackUrl = url;
    }

    @Override
    public final Object apply(Object error) {
        Throwable throwable = (Throwable) error;
        FlagReader flags = FlagReaders.DEFAULT;
        // Reporting depends only on the flag. The error is never rethrown, and every error yields
        // the unchanged URL.
        if ((Boolean) ClickFlags.REPORT_ATTESTATION_ERRORS.get()) {
            AdServices.getErrorReporter().report(throwable, "prepareClickUrl.attestation2");
        }
        return fallbackUrl;
    }
}
