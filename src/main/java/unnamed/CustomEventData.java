/*
 * Carries an ad format and the server parameter bundle for a custom event. The getters return both
 * exactly as the constructor received them.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdFormat;

public class CustomEventData {
    @NonNull
    public static final String CUSTOM_EVENT_SERVER_PARAMETER_FIELD = "parameter";

    @NonNull
    private final AdFormat a;

    @NonNull
    private final Bundle b;

    public CustomEventData(@NonNull AdFormat format, @NonNull Bundle serverParameterBundle) {
        this.a = format;
        this.b = serverParameterBundle;
    }

    @NonNull
    public AdFormat getFormat() {
        return this.a;
    }

    @NonNull
    public Bundle getServerParameters() {
        // Returns the stored Bundle itself, so any change a caller makes to it is seen by every
        // other user of this object.
        return this.b;
    }
}
