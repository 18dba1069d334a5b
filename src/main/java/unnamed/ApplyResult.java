package unnamed;

/**
 * The outcome of copying a resource into the data skin directory for an apply: success, or the
 * failure with its message (FontInfo.copyFontToDataSkin, read by ApplyFontTask).
 */
public final class ApplyResult {
    private final boolean success;

    private final String errorMessage;

    private ApplyResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static ApplyResult success() {
        return new ApplyResult(true, null);
    }

    public static ApplyResult failure(String errorMessage) {
        return new ApplyResult(false, errorMessage);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
