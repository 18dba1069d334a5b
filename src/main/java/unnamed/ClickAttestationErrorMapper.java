/*
 * Maps a throwable to the fixed string "failure_click_attok", first logging it through the
 * measurement bridge when the click-attestation logging flag is on; the throwable never changes
 * the result.
 */
package unnamed;

final class ClickAttestationErrorMapper implements Transformer3 {

    static final ClickAttestationErrorMapper INSTANCE = new ClickAttestationErrorMapper();

    private ClickAttestationErrorMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Tag tag = ErrorTagsHolder.DEFAULT_ERROR_TAG;
        if (((Boolean) FlagsConfig.CLICK_ATTESTATION_LOGGING.get()).booleanValue()) {
            ServiceLocator4.getMeasurementBridge().logException(th, "prepareClickUrl.attestation1");
        }
        return "failure_click_attok";
    }
}
