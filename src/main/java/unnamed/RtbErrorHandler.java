/*
 * Handles a failed RTB signal fetch for one named adapter. It logs the failure, then reports the
 * throwable with the adapter name through the measurement bridge: recordException when the
 * rtbErrorReporting config flag is true, logException otherwise. It returns null in place of a
 * result.
 */
package unnamed;

final class RtbErrorHandler implements Transformer3 {
    private final String adapterName;

    RtbErrorHandler(String str) {
        this.adapterName = str;
    }

    @Override // unnamed.Transformer3
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        int i = RtbConstants.initFlag;
        int flag = LogGuard.initFlag;
        String str = this.adapterName;
        Log2.error("Error calling adapter: ".concat(String.valueOf(str)));
        if (((Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.rtbErrorReporting)).booleanValue()) {
            ServiceLocator4.getMeasurementBridge().recordException(th, "rtbSignal.fetchRtbJsonInfo-".concat(String.valueOf(str)));
        } else {
            ServiceLocator4.getMeasurementBridge().logException(th, "rtbSignal.fetchRtbJsonInfo-".concat(String.valueOf(str)));
        }
        return null;
    }
}
