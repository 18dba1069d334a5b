package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentDialogAdapter2 extends a6 implements ConsentFormCallback {

    public ConsentDialogAdapter2(d6 message) {
        super(message);
    }

    private ConsentDialogAdapter2() {
        // Throwing null raises NullPointerException, so this constructor never completes.
        super((d6)null);
        // Not meant to be constructed without a message.
        throw null;
    }
}
