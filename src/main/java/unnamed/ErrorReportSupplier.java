/*
 * Defers building an error message for a stored Throwable until apply() is called. The kind set at
 * construction chooses one of ten message helpers, spread over system utilities and the analytics
 * collector, config loader, storage, sender, uploader and instance. The Throwable is passed to
 * that helper unchanged.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.HaCollector;
import com.hihonor.hianalytics.hnha.HaConfigLoader;
import com.hihonor.hianalytics.hnha.HaInstance;
import com.hihonor.hianalytics.hnha.HaSender;
import com.hihonor.hianalytics.hnha.HaStorage;
import com.hihonor.hianalytics.hnha.HaUploader;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.hianalytics.util.SystemUtils;

public final class ErrorReportSupplier implements Function1 {
    public final int kind;

    public final Throwable error;

    public ErrorReportSupplier(Throwable error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        int kind = this.kind;
        Throwable error = this.error;
        // Kinds 0 to 8 each map to their own helper. Any other value, such as 9 or -1, takes the
        // default and returns HaInstance.initErrorMessage. Sender and uploader have several
        // variants, so kinds 4 and 5 both call HaSender but different methods.
        switch (kind) {
            case 0:
                return SystemUtils.describeError(error);
            case 1:
                return HaCollector.collectErrorMessage(error);
            case 2:
                return HaConfigLoader.loadErrorMessage(error);
            case 3:
                return HaStorage.storageErrorMessage(error);
            case 4:
                return HaSender.sendErrorMessage(error);
            case 5:
                return HaSender.sendRetryErrorMessage(error);
            case 6:
                return HaUploader.uploadErrorMessage(error);
            case 7:
                return HaUploader.uploadRetryErrorMessage(error);
            case 8:
                return HaUploader.uploadCancelErrorMessage(error);
            default:
                return HaInstance.initErrorMessage(error);
        }
    }
}
